package dev.bg.jetbird.ui.screens.profile

import dev.bg.jetbird.data.model.Profile

interface ProfileContract {
    /**
     * profiles may be null or empty.
     */
    data class State(
        val profiles: List<Profile>?,
    )
}
