package dev.bg.jetbird.ui.screens.routeselector

import androidx.lifecycle.ViewModel
import dagger.hilt.android.lifecycle.HiltViewModel
import dev.bg.jetbird.di.IoDispatcher
import dev.bg.jetbird.repository.PreferenceKeys
import dev.bg.jetbird.repository.PreferencesRepositoryImpl
import inet.ipaddr.IPAddressString
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

@HiltViewModel
class RouteSelectorViewModel @Inject constructor(
    val preferencesRepository: PreferencesRepositoryImpl,
    val defaultDispatcher: CoroutineDispatcher,
    @IoDispatcher val ioDispatcher: CoroutineDispatcher,
) : ViewModel() {
    val state = preferencesRepository.state

    /**
     * Adds a route in CIDR notation to the active profile's overrides, as the canonical network of
     * its prefix (10.1.2.3/24 is 10.1.2.0/24). Anything else, a plain address included, is left out.
     */
    suspend fun addRoute(route: String) {
        val cidr = withContext(defaultDispatcher) {
            IPAddressString(route).address?.takeIf { it.isPrefixed }?.toPrefixBlock()?.toString()
        } ?: return
        updateRouteOverrides { it + cidr }
    }

    /**
     * Removes a route from the active profile's overrides.
     */
    suspend fun removeRoute(route: String) {
        updateRouteOverrides { it - route }
    }

    private suspend fun updateRouteOverrides(update: (Set<String>) -> Set<String>) =
        withContext(ioDispatcher) {
            with(preferencesRepository) {
                val routes = update(getRouteOverrides())
                mmkv.encode(key(PreferenceKeys.RouteOverrides), routes)
                updateState()
            }
        }
}
