/*
 * Fills a lazy list for the peer tab chosen by tabState. Index 0 lists connectedPeers, and any
 * other index lists disconnectedPeers. Each tab shows a status line when its list is empty, or a
 * header followed by one PeerItem per element, with each element cast to PeerState when drawn. The
 * connected tab tracks its open peer in selectedState and the disconnected tab in expandedState,
 * so expanding a peer in one tab leaves the other untouched.
 */
package dev.bg.jetbird.ui.screens.home

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.ParcelableSnapshotMutableIntState
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import dev.bg.jetbird.R
import dev.bg.jetbird.data.model.ConnectionState

class HomeScreenLazyContent(
    private val connectedPeers: List<*>,
    private val disconnectedPeers: List<*>,
    private val tabState: ParcelableSnapshotMutableIntState,
    private val connectionState: ConnectionState?,
    private val selectedState: MutableState<PeerState?>,
    private val latestTime: Long,
    private val expandedState: MutableState<PeerState?>
) : (LazyListScope) -> Unit {
    override fun invoke(scope: LazyListScope) {
        when (tabState.intValue) {
            0 -> {
                // With an empty list, DISCONNECTED shows the disconnected text. Any other state,
                // including null, shows the connecting text. The disconnected tab uses the same
                // rule.
                if (connectedPeers.isEmpty()) {
                    scope.item {
                        Text(
                            stringResource(
                                when (connectionState) {
                                    ConnectionState.DISCONNECTED -> R.string.status_disconnected
                                    else -> R.string.status_connecting
                                }
                            ), modifier = Modifier.padding(8.dp)
                        )
                    }
                } else {
                    scope.item {
                        Text(
                            stringResource(R.string.status_connected),
                            style = MaterialTheme.typography.titleLarge,
                            modifier = Modifier.padding(8.dp)
                        )

                    }
                    // Items are keyed by the element's hashCode, and a lazy list needs unique
                    // keys, so the list must not hold two elements with equal hash codes.
                    // isExpanded is computed when the item composes, and the click toggles from
                    // it: clicking the open peer sets null, and clicking another replaces it, so
                    // at most one peer is open. Relay is clamped, so -2 shows 0 hops, 3 shows 3,
                    // and null shows 0.
                    scope.items(count = connectedPeers.size, key = {
                        connectedPeers[it].hashCode()
                    }, itemContent = { index ->
                        val it = connectedPeers[index]
                        val peer = it as PeerState
                        val isExpanded = selectedState.value == it

                        PeerItem(
                            name = peer.name ?: stringResource(id = R.string.unknown_host),
                            address = peer.ip ?: stringResource(id = R.string.unknown_ip_address),
                            hopsCount = peer.relay?.coerceAtLeast(0) ?: 0,
                            isExpanded = isExpanded,
                            onClick = {
                                selectedState.value = (if (isExpanded) null else peer)
                            }
                        )
                    })

                }
            }

            else -> {
                if (disconnectedPeers.isEmpty()) {
                    scope.item {
                        Text(
                            stringResource(
                                when (connectionState) {
                                    ConnectionState.DISCONNECTED -> R.string.status_disconnected
                                    else -> R.string.status_connecting
                                }
                            ), modifier = Modifier.padding(8.dp)
                        )
                    }
                } else {
                    scope.item {
                        Text(
                            stringResource(R.string.status_disconnected),
                            style = MaterialTheme.typography.titleLarge,
                            modifier = Modifier.padding(8.dp)
                        )

                    }
                    // With no key, items are tracked by position. Uptime is formatted against
                    // latestTime, and a null uptime shows the unknown_uptime string. The click
                    // reads expandedState when it fires, then clears it if this peer is open or
                    // sets it to this peer otherwise.
                    scope.items(
                        count = disconnectedPeers.size,
                        key = null,
                        itemContent = { index ->
                            val it = disconnectedPeers[index]
                            val peer = it as PeerState
                            PeerItem(
                                name = peer.name ?: stringResource(R.string.unknown_host),
                                address = peer.ip ?: stringResource(R.string.unknown_ip_address),
                                uptime = peer.uptime?.let { uptime ->
                                    formatUptime(
                                        uptime, latestTime
                                    )
                                } ?: stringResource(R.string.unknown_uptime),
                                hopsCount = peer.relay?.coerceAtLeast(0) ?: 0,
                                isExpanded = expandedState.value == it,
                                onClick = {
                                    expandedState.value = if (expandedState.value == it) null else peer
                                })
                        })

                }
            }
        }
    }
}
