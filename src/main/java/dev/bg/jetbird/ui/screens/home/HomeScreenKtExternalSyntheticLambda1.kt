/*
 * Builds a details panel for one peer in Compose, with classId choosing the behaviour of this
 * two-argument composable body. Any classId other than 0 emits a SelectionContainer whose content
 * is a new instance of this class with classId 0 and the same peer, so invoking it leads into the
 * other branch. Branch 0 creates or reuses a layout node with a top-arranged, start-aligned column
 * policy and emits twelve Text lines, each a string resource formatted with one peer property.
 * Both branches skip their work when Compose reports that nothing relevant changed.
 */
package dev.bg.jetbird.ui.screens.home

import androidx.collection.`ObjectListKt$$ExternalSyntheticOutline0`
import androidx.compose.foundation.layout.ColumnKt
import androidx.compose.foundation.layout.SpacerKt
import androidx.compose.foundation.text.selection.SimpleLayoutKt
import androidx.compose.material3.TextKt
import androidx.compose.runtime.AnchoredGroupPath
import androidx.compose.runtime.ComposerImpl
import androidx.compose.runtime.internal.Utils_jvmKt
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.Modifier_jvmKt
import androidx.compose.ui.node.ComposeUiNode
import androidx.core.os.HandlerCompat
import dev.bg.jetbird.R
import dev.bg.jetbird.data.model.Peer

class HomeScreenKtExternalSyntheticLambda1(
    val peerObj: Peer?,
    val classId: Int,
) : Function2<Any?, Any?, Any> {
    /**
     * composerObj must be a ComposerImpl and changedObj an Int change mask, or the casts throw
     * ClassCastException; the result is always Unit.
     */
    override operator fun invoke(composerObj: Any?, changedObj: Any?): Any {
        val peer = this.peerObj
        when (this.classId) {
            0 -> {
                // Column with one line of text per peer property
                val composer = composerObj as ComposerImpl
                val changed = changedObj as Int
                // The body runs unless the low two bits of changed equal 2 and the composer allows
                // skipping; in that case skipToGroupEnd keeps the column emitted last time.
                if (composer.shouldExecute(changed and 1, (changed and 3) != 2)) {
                    val columnMeasurePolicy = ColumnKt.columnMeasurePolicy(SpacerKt.Top, Alignment.Companion.Start, composer, 0)
                    val compositeKeyHashCode = composer.compoundKeyHash
                    val currentCompositionLocalScope = composer.currentCompositionLocalScope()
                    val materializeModifier = Modifier_jvmKt.materializeModifier(composer, Modifier.Companion)
                    val constructor = ComposeUiNode.Companion.Constructor
                    // Node setup must keep this order: start the reusable node, create a new node
                    // when inserting or reuse the existing one, apply the setters, then end(true).
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(constructor)
                    } else {
                        composer.useNode()
                    }
                    AnchoredGroupPath.set_impl(composer, columnMeasurePolicy, ComposeUiNode.Companion.SetMeasurePolicy)
                    AnchoredGroupPath.set_impl(composer, currentCompositionLocalScope, ComposeUiNode.Companion.SetResolvedCompositionLocals)
                    val setCompositeKeyHash = ComposeUiNode.Companion.SetCompositeKeyHash
                    // The key hash is written only on first insertion or when the remembered value
                    // differs, so unchanged recompositions do not reapply it.
                    if (composer.inserting || composer.rememberedValue() != compositeKeyHashCode) {
                        `ObjectListKt$$ExternalSyntheticOutline0`.m(compositeKeyHashCode, composer, compositeKeyHashCode, setCompositeKeyHash)
                    }
                    AnchoredGroupPath.set_impl(composer, materializeModifier, ComposeUiNode.Companion.SetModifier)
                    // With a null peer, peer?.ip.toString() gives the text "null", so every
                    // toString-based line shows that word instead of failing; this covers ip,
                    // ipv6, fqdn, status, public key, relay address and both byte counts.
                    TextKt.Text__4IGK_g(HandlerCompat.stringResource(R.string.peer_ip, arrayOf<Any?>(peer?.ip.toString()), composer), null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0x1FFFE)
                    TextKt.Text__4IGK_g(HandlerCompat.stringResource(R.string.peer_ipv6, arrayOf<Any?>(peer?.ipv6.toString()), composer), null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0x1FFFE)
                    TextKt.Text__4IGK_g(HandlerCompat.stringResource(R.string.peer_fqdn, arrayOf<Any?>(peer?.fqdn.toString()), composer), null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0x1FFFE)
                    TextKt.Text__4IGK_g(HandlerCompat.stringResource(R.string.peer_connection_status, arrayOf<Any?>(peer?.connectionStatus.toString()), composer), null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0x1FFFE)
                    // Unlike the toString lines, a null peer passes 0 here, and the relayed,
                    // latency and rosenpass lines below fall back to false, 0L and false.
                    TextKt.Text__4IGK_g(HandlerCompat.stringResource(R.string.peer_connection_status_update, arrayOf<Any?>(if (peer != null) peer.connectionStatusUpdate else 0), composer), null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0x1FFFE)
                    TextKt.Text__4IGK_g(HandlerCompat.stringResource(R.string.peer_public_key, arrayOf<Any?>(peer?.publicKey.toString()), composer), null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0x1FFFE)
                    TextKt.Text__4IGK_g(HandlerCompat.stringResource(R.string.peer_relayed, arrayOf<Any?>(peer?.relayed ?: false), composer), null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0x1FFFE)
                    TextKt.Text__4IGK_g(HandlerCompat.stringResource(R.string.relay, arrayOf<Any?>(peer?.relayServerAddress.toString()), composer), null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0x1FFFE)
                    TextKt.Text__4IGK_g(HandlerCompat.stringResource(R.string.peer_bytes_rx, arrayOf<Any?>(peer?.bytesRx.toString()), composer), null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0x1FFFE)
                    TextKt.Text__4IGK_g(HandlerCompat.stringResource(R.string.peer_bytes_tx, arrayOf<Any?>(peer?.bytesTx.toString()), composer), null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0x1FFFE)
                    TextKt.Text__4IGK_g(HandlerCompat.stringResource(R.string.peer_latency, arrayOf<Any?>(peer?.latency ?: 0L), composer), null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0x1FFFE)
                    TextKt.Text__4IGK_g(HandlerCompat.stringResource(R.string.peer_rosenpass, arrayOf<Any?>(peer?.rosenpassEnabled ?: false), composer), null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0x1FFFE)
                    // Closes the node opened by startReusableNode; the twelve Text calls above
                    // become its children.
                    composer.end(true)
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }
            else -> {
                // Wraps the peer details so their text can be selected
                val composer = composerObj as ComposerImpl
                val changed = changedObj as Int
                if (composer.shouldExecute(1 and changed, (changed and 3) != 2)) {
                    // The inner lambda is remembered under a fixed key so it keeps its identity
                    // across recompositions; it wraps classId 0 with the same peer, so the column
                    // branch is the selectable content.
                    SimpleLayoutKt.SelectionContainer(null, Utils_jvmKt.rememberComposableLambda(530053424, HomeScreenKtExternalSyntheticLambda1(peer, 0), composer), composer, 48)
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }
        }
    }
}
