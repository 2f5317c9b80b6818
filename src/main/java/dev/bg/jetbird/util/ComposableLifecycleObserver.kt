/*
 * Turns lifecycle events into actions on one of several targets, with classId choosing the kind
 * and context holding the target. Each event is forwarded to a stored callback, pushed into a
 * NavHostController and its back stack entries, or used to toggle whether a SavedStateRegistryImpl
 * may save state.
 */
package dev.bg.jetbird.util

import androidx.compose.runtime.MutableState
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.navigation.NavHostController
import androidx.savedstate.internal.SavedStateRegistryImpl

class ComposableLifecycleObserver(
    val classId: Int,
    val context: Any?,
): LifecycleEventObserver {
    override fun onStateChanged(
        owner: LifecycleOwner,
        event: Lifecycle.Event
    ) {
        @Suppress("UNCHECKED_CAST")
        when (classId) {
            // The callback is read from the state on every event, so replacing the state's value
            // changes the handler without re-registering.
            0 -> (context as MutableState<(LifecycleOwner, Lifecycle.Event) -> Unit>).value(owner, event)
            1 -> (context as (Lifecycle.Event) -> Unit)(event)
            2 ->
                (context as NavHostController).apply {
                hostLifecycleState = event.targetState

                // Back stack entries are updated only once a graph is set. The host's own state is
                // recorded either way.
                if (_graph != null) {
                    for (entry in backQueue) {
                        entry.hostLifecycleState = event.targetState
                        entry.updateState()
                    }
                }
            }
            else ->
                (context as SavedStateRegistryImpl).apply {
                    // Saving is allowed from ON_START until ON_STOP. Other events leave the flag
                    // unchanged.
                    if (event == Lifecycle.Event.ON_START) {
                        isAllowingSavingState = true
                    } else if (event == Lifecycle.Event.ON_STOP) {
                        isAllowingSavingState = false
                    }
                }
        }
    }
}
