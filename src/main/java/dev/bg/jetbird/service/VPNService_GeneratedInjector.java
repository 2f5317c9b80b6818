package dev.bg.jetbird.service;

public interface VPNService_GeneratedInjector {
}
