/*
 * Wraps a no-argument callback as a function object; every kind, 0, 1 or any other, simply runs
 * onClick.
 */
package dev.bg.jetbird.ui.components

class SettingsToggleCallback(
    val onClick: () -> Unit,
    val kind: Int
) : Function0<Unit> {
    override fun invoke() {
        when (kind) {
            0 -> onClick()
            1 -> onClick()
            else -> onClick()
        }
    }
}
