package dev.bg.jetbird.ui.screens.setup

class SetupScreenLambda1(
    val model: SetupViewModel,
    val setValidateConfig: Boolean?,
    val classId: Int
) : (String) -> Unit {
    /**
     * For every [classId], a null [setValidateConfig] is passed on as false, never as null.
     */
    override fun invoke(it: String) {
        when (classId) {
            0 -> model.updateManagementUrl(it, setValidateConfig ?: false)
            1 -> model.updateManagementUrl(it, setValidateConfig ?: false)
            else -> model.updateManagementUrl(it, setValidateConfig == true)
        }
    }
}
