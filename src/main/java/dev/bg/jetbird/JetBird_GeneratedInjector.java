/*
 * Empty interface implemented by SingletonCImpl that adds no methods.
 */
package dev.bg.jetbird;

public interface JetBird_GeneratedInjector {
}
