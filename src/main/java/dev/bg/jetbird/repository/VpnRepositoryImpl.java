/*
 * Holds the VPN connection state in a state flow that starts at DISCONNECTED.
 */
package dev.bg.jetbird.repository;

import dev.bg.jetbird.data.model.ConnectionState;

import kotlinx.coroutines.flow.FlowKt;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

public final class VpnRepositoryImpl {
    /**
     * Both fields are public, so a write through this mutable flow reaches every collector of
     * connectionState.
     */
    public final MutableStateFlow<ConnectionState> _connectionState;
    public final StateFlow<ConnectionState> connectionState;

    public VpnRepositoryImpl() {
        super();
        this._connectionState = StateFlowKt.MutableStateFlow(ConnectionState.DISCONNECTED);
        this.connectionState = FlowKt.asStateFlow(_connectionState);
    }
}
