/*
 * Maps SwipeToDismissBoxValue ordinals to switch case numbers; only ordinal 0 gets case 1, and
 * every other entry stays 0.
 */
package dev.bg.jetbird.ui.components;

import androidx.compose.material3.SwipeToDismissBoxValue;

public abstract class SwipeToDeleteKt$WhenMappings {
    public static final int[] $EnumSwitchMapping$0;

    static {
        int[] mapping = new int[SwipeToDismissBoxValue.values().length];
        try {
            mapping[0] = 1;
        } catch (NoSuchFieldError e) {
        }
        $EnumSwitchMapping$0 = mapping;
    }
}
