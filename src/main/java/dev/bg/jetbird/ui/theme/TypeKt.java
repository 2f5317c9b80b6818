package dev.bg.jetbird.ui.theme;

import androidx.compose.material3.Typography;
import androidx.compose.ui.text.TextStyle;
import androidx.compose.ui.text.font.FontWeight;
import androidx.core.os.BundleKt;

public abstract class TypeKt {
    public static final Typography Typography;

    static {
        FontWeight fontWeight = FontWeight.Normal;
        // Sizes are in sp, so they scale with the user's font-size setting.
        long sp = BundleKt.getSp(16);
        long sp2 = BundleKt.getSp(24);
        long sp3 = BundleKt.getSp(0.5d);
        TextStyle textStyle = new TextStyle(0L, sp, fontWeight, sp3, 0, sp2, 16645977);
        // Built once at class load and shared by every screen.
        Typography = new Typography(textStyle, 32255);
    }
}
