/*
 * Holds the profile screen's state and turns user actions into repository calls. State begins with
 * profiles null, which the list shows as loading, and init fills it straight away. Each add,
 * rename or remove runs through engine, which turns a thrown exception into a log entry and a
 * message on errors. The list is then reloaded whether or not the call succeeded.
 */
package dev.bg.jetbird.ui.screens.profile

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import dev.bg.jetbird.repository.ProfileRepositoryImpl
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

@HiltViewModel
class ProfileViewModel @Inject constructor(
    val profileRepository: ProfileRepositoryImpl,
) : ViewModel() {

    val _state = MutableStateFlow(ProfileContract.State(null))
    val state = _state.asStateFlow()

    /**
     * Has no replay or buffer, so a message emitted while nothing collects errors is dropped.
     */
    val _errors = MutableSharedFlow<String>()
    val errors: Flow<String> = _errors

    init {
        getProfiles()
    }

    fun getProfiles() {
        _state.update { currentState ->
            currentState.copy(
                profiles = profileRepository.listProfiles()
            )
        }
    }

    fun getSelectedProfileName() = profileRepository.activeProfileId()

    fun addProfile(name: String, url: String) {
        engine("add") { profileRepository.addProfile(name, url) }
        getProfiles()
    }

    fun renameProfile(originalProfileName: String?, newProfileName: String) {
        val currentProfileId = profileRepository.activeProfileId()
        // The active profile is left before renaming and selected again afterwards.
        if (currentProfileId == originalProfileName) {
            profileRepository.switchProfile("default")
        }
        if (originalProfileName != null) {
            var renamed = false
            engine("rename") {
                profileRepository.renameProfile(originalProfileName, newProfileName)
                renamed = true
            }
            // Example: an active "home" renamed to "work" ends on "work"; if the rename throws,
            // the profile switches back to "home".
            if (currentProfileId == originalProfileName) {
                profileRepository.switchProfile(if (renamed) newProfileName else originalProfileName)
            }
        }
        getProfiles()
    }

    fun removeProfile(name: String?) {
        engine("remove") { profileRepository.removeProfile(name) }
        getProfiles()
    }

    /**
     * Runs one engine call; its error is logged and shown to the user.
     */
    private fun engine(action: String, call: () -> Unit) {
        try {
            call()
        } catch (e: Exception) {
            profileRepository.logRepository.log("Failed to $action profile: $e")
            // emit suspends, hence the launch; an exception with a null message is shown as
            // "Unknown exception".
            viewModelScope.launch { _errors.emit(e.message ?: "Unknown exception") }
        }
    }
}
