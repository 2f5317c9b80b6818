/*
 * Wraps a profile manager rooted in the app's files directory to list, add, rename, remove and
 * switch profiles, and keeps the preferences repository in step. A switch sets the repository's
 * profileId and then reloads its state on a background scope, so later reads use the new profile's
 * keys. Adding a profile writes its management URL to the profile's own config file and also to
 * the preferences store under that profile's key prefix.
 */
package dev.bg.jetbird.repository

import android.content.Context
import dev.bg.jetbird.data.model.Profile
import io.obnetro.android.Android
import io.obnetro.android.Preferences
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
     * The !! throws at construction if the factory returns null, so this repository cannot exist
     * without a manager.
     */
    val profileManager = Android.newProfileManager(context.filesDir.path)!!
    /**
     * SupervisorJob keeps one failed state reload from cancelling later ones launched on this
     * scope.
     */
    val defaultScope = CoroutineScope(dispatcher + SupervisorJob())

    fun activeProfileId(): String = profileManager.getActiveProfile().id

    /**
     * Copies the manager's indexed list into app Profile models; a null list from the manager
     * gives an empty result.
     */
    fun listProfiles(): List<Profile> {
        val profiles = profileManager.listProfiles() ?: return emptyList()
        val result = mutableListOf<Profile>()
        for (i in 0 until profiles.length()) {
            val p = profiles.get(i)
            result.add(Profile(id = p.id, name = p.name, isActive = p.isActive))
        }
        return result
    }

    fun switchProfile(profileId: String) {
        // On failure the error is only logged, and profileId stays unchanged, so the preferences
        // keep resolving under the old profile.
        try {
            profileManager.switchProfile(profileId)
        } catch (e: Exception) {
            logRepository.log("Failed to switch profile: $e")
            return
        }
        preferencesRepository.profileId = profileId
        // The preferences are read again under the new profile's keys.
        defaultScope.launch { preferencesRepository.updateState() }
    }

    fun addProfile(profileName: String, managementUrl: String) {
        profileManager.addProfile(profileName)
        Preferences(profileManager.getConfigPath(profileName)).apply {
            setManagementURL(managementUrl)
            commit()
        }
        // Written under the new profile's key prefix, as key() would give it once it is active.
        preferencesRepository.mmkv.encode("$profileName-${PreferenceKeys.ManagementUrl.key}", managementUrl)
    }

    /**
     * Unlike switchProfile, errors from rename, remove and add are not caught and reach the
     * caller.
     */
    fun renameProfile(oldName: String, newName: String) = profileManager.renameProfile(oldName, newName)

    fun removeProfile(profileName: String?) = profileManager.removeProfile(profileName)
}
