package dev.bg.jetbird.ui.screens.profile

import androidx.compose.runtime.MutableState

internal class ProfileSheetAction(
    private val name: MutableState<String?>,
    private val target: MutableState<String?>,
    private val classId: Int,
) : Function0<Unit> {
    override fun invoke() {
        when (this.classId) {
            0 -> {
                // The name is copied before it is cleared. Swapping these lines would set the
                // target to null.
                this.target.value = this.name.value
                name.value = null
            }
            else -> {
                this.target.value = this.name.value
                name.value = null
            }
        }
    }
}
