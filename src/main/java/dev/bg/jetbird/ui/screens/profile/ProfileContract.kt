package dev.bg.jetbird.ui.screens.profile

interface ProfileContract {
    /**
     * profiles may be null or empty, and its element type is unchecked.
     */
    data class State(
        val profiles: List<*>?,
    )
}
