package dev.bg.jetbird.ui.screens.profile

import androidx.compose.runtime.MutableState

internal class ProfileScreenLambda3(
    private val name: MutableState<String?>,
    private val showDeleteConfirmation: MutableState<String?>,
    private val classId: Int,
) : Function0<Unit> {
    override fun invoke() {
        when (this.classId) {
            0 -> {
                // The name is copied before it is cleared. Swapping these lines would set the
                // confirmation to null.
                this.showDeleteConfirmation.value = this.name.value
                name.value = null
            }
            else -> {
                this.showDeleteConfirmation.value = this.name.value
                name.value = null
            }
        }
    }
}
