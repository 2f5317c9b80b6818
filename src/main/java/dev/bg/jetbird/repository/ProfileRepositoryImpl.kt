package dev.bg.jetbird.repository

import android.content.Context
import dev.bg.jetbird.data.model.Profile
import io.obnetro.android.Android
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

class ProfileRepositoryImpl(
    context: Context,
    val preferencesRepository: PreferencesRepositoryImpl,
    val logRepository: LogRepositoryImpl,
    dispatcher: CoroutineDispatcher,
) {
    /**
     * Profiles live under the app's files directory; a null manager throws here, at construction.
     */
    val profileManager = Android.newProfileManager(context.filesDir.path)!!
    /**
     * SupervisorJob keeps one failed switch from cancelling the scope for later launches.
     */
    val defaultScope = CoroutineScope(dispatcher + SupervisorJob())

    fun activeProfileId(): String = profileManager.getActiveProfile().id

    fun listProfiles(): List<Profile> {
        val profiles = profileManager.listProfiles() ?: return emptyList()
        val result = mutableListOf<Profile>()
        // The returned list offers only length() and get(i), so it is walked by index.
        for (i in 0 until profiles.length()) {
            val p = profiles.get(i)
            result.add(Profile(id = p.id, name = p.name, isActive = p.isActive))
        }
        return result
    }

    fun switchProfile(profileId: String) {
        try {
            profileManager.switchProfile(profileId)
        } catch (e: Exception) {
            val message = "Failed to switch profile: ${e}"
            logRepository.log(message)
        }
        preferencesRepository.profileId = profileId
        // The preferences are read again under the new profile's keys.
        defaultScope.launch { preferencesRepository.updateState() }
    }
}
