/*
 * Packs one of several settings-screen callbacks into a single function object whose three untyped
 * slots are cast according to kind when it is invoked. Kinds 0 to 2 apply a chosen value and then
 * dismiss. Kinds 3 and 4 copy a multi-line peer or network summary to the clipboard. Kinds 5, 6
 * and any other kind hand a text field's current value to onValueChange and then, respectively,
 * dismiss, clear focus or navigate home. The secondary constructors fix the slot order for kinds
 * 6, 2 and 5; every other kind is built with the primary constructor, with the slots in the order
 * its branch casts them.
 */
package dev.bg.jetbird.ui.components

import android.content.Context
import androidx.appcompat.app.AppCompatDelegate
import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.platform.ClipboardManager
import androidx.compose.ui.text.AnnotatedString
import androidx.core.os.LocaleListCompat
import androidx.navigation.NavHostController
import dev.bg.jetbird.R
import dev.bg.jetbird.data.model.Network
import dev.bg.jetbird.data.model.Peer

class SettingsCallback(
    val first: Any?,
    val second: Any?,
    val third: Any?,
    val kind: Int
) : Function0<Unit> {
    /**
     * Kind 6 stores the callback first and the focus manager second, which is not the order of the
     * parameters; branch 6 reads them back in that stored order.
     */
    constructor(focusManager: FocusManager, onValueChange: (String) -> Unit, state: MutableState<String>) :
        this(onValueChange, focusManager, state, 6)

    /**
     * Kind 2 stores the state in the first slot and the optional value in the second.
     */
    constructor(value: String?, onDismiss: () -> Unit, state: MutableState<String>) :
        this(state, value, onDismiss, 2)

    /**
     * Kind 5 stores the state in the second slot and onDismiss in the third.
     */
    constructor(onValueChange: (String) -> Unit, onDismiss: () -> Unit, state: MutableState<String>) :
        this(onValueChange, state, onDismiss, 5)

    // The meaning of the three captured values depends on the kind.
    @Suppress("UNCHECKED_CAST")
    override fun invoke() {
        // Nothing is checked at construction, so a kind paired with slots of the wrong types only
        // fails with a ClassCastException here, when invoke runs.
        when (kind) {
            0 -> {
                val onOptionSelected = first as (String?) -> Unit
                val option = second as String?
                val onDismiss = third as () -> Unit
                // A null option is passed on unchanged, and the dismiss call always follows the
                // selection.
                onOptionSelected(option)
                onDismiss()
            }
            1 -> {
                val languages = first as Map<*, *>
                val language = second as String?
                val onDismiss = third as () -> Unit
                // The selected key is looked up in the languages map, so a key that is missing
                // yields null. The cast to String? accepts that null but throws if the stored
                // value is not a String.
                AppCompatDelegate.setApplicationLocales(LocaleListCompat.forLanguageTags(languages[language] as String?))
                onDismiss()
            }
            2 -> {
                val value = second as String?
                val onDismiss = third as () -> Unit
                val state = first as MutableState<String>
                // A null value leaves the state as it was, but the dialog is still dismissed.
                if (value != null) {
                    state.value = value
                }
                onDismiss()
            }
            3 -> {
                val clipboardManager = first as ClipboardManager
                val context = second as Context
                val peer = third as Peer?
                val builder = AnnotatedString.Builder()
                // Nullable fields are formatted through a safe call followed by toString, so a
                // null peer puts the text "null" into each of these lines. The primitive fields on
                // the connection-status-update, relayed, latency and rosenpass lines fall back to
                // 0, false, 0L and false instead.
                builder.append(context.getString(R.string.peer_ip, (peer?.ip).toString()) + "\n")
                builder.append(context.getString(R.string.peer_ipv6, (peer?.ipv6).toString()) + "\n")
                builder.append(context.getString(R.string.peer_fqdn, (peer?.fqdn).toString()) + "\n")
                builder.append(context.getString(R.string.peer_connection_status, (peer?.connectionStatus).toString()) + "\n")
                builder.append(context.getString(R.string.peer_connection_status_update, if (peer != null) peer.connectionStatusUpdate else 0) + "\n")
                builder.append(context.getString(R.string.peer_public_key, (peer?.publicKey).toString()) + "\n")
                builder.append(context.getString(R.string.peer_relayed, if (peer != null) peer.relayed else false) + "\n")
                builder.append(context.getString(R.string.relay, (peer?.relayServerAddress).toString()) + "\n")
                builder.append(context.getString(R.string.peer_bytes_rx, (peer?.bytesRx).toString()) + "\n")
                builder.append(context.getString(R.string.peer_bytes_tx, (peer?.bytesTx).toString()) + "\n")
                builder.append(context.getString(R.string.peer_latency, if (peer != null) peer.latency else 0L) + "\n")
                builder.append(context.getString(R.string.peer_rosenpass, if (peer != null) peer.rosenpassEnabled else false) + "\n")
                // Replaces the clipboard contents with all twelve lines as one AnnotatedString.
                clipboardManager.setText(builder.toAnnotatedString())
            }
            4 -> {
                val clipboardManager = first as ClipboardManager
                val context = second as Context
                val state = third as MutableState<Network?>
                val builder = AnnotatedString.Builder()
                builder.append(context.getString(R.string.network_name, (state.value?.name).toString()) + "\n")
                builder.append(context.getString(R.string.network_network, (state.value?.network).toString()) + "\n")
                builder.append(context.getString(R.string.network_peer, (state.value?.peer).toString()) + "\n")
                builder.append(context.getString(R.string.network_status, (state.value?.status).toString()) + "\n")
                // The value is copied into a local so that the null check smart-casts. A null
                // network formats as an empty string, and joinToString uses its default ", "
                // separator, so the domains a and b become "a, b".
                val network = state.value
                builder.append(
                    context.getString(
                        R.string.network_domains,
                        if (network != null) network.domains.joinToString { it.toString() } else ""
                    ) + "\n"
                )
                clipboardManager.setText(builder.toAnnotatedString())
            }
            5 -> {
                val onValueChange = first as (String) -> Unit
                val onDismiss = third as () -> Unit
                val state = second as MutableState<String>
                // The current text is delivered first, then the state is reset to "" before
                // onDismiss runs.
                onValueChange(state.value)
                state.value = ""
                onDismiss()
            }
            6 -> {
                val focusManager = second as FocusManager
                val onValueChange = first as (String) -> Unit
                val state = third as MutableState<String>
                // Focus is cleared before the value is delivered, and, unlike kind 5, the state is
                // not reset.
                focusManager.clearFocus()
                onValueChange(state.value)
            }
            else -> {
                val onValueChange = first as (String) -> Unit
                val navController = second as NavHostController
                onValueChange((third as MutableState<String>).value)
                // Any kind outside 0 to 6 lands here. The value is delivered before navigating to
                // the "home" route with popUpTo(0).
                navController.navigate("home") { popUpTo(0) }
            }
        }
    }
}
