/*
 * Writes true, false or null into a Compose MutableState whenever invoked, with the value fixed
 * per instance by classId, so one class backs many no-argument callbacks.
 */
package dev.bg.jetbird.ui

import androidx.compose.runtime.MutableState

// Shared callback body; classId selects which value is written to the state.
class NavigationStateLambda(val state: MutableState<Boolean?>, val classId: Int) : Function0<Unit> {
    /**
     * Each call overwrites the state whatever it held, so invoking the same instance twice leaves
     * the same value.
     */
    override operator fun invoke() {
        when (classId) {
            0 -> state.value = true
            1 -> state.value = false
            // Ids 2 to 5, 7, 9 and 10 are the only ones that clear the state to null.
            2 -> state.value = null
            3 -> state.value = null
            4 -> state.value = null
            5 -> state.value = null
            6 -> state.value = true
            7 -> state.value = null
            8 -> state.value = false
            9 -> state.value = null
            10 -> state.value = null
            11 -> state.value = true
            12 -> state.value = false
            13 -> state.value = false
            14 -> state.value = true
            15 -> state.value = true
            16 -> state.value = false
            17 -> state.value = true
            18 -> state.value = true
            19 -> state.value = false
            20 -> state.value = false
            21 -> state.value = true
            22 -> state.value = false
            23 -> state.value = false
            24 -> state.value = false
            25 -> state.value = true
            26 -> state.value = false
            27 -> state.value = true
            28 -> state.value = false
            else -> {
                // Negative ids and ids above 28 land here, so classId 29 or -1 sets true.
                state.value = true
            }
        }
    }
}
