/*
 * Runs the setup screen's three ways of configuring the active profile: checking a management URL
 * for SSO support, logging in with a setup key, and importing a picked config file. The URL and
 * setup-key paths build an engine auth object on the active profile's config path and pass one
 * listener object that reports back through callbacks. Those callbacks, and the coroutines here,
 * publish results through the loading, SSO-support and setup-complete state flows. Failures go to
 * the errors channel. Every path that stores settings calls updateState only after its preference
 * writes.
 */
package dev.bg.jetbird.ui.screens.setup

import android.content.Context
import android.net.Uri
import android.os.Build
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import dev.bg.jetbird.R
import dev.bg.jetbird.di.IoDispatcher
import dev.bg.jetbird.lib.getProfileManager
import dev.bg.jetbird.repository.PreferenceKeys
import dev.bg.jetbird.repository.PreferencesRepositoryImpl
import io.obnetro.android.Android
import io.obnetro.android.ErrListener
import io.obnetro.android.Preferences
import io.obnetro.android.SSOListener
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import java.io.File
import javax.inject.Inject
import timber.log.Timber

@HiltViewModel
class SetupViewModel @Inject constructor(
    @ApplicationContext val ctx: Context,
    val preferencesRepository: PreferencesRepositoryImpl,
    @IoDispatcher val ioDispatcher: CoroutineDispatcher,
) : ViewModel() {
    /**
     * Set true only by checkManagementUrl and cleared in the callbacks of both engine calls.
     */
    val _loading = MutableStateFlow(false)
    /**
     * Stays null until the engine answers, so the screen can tell "not yet checked" from "not
     * supported".
     */
    val _ssoSupported = MutableStateFlow<Boolean?>(null)

    val _setupComplete = MutableStateFlow(false)
    val loading = _loading.asStateFlow()
    val ssoSupported = _ssoSupported.asStateFlow()
    val setupComplete = _setupComplete.asStateFlow()
    /**
     * Unlimited capacity means send never waits for a reader. Each message is received once.
     */
    val errors = Channel<String>(Channel.UNLIMITED)

    fun checkManagementUrl(managementUrl: String) {
        _loading.update { true }
        val auth = Android.newAuth(
            ctx.getProfileManager().activeConfigPath,
            managementUrl,
            PrintObneTroLog()
        )
        // The same object serves both listener roles. onSuccess(Boolean) carries the SSO answer,
        // and the no-argument onSuccess marks setup complete.
        auth.saveConfigIfSSOSupported(object : SSOListener, ErrListener {
            override fun onError(e: Exception?) {
                _loading.update { false }
                // send suspends, so this callback, which is not a coroutine, launches one to
                // deliver the message.
                viewModelScope.launch {
                    errors.send(e?.message ?: "Unknown exception")
                }
                Timber.d(e.toString())
            }

            override fun onSuccess(b: Boolean) {
                _loading.update { false }
                _ssoSupported.update { b }
            }

            override fun onSuccess() {
                _setupComplete.update { true }
            }
        })
    }

    fun updateManagementUrl(managementUrl: String, ssoSupported: Boolean) {
        // Both writes and the state refresh run on the IO dispatcher, off the caller's thread.
        viewModelScope.launch(ioDispatcher) {
            preferencesRepository.mmkv.encode(
                preferencesRepository.key(PreferenceKeys.ManagementUrl),
                managementUrl
            )
            preferencesRepository.mmkv.encode(
                preferencesRepository.key(PreferenceKeys.SsoSupported),
                ssoSupported
            )
            // Runs after both encodes, so the refreshed state sees the URL and the SSO flag
            // together.
            preferencesRepository.updateState()
        }
    }

    /** Stores the URL with SSO on and completes setup: the first Connect logs in through the browser. */
    fun navigateToLoginWithSSO(managementUrl: String) {
        // The write is launched, not awaited, so setupComplete can turn true before the
        // preferences are stored.
        updateManagementUrl(managementUrl, true)
        _setupComplete.update { true }
    }

    /**
     * Loads a config file picked by the user into the active profile: its management URL, read
     * through the engine, is stored as setup stores it, and setup completes. A file that can't be
     * read or has no management URL leaves the profile as it was and sends the error.
     */
    fun loadConfig(uri: Uri) {
        viewModelScope.launch(ioDispatcher) {
            // The copy lives in the cache dir and is removed in finally on every exit, including
            // the early return for a missing URL.
            val file = File.createTempFile("config", ".json", ctx.cacheDir)
            try {
                // A null stream throws here. The catch below turns that into an error message, or
                // "Unknown exception" when the exception has no message.
                ctx.contentResolver.openInputStream(uri)!!.use { input -> file.outputStream().use { input.copyTo(it) } }
                val managementUrl = Preferences(file.path).managementURL
                // Checked before anything is written, so a config without a URL leaves the active
                // config and preferences unchanged.
                if (managementUrl.isNullOrEmpty()) {
                    errors.send(ctx.getString(R.string.config_without_management_url))
                    return@launch
                }
                // Overwrites the active profile's config only after the URL was read.
                file.copyTo(File(ctx.getProfileManager().activeConfigPath), overwrite = true)
                preferencesRepository.mmkv.encode(
                    preferencesRepository.key(PreferenceKeys.ManagementUrl),
                    managementUrl
                )
                preferencesRepository.updateState()
                // Set last, so setup completes only after the new URL is stored and state
                // refreshed.
                _setupComplete.update { true }
            } catch (e: Exception) {
                errors.send(e.message ?: "Unknown exception")
            } finally {
                file.delete()
            }
        }
    }

    fun updateSetupKey(managementUrl: String, setupKey: String, ssoSupported: Boolean) {
        viewModelScope.launch(ioDispatcher) {
            val auth = Android.newAuth(
                ctx.getProfileManager().activeConfigPath,
                managementUrl,
                PrintObneTroLog()
            )
            // These values are stored before the login call, so they stay saved even if the login
            // later reports an error.
            preferencesRepository.mmkv.encode(
                preferencesRepository.key(PreferenceKeys.ManagementUrl),
                managementUrl
            )
            preferencesRepository.mmkv.encode(
                preferencesRepository.key(PreferenceKeys.SetupKey),
                setupKey
            )
            preferencesRepository.mmkv.encode(
                preferencesRepository.key(PreferenceKeys.SsoSupported),
                ssoSupported
            )
            preferencesRepository.updateState()
            // The setup key and the device's Build.PRODUCT value follow the listener as the call's
            // extra arguments.
            auth.loginWithSetupKeyAndSaveConfig(object : SSOListener, ErrListener {
                override fun onError(e: Exception?) {
                    _loading.update { false }
                    viewModelScope.launch {
                        errors.send(e?.message ?: "Unknown exception")
                    }
                }

                override fun onSuccess(b: Boolean) {
                    _loading.update { false }
                    _ssoSupported.update { b }
                }

                override fun onSuccess() {
                    _setupComplete.update { true }
                }
            }, setupKey, Build.PRODUCT)
        }
    }
}
