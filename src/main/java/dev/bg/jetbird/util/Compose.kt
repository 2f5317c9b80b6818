/*
 * Compose helpers. One ties a callback to the current lifecycle owner's events for as long as the
 * caller stays composed. The other adds a modifier only when a flag is set.
 */
package dev.bg.jetbird.util

import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Modifier
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.compose.LocalLifecycleOwner

/**
 * Calls onEvent for every lifecycle event of the current lifecycle owner while in composition; the
 * latest onEvent is always the one called.
 */
@Composable
fun OnLifecycleEvent(onEvent: (owner: LifecycleOwner, event: Lifecycle.Event) -> Unit) {
    // The observer is made once per owner and reads handler.value, so a new onEvent takes effect
    // without registering again.
    val handler = rememberUpdatedState(onEvent)
    val lifecycleOwner = LocalLifecycleOwner.current
    // Keyed on the owner: when it changes, the old observer is removed and a new one is added.
    DisposableEffect(lifecycleOwner) {
        val observer = LifecycleEventObserver { owner, event -> handler.value(owner, event) }
        // A new observer is brought up to the current state, so on an owner that has already
        // started it gets ON_CREATE and ON_START at once.
        lifecycleOwner.lifecycle.addObserver(observer)
        onDispose { lifecycleOwner.lifecycle.removeObserver(observer) }
    }
}

/**
 * Applies modifier only when condition holds.
 */
fun Modifier.conditional(condition: Boolean, modifier: Modifier.() -> Modifier): Modifier =
    if (condition) then(Modifier.modifier()) else this
