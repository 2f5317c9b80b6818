package dev.bg.jetbird.repository;

import dev.bg.jetbird.data.model.ConnectionState;

import kotlinx.coroutines.flow.FlowKt;
import kotlinx.coroutines.flow.ReadonlyStateFlow;
import kotlinx.coroutines.flow.StateFlowImpl;

/**
 * Connection state starts as DISCONNECTED. Writes go through _connectionState; readers get the
 * read-only view.
 */
public final class VpnRepositoryImpl {
    public final StateFlowImpl _connectionState;
    public final ReadonlyStateFlow connectionState;

    public VpnRepositoryImpl() {
        super();
        StateFlowImpl _connectionState = FlowKt.MutableStateFlow(ConnectionState.DISCONNECTED);
        this._connectionState = _connectionState;
        this.connectionState = new ReadonlyStateFlow(_connectionState);
    }
}
