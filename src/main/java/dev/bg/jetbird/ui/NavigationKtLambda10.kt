/*
 * Renders setup and settings UI from one MutableState<Boolean> named msg, with classId choosing
 * one of four bodies. Case 0 shows the setup screen. Case 1 shows one of two labels depending on
 * the flag. Case 2 builds a segmented row whose content is a fresh instance with classId 3, which
 * reaches the else branch. That branch draws two buttons whose selected states are always
 * opposite. All four bodies read the same msg, and the click handlers built from it are
 * NavigationKtLambda8 instances.
 */
package dev.bg.jetbird.ui

import androidx.compose.foundation.layout.SizeKt
import androidx.compose.material3.CardKt
import androidx.compose.material3.SingleChoiceSegmentedButtonScopeWrapper
import androidx.compose.material3.TabRowDefaults
import androidx.compose.material3.TextKt
import androidx.compose.runtime.Composer
import androidx.compose.runtime.ComposerImpl
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.internal.Utils_jvmKt
import androidx.compose.ui.graphics.Shape
import androidx.core.os.HandlerCompat
import dev.bg.jetbird.R
import dev.bg.jetbird.ui.screens.settings.SettingsScreenKt
import dev.bg.jetbird.ui.screens.setup.SetupScreenKt

/**
 * msg is shared by every branch and by the handlers built here, so a handler changing it causes
 * the branches that read it to recompose.
 */
class NavigationKtLambda10(
    val msg: MutableState<Boolean>,
    val classId: Int
) : Function3<Any?, Any?, Any?, Any?> {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        val empty = Composer.Empty
        when (classId) {
            0 -> {
                val composer = p2 as ComposerImpl
                val nextEnabled = msg.value
                var onFinish = composer.rememberedValue()
                // The handler is created only while the slot is empty and isn't keyed on msg, so
                // the first instance built is kept across recompositions.
                if (onFinish === empty) {
                    onFinish = NavigationKtLambda8(msg, 1)
                    composer.updateRememberedValue(onFinish)
                }
                SetupScreenKt.SetupScreen(nextEnabled, onFinish as Function0<Unit>, null, null, composer, 48)
                return Unit
            }

            1 -> {
                val composer = p2 as ComposerImpl
                val changed = p3 as Int
                // The first argument is ignored here. Skipping depends on bits 0x11 of changed;
                // for example, changed = 16 makes the second argument false.
                if (composer.shouldExecute(changed and 1, (changed and 0x11) != 16)) {
                    if (msg.value) {
                        // Each label lives in its own replace group with a distinct key, so
                        // flipping msg replaces one group with the other instead of updating it in
                        // place.
                        composer.startReplaceGroup(-1582580845)
                        TextKt.Text__4IGK_g(
                            HandlerCompat.stringResource(R.string.include, composer), null, 0L, 0L,
                            null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 131070
                        )
                        composer.end(false)
                    } else {
                        composer.startReplaceGroup(-1582489581)
                        TextKt.Text__4IGK_g(
                            HandlerCompat.stringResource(R.string.exclude, composer), null, 0L, 0L,
                            null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 131070
                        )
                        composer.end(false)
                    }
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }

            2 -> {
                val composer = p2 as ComposerImpl
                val changed = p3 as Int
                if (composer.shouldExecute(changed and 1, (changed and 0x11) != 16)) {
                    CardKt.SingleChoiceSegmentedButtonRow_uFdPcIQ(
                        SizeKt.FillWholeMaxWidth, 0.0f,
                        Utils_jvmKt.rememberComposableLambda(146600942, NavigationKtLambda10(msg, 3), composer),
                        composer, 390
                    )
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }

            else -> {
                val scope = p1 as SingleChoiceSegmentedButtonScopeWrapper
                val composer = p2 as ComposerImpl
                var changed = p3 as Int
                // When bits 6 are unset, the scope's change state is folded in: 4 if
                // composer.changed(scope) is true, else 2. For example, changed = 0 with an
                // unchanged scope becomes 2, and (2 and 0x13) != 18 holds.
                if ((changed and 6) == 0) {
                    changed = changed or if (composer.changed(scope)) 4 else 2
                }
                if (composer.shouldExecute(changed and 1, (changed and 0x13) != 18)) {
                    val firstShape: Shape = TabRowDefaults.itemShape(0, composer)
                    val firstSelected = msg.value
                    var onFirstClick = composer.rememberedValue()
                    if (onFirstClick === empty) {
                        onFirstClick = NavigationKtLambda8(msg, 15)
                        composer.updateRememberedValue(onFirstClick)
                    }
                    // The scope's change bits are kept and 0x180 is added; with changed = 4 this
                    // gives 0x184. Both buttons receive the same flags.
                    val buttonFlags = (changed and 0xe) or 0x180
                    CardKt.SegmentedButton(
                        scope, firstSelected, onFirstClick as Function0<Unit>, firstShape, null, false, null, null, null,
                        SettingsScreenKt.`lambda$291744062`, composer, buttonFlags
                    )
                    val secondShape: Shape = TabRowDefaults.itemShape(1, composer)
                    // The second button is selected exactly when the first is not, so one of the
                    // two is always selected.
                    val secondSelected = !msg.value
                    var onSecondClick = composer.rememberedValue()
                    // Like the first handler, this one is stored once when the slot is empty. The
                    // two reads must stay in this order because remembered values are positional.
                    if (onSecondClick === empty) {
                        onSecondClick = NavigationKtLambda8(msg, 16)
                        composer.updateRememberedValue(onSecondClick)
                    }
                    CardKt.SegmentedButton(
                        scope, secondSelected, onSecondClick as Function0<Unit>, secondShape, null, false, null, null, null,
                        SettingsScreenKt.`lambda$973150069`, composer, buttonFlags
                    )
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }
        }
    }
}
