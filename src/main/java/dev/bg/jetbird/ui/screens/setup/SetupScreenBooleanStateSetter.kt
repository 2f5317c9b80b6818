/*
 * A () -> Unit that sets one boolean Compose state to a value fixed by classId, so one class can
 * serve several setup callbacks.
 */
package dev.bg.jetbird.ui.screens.setup

import androidx.compose.runtime.MutableState

/**
 * Sets [state] by [classId]: ids 2, 4, 6, 8 and 10 set true, and every other id, including unknown
 * ones, sets false.
 */
class SetupScreenBooleanStateSetter(val state: MutableState<Boolean>, val classId: Int) : () -> Unit {
    override fun invoke() {
        // Example: classId 7 sets false, 8 sets true, and 12 falls to else and sets false.
        when (classId) {
            0 -> state.value = false
            1 -> state.value = false
            2 -> state.value = true
            3 -> state.value = false
            4 -> state.value = true
            5 -> state.value = false
            6 -> state.value = true
            7 -> state.value = false
            8 -> state.value = true
            9 -> state.value = false
            10 -> state.value = true
            else -> state.value = false
        }
    }
}
