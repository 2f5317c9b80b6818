package dev.bg.jetbird.service;

public interface Tile_GeneratedInjector {
}
