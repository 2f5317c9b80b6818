/*
 * Service-level component that holds only the singleton component it was created from; it
 * implements the injector interfaces for the SOCKS, tile and VPN services but declares no
 * providers of its own in this class.
 */
package dev.bg.jetbird;

import dagger.hilt.internal.GeneratedComponent;

import dev.bg.jetbird.service.SocksService_GeneratedInjector;
import dev.bg.jetbird.service.Tile_GeneratedInjector;
import dev.bg.jetbird.service.VPNService_GeneratedInjector;

public final class DaggerJetBird_HiltComponents_SingletonC$ServiceCImpl implements GeneratedComponent, SocksService_GeneratedInjector, Tile_GeneratedInjector, VPNService_GeneratedInjector {
    public final DaggerJetBird_HiltComponents_SingletonC$SingletonCImpl singletonCImpl;

    public DaggerJetBird_HiltComponents_SingletonC$ServiceCImpl(DaggerJetBird_HiltComponents_SingletonC$SingletonCImpl singletonCImpl) {
        this.singletonCImpl = singletonCImpl;
    }
}
