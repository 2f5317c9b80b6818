/*
 * A click handler whose classId decides how its two untyped fields are read. Ids 0–2 write into a
 * state: a peer's ip, a whole Network, or a profile id. Id 3 removes a route, and any other id
 * toggles an app in a selection list. All casts are unchecked, so mismatched fields throw when the
 * handler runs.
 */
package dev.bg.jetbird.ui.screens.home

import android.content.pm.ApplicationInfo
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.lifecycle.viewModelScope
import dev.bg.jetbird.data.model.Network
import dev.bg.jetbird.data.model.Peer
import dev.bg.jetbird.data.model.Profile
import dev.bg.jetbird.ui.screens.routeselector.RouteSelectorViewModel
import dev.bg.jetbird.ui.screens.settings.toggleSelected
import kotlinx.coroutines.launch

@Suppress("KotlinFunctionalInterface")
class HomeScreenPeerAction(
    private val classId: Int,
    private val peer: Any?,
    private val selectedPeerIp: Any?
) : () -> Unit {
    override fun invoke() {
        when (classId) {
            0 -> (selectedPeerIp as MutableState<Any?>).value = (peer as Peer).ip
            1 -> (selectedPeerIp as MutableState<Network?>).value = peer as Network
            2 -> (selectedPeerIp as MutableState<Any?>).value = (peer as Profile).id
            // Here peer holds the view model and selectedPeerIp holds the route string.
            3 -> {
                val model = peer as RouteSelectorViewModel
                val selectedPeer = selectedPeerIp as String
                // launch returns at once; removal runs later in viewModelScope and is dropped if
                // that scope is cancelled first.
                model.viewModelScope.launch() {
                    model.removeRoute(selectedPeer)
                }
            }

            else -> {
                val selectedApps = selectedPeerIp as SnapshotStateList<ApplicationInfo>

                val app = peer as ApplicationInfo

                toggleSelected(app, selectedApps)
            }
        }
    }
}
