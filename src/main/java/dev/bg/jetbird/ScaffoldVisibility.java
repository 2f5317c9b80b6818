/*
 * Four constants with no fields or behavior, whose declaration order sets their ordinal values.
 */
package dev.bg.jetbird;

public enum ScaffoldVisibility {
    Gone,
    Top,
    NavOnly,
    ActionsOnly
}
