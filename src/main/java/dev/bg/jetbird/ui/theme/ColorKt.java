/*
 * Defines six theme colors, each fully opaque with alpha byte FF, converted once at class load
 * into Compose's packed color longs.
 */
package dev.bg.jetbird.ui.theme;

public abstract class ColorKt {
    /**
     * Each argument is a 32-bit ARGB color, 0xAARRGGBB, passed as a long.
     */
    public static final long Pink80 = androidx.compose.ui.graphics.ColorKt.Color(0xFFEFB8C8L);
    public static final long Purple80 = androidx.compose.ui.graphics.ColorKt.Color(0xFFD0BCFFL);
    public static final long PurpleGrey80 = androidx.compose.ui.graphics.ColorKt.Color(0xFFCCC2DCL);
    /**
     * Pink, Purple and PurpleGrey each come in an 80 form and a 40 form with different RGB values.
     */
    public static final long Pink40 = androidx.compose.ui.graphics.ColorKt.Color(0xFF7D5260L);
    public static final long Purple40 = androidx.compose.ui.graphics.ColorKt.Color(0xFF6650A4L);
    public static final long PurpleGrey40 = androidx.compose.ui.graphics.ColorKt.Color(0xFF625B71L);
}
