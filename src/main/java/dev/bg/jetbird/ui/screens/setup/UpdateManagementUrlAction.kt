/*
 * Passes each entered management URL, with the SSO flag captured at construction, to
 * SetupViewModel.updateManagementUrl.
 */
package dev.bg.jetbird.ui.screens.setup

class UpdateManagementUrlAction(
    val model: SetupViewModel,
    val ssoSupported: Boolean?,
    val classId: Int
) : (String) -> Unit {
    /**
     * For every [classId], a null [ssoSupported] is passed on as false, never as null.
     */
    override fun invoke(it: String) {
        // The branches agree: true gives true, while false and null both give false.
        when (classId) {
            0 -> model.updateManagementUrl(it, ssoSupported ?: false)
            1 -> model.updateManagementUrl(it, ssoSupported ?: false)
            else -> model.updateManagementUrl(it, ssoSupported == true)
        }
    }
}
