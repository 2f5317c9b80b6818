package dev.bg.jetbird.ui.screens.profile

import androidx.lifecycle.ViewModel
import dev.bg.jetbird.repository.ProfileRepositoryImpl
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update

class ProfileViewModel(
    val profileRepository: ProfileRepositoryImpl,
) : ViewModel() {

    /**
     * profiles stays null until the first load, which drives the loading row.
     */
    val _state = MutableStateFlow(ProfileContract.State(null))

    val _errors = MutableSharedFlow<Errors?>()

    init {
        getProfiles()
    }

    fun getProfiles() {
        // update may run this lambda again under contention, so listProfiles can be called more
        // than once.
        _state.update { currentState ->
            currentState.copy(
                profiles = profileRepository.listProfiles()
            )
        }
    }
}
