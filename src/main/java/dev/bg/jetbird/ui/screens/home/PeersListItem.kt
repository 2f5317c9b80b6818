package dev.bg.jetbird.ui.screens.home

import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

import dev.bg.jetbird.data.model.Network
import dev.bg.jetbird.data.model.Peer
import dev.bg.jetbird.ui.components.ConnectionCard
import dev.bg.jetbird.util.conditional

/**
 * The LazyItemScope receiver is required by animateItem.
 */
@Composable
fun LazyItemScope.NetworkItem(
    item: Network,
    color: Color,
    onClick: (Network) -> Unit,
) {
    ConnectionCard(
        name = item.name,
        ipAddress = item.network,
        status = item.status,
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 12.dp)
            .clip(RoundedCornerShape(12.dp))
            // Highlight the selected network
            .conditional(item.selected) {
                // Same 12.dp shape as the clip, so the border traces the rounded corners.
                border(2.dp, color, RoundedCornerShape(12.dp))
            }
            .animateItem()
            .clickable {
                // Only reports the click; the border follows item.selected, so it moves only when
                // the caller passes updated items.
                onClick(item)
            }
    )
}

/**
 * A peer's row: its name, IP and status; while the VPN is down every peer shows as disconnected.
 */
@Composable
fun LazyItemScope.PeerItem(
    peer: Peer,
    isVpnConnected: Boolean,
    onClick: (String) -> Unit,
) {
    ConnectionCard(
        name = peer.fqdn,
        ipAddress = peer.ip,
        status = if (isVpnConnected) peer.connectionStatus else "Disconnected",
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 12.dp)
            .clip(RoundedCornerShape(12.dp))
            .animateItem()
            .clickable { onClick(peer.ip) }
    )
}
