/*
 * Fills nearly all of a lazy list parent with a centered placeholder item. It shows a progress
 * spinner while the connection state is known and not DISCONNECTED, and otherwise a prompt to
 * connect; classId only picks whether the prompt mentions peers (0) or networks (anything else).
 */
package dev.bg.jetbird.ui.screens.home

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.res.stringResource
import dev.bg.jetbird.R
import dev.bg.jetbird.data.model.ConnectionState

// Placeholder item for the peers list (classId 0) or the networks list (any other classId).
@Suppress("KotlinFunctionalInterface")
class HomeScreenLambda9(
    private val connectionState: ConnectionState?,
    private val classId: Int
) {
    @Composable
    operator fun invoke(
        itemScope: LazyItemScope
    ) {
        // A fraction of 0.95 sizes the box to 95% of the parent's width and height.
        Box(
            modifier = (itemScope.fillParentMaxSize(
                fraction = 0.95f
            )),
            contentAlignment = Alignment.Center
        ) {
            // A null state is treated like DISCONNECTED, so the prompt, not the spinner, appears
            // before any state is known.
            if (connectionState != null && connectionState !== ConnectionState.DISCONNECTED)
                CircularProgressIndicator()
            else
                Text(
                    stringResource(
                        if (classId == 0) R.string.connect_to_see_peers
                        else R.string.connect_to_see_networks
                    )
                )
        }
    }
}
