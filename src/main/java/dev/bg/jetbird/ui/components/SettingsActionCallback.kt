package dev.bg.jetbird.ui.components

class SettingsActionCallback(
    val action: Function<Unit>,
    val value: Boolean,
    val kind: Int
) : Function0<Unit> {
    /**
     * Kind 2 falls into the else branch, so this action runs only while value is false.
     */
    constructor(value: Boolean, action: () -> Unit) : this(action, value, 2)

    // Kinds 0 and 1 pass the toggled value on; any other kind runs the action only while the value is false.
    @Suppress("UNCHECKED_CAST")
    override fun invoke() {
        when (kind) {
            // Kinds 0 and 1 behave alike: the callback receives the negated value.
            0 -> (action as (Boolean) -> Unit)(!value)
            1 -> (action as (Boolean) -> Unit)(!value)
            else -> {
                val onClick = action as () -> Unit
                if (!value) {
                    onClick()
                }
            }
        }
    }
}
