package dev.bg.jetbird.service;

public interface SocksService_GeneratedInjector {
}
