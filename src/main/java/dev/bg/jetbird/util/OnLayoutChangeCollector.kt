/*
 * Implements a FlowCollector whose emit behaviour is chosen by classId. ctx, onEvent and
 * windowSize hold each kind's captured values, whatever their names say. The kinds map an
 * orientation to a LayoutType, or set a ProduceStateScope value from a transition. Others track
 * interactions to animate FAB elevation, restart a job for each value, drop a leading run of
 * values, or emit under a given context. The fields are untyped, so each branch casts them, and a
 * mismatched classId fails at emit time.
 */
package dev.bg.jetbird.util

import android.content.Context
import android.content.pm.PackageManager
import android.content.res.Configuration
import androidx.compose.animation.core.Transition
import androidx.compose.foundation.interaction.FocusInteraction
import androidx.compose.foundation.interaction.HoverInteraction
import androidx.compose.foundation.interaction.Interaction
import androidx.compose.foundation.interaction.PressInteraction
import androidx.compose.material3.FloatingActionButtonElevationAnimatable
import androidx.compose.material3.internal.AnchoredDragFinishedSignal
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.ProduceStateScope
import androidx.window.core.layout.WindowHeightSizeClass
import androidx.window.core.layout.WindowSizeClass
import androidx.window.core.layout.WindowWidthSizeClass
import dev.bg.jetbird.data.LayoutType
import dev.bg.jetbird.service.TileStartUpdateJob
import kotlin.coroutines.CoroutineContext
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.internal.withContextUndispatched
import kotlinx.coroutines.internal.threadContextElements
import kotlinx.coroutines.launch

class OnLayoutChangeCollector(
    val ctx: Any?,
    val onEvent: Any?,
    val windowSize: Any?,
    val classId: Int,
) : FlowCollector<Any?> {

    /**
     * Builds kind 5. ctx is the context, onEvent its thread context elements, and windowSize a
     * TileStartUpdateJob wrapping the downstream collector. All three go to
     * withContextUndispatched on each emit.
     */
    constructor(
        collector: FlowCollector<*>,
        context: CoroutineContext
    ) : this(
        context,
        threadContextElements(context),
        TileStartUpdateJob(collector, null, 13),
        5)

    override suspend fun emit(value: Any?) {
        @Suppress("UNCHECKED_CAST")
        when (classId) {
            // value is the screen orientation: 1 portrait, 2 landscape
            0 -> {
                val orientation = value as Int
                val lambda = onEvent as (LayoutType) -> Unit
                val sizeClass = windowSize as WindowSizeClass
                val widthSize = sizeClass.windowWidthSizeClass
                // A leanback device always gets Tv, whatever the orientation or window size.
                if ((ctx as Context).packageManager.hasSystemFeature(PackageManager.FEATURE_LEANBACK)) {
                    lambda.invoke(LayoutType.Tv)
                } else {
                    lambda.invoke(
                        when (orientation) {
                            Configuration.ORIENTATION_LANDSCAPE -> when {
                                // In landscape, MEDIUM width gives WideLandscape, EXPANDED gives
                                // PanelLandscape, and any other width gives CompactLandscape. The
                                // outer check sends compact-by-compact windows straight to
                                // CompactLandscape. Example: width COMPACT with height MEDIUM
                                // passes the check and still ends as CompactLandscape.
                                widthSize != WindowWidthSizeClass.COMPACT ||
                                        sizeClass.windowHeightSizeClass != WindowHeightSizeClass.COMPACT ->
                                    when (widthSize) {
                                        WindowWidthSizeClass.MEDIUM -> LayoutType.WideLandscape
                                        WindowWidthSizeClass.EXPANDED -> LayoutType.PanelLandscape
                                        else -> LayoutType.CompactLandscape
                                    }

                                else -> LayoutType.CompactLandscape
                            }

                            Configuration.ORIENTATION_PORTRAIT -> when {
                                // Portrait gives CompactPortrait for COMPACT width and
                                // WidePortrait for MEDIUM or EXPANDED. Any other orientation value
                                // falls to CompactLandscape.
                                widthSize == WindowWidthSizeClass.COMPACT -> LayoutType.CompactPortrait
                                widthSize == WindowWidthSizeClass.MEDIUM ||
                                        widthSize == WindowWidthSizeClass.EXPANDED ->
                                    LayoutType.WidePortrait

                                else -> LayoutType.CompactPortrait
                            }

                            else -> LayoutType.CompactLandscape
                        }
                    )
                }
            }
            1 -> {
                // When the emitted flag is true, the scope's value becomes the stored predicate
                // applied to the transition's current and target states, read at emit time. A
                // false flag sets false without calling the predicate.
                val animation = onEvent as Transition<Any?>
                (ctx as ProduceStateScope<Boolean>).value =
                    if (value as Boolean)
                        (windowSize as MutableState<(Any?, Any?) -> Boolean>).value(animation.currentState, animation.targetState)
                    else false
            }
            2 -> {
                val interaction = value as Interaction
                val bakedInteractions = ctx as ArrayList<Interaction>
                // Start interactions are appended, and each end interaction removes the start it
                // refers to. The list therefore holds only interactions still in progress, and
                // other interaction types leave it unchanged.
                when (interaction){
                    is HoverInteraction.Enter -> bakedInteractions.add(interaction)
                    is HoverInteraction.Exit -> bakedInteractions.remove(interaction.enter)
                    is FocusInteraction.Focus -> bakedInteractions.add(interaction)
                    is FocusInteraction.Unfocus -> bakedInteractions.remove(interaction.focus)
                    is PressInteraction.Press -> bakedInteractions.add(interaction)
                    is PressInteraction.Release -> bakedInteractions.remove(interaction.press)
                    is PressInteraction.Cancel -> bakedInteractions.remove(interaction.press)
                }

                // The latest interaction still in progress decides the elevation. It is null once
                // none remain, for example after Press then Release.
                val lastInteraction = bakedInteractions.lastOrNull()

                (onEvent as CoroutineScope).launch {
                    (windowSize as FloatingActionButtonElevationAnimatable).animateElevation(to = lastInteraction)
                }

            }
            // Cancels and awaits the previous job before starting a new one for this value.
            3 -> {
                val previousJob = ctx as Ref.ObjectRef<Job?>
                previousJob.element?.let {
                    // The previous job is cancelled with AnchoredDragFinishedSignal and joined, so
                    // it has fully finished before the next block starts.
                    it.cancel(AnchoredDragFinishedSignal())
                    it.join()
                }

                val scope = onEvent as CoroutineScope
                // UNDISPATCHED runs the block on the current thread until its first suspension.
                // The job is stored so the next value can cancel it.
                previousJob.element = scope.launch(start = CoroutineStart.UNDISPATCHED) {
                    (windowSize as suspend (Any?) -> Unit).invoke(value)
                }
            }

            // Drops values while the predicate holds, then passes everything through.
            4 -> {
                val emitting = ctx as Ref.BooleanRef
                val collector = onEvent as FlowCollector<Any?>
                // Once a value fails the predicate, the flag stays set and the predicate is never
                // called again. Example: predicate it < 3 on 1, 4, 2 drops 1 and emits 4 and 2.
                if (emitting.element) {
                    collector.emit(value)
                } else if (!(windowSize as suspend (Any?) -> Boolean)(value)) {
                    emitting.element = true
                    collector.emit(value)
                }
            }
            else -> withContextUndispatched(
                ctx as CoroutineContext,
                value,
                onEvent as Any,
                windowSize as suspend (Any?) -> Unit
            )
        }
    }

}
