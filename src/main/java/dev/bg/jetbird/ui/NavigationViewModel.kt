/*
 * Gives the activity two things. The first is whether setup is needed, computed once when the view
 * model is created. The second is a flow of snackbar texts built from the bound engine's
 * connection state. init must be called once the engine binder is available; until then
 * snackbarMessage is empty, and a null binder leaves it empty.
 */
package dev.bg.jetbird.ui

import android.content.Context
import androidx.lifecycle.ViewModel
import dagger.hilt.android.lifecycle.HiltViewModel
import dev.bg.jetbird.IService
import dev.bg.jetbird.R
import dev.bg.jetbird.data.model.ConnectionState
import dev.bg.jetbird.di.IoDispatcher
import dev.bg.jetbird.repository.PreferenceKeys
import dev.bg.jetbird.repository.PreferencesRepositoryImpl
import io.obnetro.android.URLOpener
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.map

/**
 * Holds the preferences repository and the dispatcher for I/O work, and joins the engine binder to
 * the activity.
 */
@HiltViewModel
class NavigationViewModel @Inject constructor(
    val preferencesRepository: PreferencesRepositoryImpl,
    @IoDispatcher val ioDispatcher: CoroutineDispatcher,
) : ViewModel() {
    /**
     * With no management URL stored for the active profile the app starts at setup.
     */
    val needsSetup = preferencesRepository.mmkv.decodeString(
        preferencesRepository.key(PreferenceKeys.ManagementUrl),
        null
    ) == null

    /**
     * Changes of the bound engine's connection state, as the texts the snackbar shows.
     */
    var snackbarMessage: Flow<String> = emptyFlow()
        private set

    /**
     * Hands the engine the activity to open login pages with, and follows its connection state.
     */
    fun init(context: Context, binder: IService?) {
        // Only an activity that implements URLOpener becomes the opener. Any other context sets
        // the opener to null.
        binder?.urlOpener = context as? URLOpener
        // Collect this only after init, since init replaces it. Example: states DISCONNECTED,
        // CONNECTING, CONNECTING, CONNECTED yield the connecting text and then the connected text.
        // Repeats are dropped, and drop(1) skips the state that is current when collection starts,
        // so opening the screen shows no snackbar.
        snackbarMessage = binder?.state
            ?.map { it.connectionState }
            ?.distinctUntilChanged()
            ?.drop(1)
            ?.map {
                // The context given to init resolves the texts, so the flow keeps a reference to
                // it.
                context.getString(
                    when (it) {
                        ConnectionState.CONNECTING -> R.string.connecting
                        ConnectionState.CONNECTED -> R.string.connected
                        ConnectionState.DISCONNECTING -> R.string.disconnecting
                        ConnectionState.DISCONNECTED -> R.string.disconnected
                    }
                )
            } ?: emptyFlow()
    }
}
