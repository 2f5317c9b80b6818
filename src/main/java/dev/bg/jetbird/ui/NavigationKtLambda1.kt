/*
 * Turns one Function2 into fifteen separate bodies, chosen by classId: cases 0 to 13 render
 * Compose UI and the else case searches text. The value in captured is the one input each body
 * needs, and each branch casts it to its own type. The UI cases treat the first argument as the
 * ComposerImpl. Some also read the second as a changed-bit Int and skip their group when told to;
 * the rest ignore it and call a screen or helper composable. The search case instead reads a
 * CharSequence and a start index, and returns Pair(index, length) or null.
 */
package dev.bg.jetbird.ui

import android.graphics.Bitmap
import androidx.collection.`ObjectListKt$$ExternalSyntheticOutline0`
import androidx.compose.foundation.ImageKt
import androidx.compose.foundation.layout.BoxKt
import androidx.compose.foundation.layout.SizeKt
import androidx.compose.foundation.layout.SpacerKt
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.material3.AppBarKt
import androidx.compose.material3.CardKt
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.TabKt
import androidx.compose.runtime.AnchoredGroupPath
import androidx.compose.runtime.Composer
import androidx.compose.runtime.ComposerImpl
import androidx.compose.runtime.ParcelableSnapshotMutableIntState
import androidx.compose.runtime.internal.Utils_jvmKt
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.Modifier_jvmKt
import androidx.compose.ui.node.ComposeUiNode
import androidx.glance.AndroidResourceImageProvider
import androidx.glance.ColorFilter
import androidx.glance.CompositionLocalsKt
import androidx.glance.GlanceModifier
import androidx.glance.TintColorFilterParams
import androidx.glance.color.CustomColorProviders
import androidx.glance.layout.HeightModifier
import androidx.glance.layout.WidthModifier
import androidx.glance.unit.ColorProvider
import androidx.glance.unit.Dimension
import androidx.tracing.Trace
import dev.bg.jetbird.`ComposableSingletons$MainActivityKt`
import dev.bg.jetbird.ExceptionActivity
import dev.bg.jetbird.ExceptionActivityLambda8
import dev.bg.jetbird.ui.screens.credits.CreditsScreenKt
import dev.bg.jetbird.ui.screens.credits.Library
import dev.bg.jetbird.ui.screens.home.HomeScreenKt
import dev.bg.jetbird.ui.screens.home.HomeScreenKtLambda3
import dev.bg.jetbird.ui.screens.home.HomeViewModel
import dev.bg.jetbird.ui.screens.profile.ProfileScreenKt
import dev.bg.jetbird.ui.screens.profile.ProfileViewModel
import dev.bg.jetbird.ui.screens.routeselector.RouteSelectorKt
import dev.bg.jetbird.ui.screens.routeselector.RouteSelectorViewModel
import kotlin.ResultKt
import kotlin.collections.`AbstractMap$$ExternalSyntheticLambda0`

/**
 * classId fixes which branch runs for the object's whole life. A captured value whose runtime type
 * doesn't match that branch's cast fails with ClassCastException on the first invoke.
 */
class NavigationKtLambda1(
    val classId: Int,
    val captured: Any?,
) : Function2<Any?, Any?, Any?> {
    /**
     * The first argument is discarded, so the result is the same as calling the two-argument
     * constructor.
     */
    constructor(unused: Int, classId: Int, captured: Any?) : this(classId, captured)

    @Suppress("UNCHECKED_CAST")
    override fun invoke(open: Any?, args: Any?): Any? {
        // Composer.Empty is the sentinel that rememberedValue returns when nothing has been stored
        // yet. Branches 7 and 8 compare against it by identity to know whether to create and store
        // a lambda.
        val empty = Composer.Empty
        when (classId) {
            0 -> {
                val snackbarHostState = captured as SnackbarHostState
                val composer = open as ComposerImpl
                val changed = args as Int
                // The body runs only when shouldExecute returns true; otherwise skipToGroupEnd
                // keeps this group's earlier content. For example, changed = 2 gives (2 and 3) ==
                // 2, so the second argument passed is false.
                if (composer.shouldExecute(changed and 1, (changed and 3) != 2)) {
                    CardKt.SnackbarHost(snackbarHostState, null, null, composer, 0)
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }
            1 -> {
                val modifier = captured as GlanceModifier
                val composer = open as ComposerImpl
                // This branch and branches 3, 4, 5, 6, 9, 10 and 12 ignore args and pass their
                // captured value on with updateChangedFlags(1). Branch 11 passes
                // updateChangedFlags(7) instead.
                Trace.Spacer(modifier, composer, AnchoredGroupPath.updateChangedFlags(1))
                return Unit
            }
            2 -> {
                val exceptionActivity = captured as ExceptionActivity
                val composer = open as ComposerImpl
                val changed = args as Int
                if (composer.shouldExecute(changed and 1, (changed and 3) != 2)) {
                    // The actions slot is a composable lambda remembered through
                    // rememberComposableLambda, which wraps ExceptionActivityLambda8 built from
                    // the captured activity.
                    AppBarKt.TopAppBar_GHTll3U(
                        `ComposableSingletons$MainActivityKt`.`_lambda$_1102836110`, null, null,
                        Utils_jvmKt.rememberComposableLambda(
                            -241782233,
                            ExceptionActivityLambda8(0, exceptionActivity), composer
                        ), 0.0f, null, null,
                        composer, 3078, 246
                    )
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }
            3 -> {
                val navigationViewModel = captured as NavigationViewModel
                val composer = open as ComposerImpl
                NavigationKt.Navigation(navigationViewModel, composer, AnchoredGroupPath.updateChangedFlags(1))
                return Unit
            }
            4 -> {
                val library = captured as Library
                val composer = open as ComposerImpl
                CreditsScreenKt.LibraryItem(library, composer, AnchoredGroupPath.updateChangedFlags(1))
                return Unit
            }
            5 -> {
                val homeViewModel = captured as HomeViewModel
                val composer = open as ComposerImpl
                HomeScreenKt.HomeScreen(homeViewModel, composer, AnchoredGroupPath.updateChangedFlags(1))
                return Unit
            }
            6 -> {
                val listState = captured as LazyListState
                val composer = open as ComposerImpl
                HomeScreenKt.PeersList(listState, composer, AnchoredGroupPath.updateChangedFlags(1))
                return Unit
            }
            7 -> {
                val selectedTab = captured as ParcelableSnapshotMutableIntState
                val composer = open as ComposerImpl
                val changed = args as Int
                if (composer.shouldExecute(changed and 1, (changed and 3) != 2)) {
                    // With selectedTab.intValue = 1, the first tab is unselected and the second
                    // selected; any value other than 0 or 1 leaves both unselected.
                    val firstSelected = selectedTab.intValue == 0
                    val firstChanged = composer.changed(selectedTab)
                    // Remembered slots are read by position, so the first Tab's handler must be
                    // read before the second's. Reordering these reads would hand each tab the
                    // other's stored lambda.
                    var onFirstClick = composer.rememberedValue()
                    if (firstChanged || onFirstClick === empty) {
                        // The handler is rebuilt whenever composer.changed reports a different
                        // selectedTab object, or when no handler has been stored yet. It is bound
                        // to tab index 0; the second tab's handler is bound to 1.
                        onFirstClick = HomeScreenKtLambda3(selectedTab, 0)
                        composer.updateRememberedValue(onFirstClick)
                    }
                    TabKt.Tab_wqdebIU(
                        firstSelected, onFirstClick as Function0<Unit>, null, false, HomeScreenKt.`_lambda$_2108626507`,
                        0L, 0L, composer, 24576
                    )
                    val secondSelected = selectedTab.intValue == 1
                    val secondChanged = composer.changed(selectedTab)
                    var onSecondClick = composer.rememberedValue()
                    if (secondChanged || onSecondClick === empty) {
                        onSecondClick = HomeScreenKtLambda3(selectedTab, 1)
                        composer.updateRememberedValue(onSecondClick)
                    }
                    TabKt.Tab_wqdebIU(
                        secondSelected, onSecondClick as Function0<Unit>, null, false, HomeScreenKt.`_lambda$_890805012`,
                        0L, 0L, composer, 24576
                    )
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }
            8 -> {
                val bitmap = captured as Bitmap
                val composer = open as ComposerImpl
                val changed = args as Int
                if (composer.shouldExecute(changed and 1, (changed and 3) != 2)) {
                    val fillElement = SizeKt.FillWholeMaxSize
                    // The box centres its content, and passing false means it is not propagating
                    // minimum constraints.
                    val measurePolicy = BoxKt.maybeCachedBoxMeasurePolicy(Alignment.Center, false)
                    val compoundKeyHash = composer.compoundKeyHash
                    val localScope = composer.currentCompositionLocalScope()
                    val boxModifier = Modifier_jvmKt.materializeModifier(composer, fillElement)
                    val constructor = ComposeUiNode.Constructor
                    // startReusableNode opens a node group that the end(true) at the bottom of
                    // this branch must close. On first insertion the node is created; on
                    // recomposition the existing one is reused.
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(constructor)
                    } else {
                        composer.useNode()
                    }
                    AnchoredGroupPath.set_impl(composer, measurePolicy, ComposeUiNode.SetMeasurePolicy)
                    AnchoredGroupPath.set_impl(composer, localScope, ComposeUiNode.SetResolvedCompositionLocals)
                    val setCompositeKeyHash = ComposeUiNode.SetCompositeKeyHash
                    // The compound key hash is stored only on insertion or when the remembered
                    // value differs from the current hash, so an unchanged node is not rewritten.
                    if (composer.inserting || composer.rememberedValue() != compoundKeyHash) {
                        `ObjectListKt$$ExternalSyntheticOutline0`.m(compoundKeyHash, composer, compoundKeyHash, setCompositeKeyHash)
                    }
                    AnchoredGroupPath.set_impl(composer, boxModifier, ComposeUiNode.SetModifier)
                    // The canvas fills the full available height, and aspectRatio$default derives
                    // its width from that height.
                    val canvasModifier = SpacerKt.`aspectRatio$default`(SizeKt.fillMaxHeight(Modifier, 1.0f))
                    // changedInstance compares by reference, so the draw lambda is rebuilt only
                    // when a different Bitmap object is passed in.
                    val bitmapChanged = composer.changedInstance(bitmap)
                    var onDraw = composer.rememberedValue()
                    if (bitmapChanged || onDraw === empty) {
                        onDraw = `AbstractMap$$ExternalSyntheticLambda0`(2, bitmap)
                        composer.updateRememberedValue(onDraw)
                    }
                    ImageKt.Canvas(canvasModifier, onDraw as Function1<Any?, Unit>, composer, 6)
                    composer.end(true)
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }
            9 -> {
                val profileViewModel = captured as ProfileViewModel
                val composer = open as ComposerImpl
                ProfileScreenKt.ProfileScreen(profileViewModel, composer, AnchoredGroupPath.updateChangedFlags(1))
                return Unit
            }
            10 -> {
                val routeSelectorViewModel = captured as RouteSelectorViewModel
                val composer = open as ComposerImpl
                RouteSelectorKt.RouteSelectorScreen(routeSelectorViewModel, composer, AnchoredGroupPath.updateChangedFlags(1))
                return Unit
            }
            11 -> {
                val onLayoutChange = captured as Function1<Any?, Any?>
                val composer = open as ComposerImpl
                ResultKt.OnLayoutChange(onLayoutChange, composer, AnchoredGroupPath.updateChangedFlags(7))
                return Unit
            }
            12 -> {
                val onLifecycleEvent = captured as Function2<Any?, Any?, Any?>
                val composer = open as ComposerImpl
                ResultKt.OnLifecycleEvent(onLifecycleEvent, composer, AnchoredGroupPath.updateChangedFlags(1))
                return Unit
            }
            13 -> {
                val provider = captured as AndroidResourceImageProvider
                val composer = open as ComposerImpl
                val changed = args as Int
                if (composer.shouldExecute(changed and 1, (changed and 3) != 2)) {
                    val onPrimary: ColorProvider =
                        (composer.consume(CompositionLocalsKt.LocalColors) as CustomColorProviders).onPrimary
                    val filter = ColorFilter(TintColorFilterParams(onPrimary))
                    // The image is drawn at a fixed 72 by 72 dp and tinted with the theme's
                    // onPrimary colour through the filter built above.
                    Trace.Image_GCr5PR4(
                        provider,
                        WidthModifier(Dimension.Dp(72.0f))
                            .then(HeightModifier(Dimension.Dp(72.0f))), 0, filter, composer, 32816
                    )
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }
            else -> {
                // Finds the first of the strings occurring at or after the start index and yields its index and length
                val children = captured as List<String>
                val sequence = open as CharSequence
                val startIndex = args as Int
                val match: Pair<Int, String>? = run search@{
                    // With exactly one candidate, a plain indexOf is enough and the per-index scan
                    // below is skipped. A list with no strings falls through to the scan, which
                    // then matches nothing and returns null.
                    if (children.size == 1) {
                        val single = children.single()
                        val index = sequence.indexOf(single, startIndex)
                        return@search if (index >= 0) Pair(index, single) else null
                    }
                    // A negative start index is clamped to 0 before scanning.
                    val from = if (startIndex < 0) 0 else startIndex
                    val last = sequence.length
                    if (sequence is String) {
                        // The range includes sequence.length itself, so only an empty candidate
                        // can match there, because regionMatches reports false for any region past
                        // the end.
                        for (index in from..last) {
                            // At each index, candidates are tried in list order and the first
                            // match wins, so the earliest position beats list order. Example:
                            // children ["ab", "b"], sequence "xab", start 0: index 0 matches
                            // nothing, and index 1 matches "ab", giving (1, "ab").
                            val matching = children.firstOrNull { it.regionMatches(0, sequence, index, it.length) }
                            if (matching != null) return@search Pair(index, matching)
                        }
                    } else {
                        for (index in from..last) {
                            // This path handles any CharSequence that isn't a String, using the
                            // CharSequence overload. ignoreCase is false, so it stays
                            // case-sensitive like the String path.
                            val matching = children.firstOrNull { it.regionMatches(0, sequence, index, it.length, false) }
                            if (matching != null) return@search Pair(index, matching)
                        }
                    }
                    null
                }
                // Only the length of the matched string is returned, so the example above yields
                // Pair(1, 2).
                return if (match != null) Pair(match.first, match.second.length) else null
            }
        }
    }
}
