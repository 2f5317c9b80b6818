package dev.bg.jetbird.ui.screens.profile

import androidx.compose.runtime.MutableState
import dev.bg.jetbird.IService
import dev.bg.jetbird.data.model.Profile

/*
 * Switches to the given profile: stops the running service, makes the profile
 * active in the repository, then refreshes the profile list and the active id.
 */
class ProfileScreenSwitchAction(
    private val binder: IService?,
    private val viewModel: ProfileViewModel,
    private val profile: Profile,
    private val activeProfileId: MutableState<String?>,
) : Function0<Unit> {
    override fun invoke() {
        val profileRepository = viewModel.profileRepository
        // The running service is stopped before the switch; with no binder the stop is skipped.
        binder?.stop()
        profileRepository.switchProfile(profile.id)
        viewModel.getProfiles()
        // The active id is read back from the repository rather than assumed to be profile.id.
        activeProfileId.value = profileRepository.activeProfileId()
    }
}
