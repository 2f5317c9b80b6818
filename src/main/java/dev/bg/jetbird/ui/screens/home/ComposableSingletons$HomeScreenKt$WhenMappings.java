/*
 * Gives each ConnectionState ordinal a branch number: ordinal 1 maps to 1, 0 to 2, 2 to 3 and 3 to
 * 4, and any later ordinal keeps 0.
 */
package dev.bg.jetbird.ui.screens.home;

import dev.bg.jetbird.data.model.ConnectionState;

public abstract class ComposableSingletons$HomeScreenKt$WhenMappings {
    // Maps ConnectionState ordinals to the branch indices of the when-expression
    public static final int[] $EnumSwitchMapping$0;

    static {
        // With fewer than four constants, a store below would throw an index error that these
        // catches don't handle.
        int[] mapping = new int[ConnectionState.values().length];
        try {
            mapping[1] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            mapping[0] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            mapping[2] = 3;
        } catch (NoSuchFieldError e) {
        }
        try {
            mapping[3] = 4;
        } catch (NoSuchFieldError e) {
        }
        $EnumSwitchMapping$0 = mapping;
    }
}
