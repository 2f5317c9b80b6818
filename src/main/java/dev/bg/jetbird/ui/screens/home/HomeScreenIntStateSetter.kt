/*
 * Sets the shared tab index to 0 for type 0, and to 1 for any other type.
 */
package dev.bg.jetbird.ui.screens.home

import androidx.compose.runtime.ParcelableSnapshotMutableIntState

class HomeScreenIntStateSetter(
    private val state: ParcelableSnapshotMutableIntState,
    private val type: Int
) : () -> Unit {
    override fun invoke() {
        when (type) {
            0 -> state.intValue = 0
            else -> state.intValue = 1
        }
    }
}
