/*
 * Empty interface implemented by ActivityCImpl that adds no methods.
 */
package dev.bg.jetbird;

public interface MainActivity_GeneratedInjector {
}
