/*
 * Maps an integer slot index to one small piece of UI, so a caller can ask for a label, an icon or
 * a whole screen by number instead of building it. Each branch reads its strings and drawables
 * from app resources when it composes, so the text follows the current locale. Nothing is
 * remembered between calls, and the output depends only on the index.
 */
package dev.bg.jetbird.ui.screens.credits

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.Check
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material.icons.filled.Settings
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import dev.bg.jetbird.R

// Shared slot contents (icons and labels) used across screens, selected by index.
@Composable
fun ComposableSlot(slot: Int) {
    // Indices 0 to 28 each have their own branch. Any other value, including negatives such as -1
    // or a value such as 29, falls to the else branch and shows the example CIDR text.
    when (slot) {
        // Slot 0 composes the entire credits list, which fills the maximum size it is given, so it
        // only fits a caller that offers a full-size area.
        0 -> CreditsScreen()
        1 -> Icon(
            imageVector = Icons.Filled.Settings,
            contentDescription = stringResource(R.string.settings)
        )
        // Slots 2, 8 and 12 emit nothing, which leaves an empty spot in the caller's layout.
        2 -> {}
        3 -> Text(text = stringResource(R.string.copy_log))
        4 -> Icon(
            painter = painterResource(R.drawable.baseline_content_copy_24),
            contentDescription = stringResource(R.string.copy_log),
            modifier = Modifier.size(18.dp)
        )
        5 -> Text(text = stringResource(R.string.save_log))
        6 -> Icon(
            painter = painterResource(R.drawable.baseline_save_24),
            contentDescription = stringResource(R.string.save_log),
            modifier = Modifier.size(18.dp)
        )
        // The null content description marks this check icon as decorative, so accessibility
        // services skip it. Slots 25 and 26 do the same.
        7 -> Icon(
            imageVector = Icons.Filled.Check,
            contentDescription = null,
            modifier = Modifier.size(16.dp)
        )
        8 -> {}
        9 -> Text(text = stringResource(R.string.networks))
        10 -> Text(text = stringResource(R.string.peer_info))
        11 -> Text(text = stringResource(R.string.network_info))
        12 -> {}
        13 -> Text(text = stringResource(R.string.log_in))
        14 -> Text(
            text = stringResource(R.string.another_always_on_vpn_active),
            modifier = Modifier.padding(vertical = 6.dp),
            textAlign = TextAlign.Center
        )
        15 -> Text(text = stringResource(R.string.peers))
        16 -> Text(text = stringResource(R.string.clear_log))
        17 -> Icon(
            imageVector = Icons.Filled.Delete,
            contentDescription = stringResource(R.string.clear_log),
            modifier = Modifier.size(18.dp)
        )
        18 -> Text(text = stringResource(R.string.dump_obnetro_log))
        // This uses the same save drawable as slot 6 but a different description, so screen
        // readers can tell the two actions apart.
        19 -> Icon(
            painter = painterResource(R.drawable.baseline_save_24),
            contentDescription = stringResource(R.string.dump_obnetro_log),
            modifier = Modifier.size(18.dp)
        )
        20 -> Text(text = stringResource(R.string.add_a_profile))
        21 -> Text(text = stringResource(R.string.name))
        22 -> Text(text = stringResource(R.string.management_url))
        23 -> Text(text = "https://api.obnetro.io")
        // This repeats slot 21's name label, and changing one entry does not change the other.
        24 -> Text(text = stringResource(R.string.name))
        25 -> Icon(imageVector = Icons.Filled.Add, contentDescription = null)
        26 -> Icon(imageVector = Icons.Filled.Add, contentDescription = null)
        27 -> Text(text = stringResource(R.string.add_route))
        28 -> Text(text = stringResource(R.string.cidr))
        else -> Text(text = stringResource(R.string.example_cidr))
    }
}
