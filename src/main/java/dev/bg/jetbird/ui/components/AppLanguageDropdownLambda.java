package dev.bg.jetbird.ui.components;

import androidx.compose.runtime.AnchoredGroupPath;
import androidx.compose.runtime.ComposerImpl;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class AppLanguageDropdownLambda implements Function2 {
    public final boolean autoMode;
    public final Function0 onClick;
    public final int changedFlags;

    public AppLanguageDropdownLambda(final boolean autoMode, final Function0 onClick, final int changedFlags) {
        this.autoMode = autoMode;
        this.onClick = onClick;
        this.changedFlags = changedFlags;
    }

    @Override
    public final Object invoke(final Object composer, final Object changed) {
        ((Integer) changed).intValue();
        LogKt.AppLanguageDropDown(
                this.autoMode,
                this.onClick,
                (ComposerImpl)composer,
                AnchoredGroupPath.updateChangedFlags(this.changedFlags | 0x1));
        return Unit.INSTANCE;
    }
}
