package dev.bg.jetbird.ui.theme;

public abstract class ColorKt {
    /**
     * Each value is a packed 32-bit ARGB color passed as a long. Edit the whole number to change a
     * color.
     */
    public static final long Pink80 = androidx.compose.ui.graphics.ColorKt.Color(4293900488L);
    public static final long Purple80 = androidx.compose.ui.graphics.ColorKt.Color(4291869951L);
    public static final long PurpleGrey80 = androidx.compose.ui.graphics.ColorKt.Color(4291609308L);
    public static final long Pink40 = androidx.compose.ui.graphics.ColorKt.Color(4286403168L);
    public static final long Purple40 = androidx.compose.ui.graphics.ColorKt.Color(4284895396L);
    public static final long PurpleGrey40 = androidx.compose.ui.graphics.ColorKt.Color(4284636017L);
}
