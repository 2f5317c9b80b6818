/*
 * Wraps one of three dialogs as a composable lambda taking a Composer: AddProfileDialog for
 * classId 0, AddRouteOverrideDialog for 1 and ConfigViewDialog for any other value. The untyped
 * state field is cast by the chosen branch. It must therefore hold a two-argument function, a
 * one-argument function or a PreferencesState respectively, or the cast throws.
 */
package dev.bg.jetbird.ui.screens.profile

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import dev.bg.jetbird.repository.PreferencesState
import dev.bg.jetbird.ui.screens.routeselector.AddRouteOverrideDialog
import dev.bg.jetbird.ui.screens.settings.ConfigViewDialog

// Recomposes one of the dialogs with the given composer; classId selects which one.
internal class ProfileScreenLambda14 private constructor(
    private val show: Boolean,
    private val onDismiss: Function0<Unit>,
    private val state: Any,
    private val classId: Int,
) : Function2<Composer, Int, Unit> {

    /**
     * Fixes classId at 2, so a PreferencesState always reaches the ConfigViewDialog branch.
     */
    constructor(show: Boolean, state: PreferencesState, onDismiss: Function0<Unit>, changed: Int) :
        this(show, onDismiss, state, 2)

    /**
     * Lets callers pick classId 0 or 1 for a function-typed state.
     */
    constructor(show: Boolean, onDismiss: Function0<Unit>, state: Function<*>, changed: Int, classId: Int) :
        this(show, onDismiss, state, classId)

    override fun invoke(composer: Composer, changed: Int) {
        when (this.classId) {
            0 -> {
                AddProfileDialog(
                    show,
                    onDismiss,
                    state as Function2<Any?, Any?, Unit>,
                    composer,
                    updateChangedFlags(49)
                )
            }
            1 -> {
                AddRouteOverrideDialog(
                    show,
                    onDismiss,
                    state as Function1<Any?, Unit>,
                    composer,
                    updateChangedFlags(49)
                )
            }
            else -> {
                ConfigViewDialog(
                    show,
                    state as PreferencesState,
                    onDismiss,
                    composer,
                    updateChangedFlags(449)
                )
            }
        }
    }
}
