/*
 * Wraps a call to AppLanguageDropDown as a two-argument function taking a composer and a changed
 * value, so the composable can be re-run with the captured expanded flag, dismiss callback and
 * flags.
 */
package dev.bg.jetbird.ui.components;

import androidx.compose.runtime.AnchoredGroupPath;
import androidx.compose.runtime.ComposerImpl;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class AppLanguageDropdownLambda implements Function2 {
    public final boolean isExpanded;
    public final Function0 onDismiss;
    public final int changedFlags;

    public AppLanguageDropdownLambda(final boolean isExpanded, final Function0 onDismiss, final int changedFlags) {
        this.isExpanded = isExpanded;
        this.onDismiss = onDismiss;
        this.changedFlags = changedFlags;
    }

    @Override
    public final Object invoke(final Object composer, final Object changed) {
        ((Integer) changed).intValue();
        // The incoming changed argument is unboxed and then ignored; the captured changedFlags,
        // with the lowest bit forced on, go through updateChangedFlags instead.
        LogKt.AppLanguageDropDown(
                this.isExpanded,
                this.onDismiss,
                (ComposerImpl)composer,
                AnchoredGroupPath.updateChangedFlags(this.changedFlags | 0x1));
        return Unit.INSTANCE;
    }
}
