/*
 * A (String) -> Unit object that hands each entered management URL to
 * SetupViewModel.checkManagementUrl, using the model it was built with.
 */
package dev.bg.jetbird.ui.screens.setup

/**
 * Every [classId] passes the text unchanged to checkManagementUrl.
 */
class CheckManagementUrlAction(val model: SetupViewModel, val classId: Int) : (String) -> Unit {
    override fun invoke(it: String) {
        when (classId) {
            0 -> model.checkManagementUrl(it)
            1 -> model.checkManagementUrl(it)
            else -> model.checkManagementUrl(it)
        }
    }
}
