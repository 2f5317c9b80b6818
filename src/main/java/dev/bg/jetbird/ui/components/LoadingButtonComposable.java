/*
 * Holds every argument of one LoadingButton call so that the call can be replayed later with a
 * fresh composer. Each field is set once in the constructor and read unchanged by invoke, which
 * forwards all of them in the same order to LogKt.LoadingButton and returns Unit.
 */
package dev.bg.jetbird.ui.components;

import androidx.compose.foundation.interaction.MutableInteractionSourceImpl;
import androidx.compose.foundation.layout.PaddingValuesImpl;
import androidx.compose.material3.ButtonColors;
import androidx.compose.material3.ButtonElevation;
import androidx.compose.runtime.AnchoredGroupPath;
import androidx.compose.runtime.ComposerImpl;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.Shape;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class LoadingButtonComposable implements Function2 {
    public final Function0 onClick;
    public final boolean isLoading;
    public final Modifier modifier;
    public final boolean enabled;
    public final Shape shape;
    public final ButtonColors colors;
    public final ButtonElevation elevation;
    public final PaddingValuesImpl contentPadding;
    public final MutableInteractionSourceImpl interactionSource;

    /**
     * The changedFlags argument is not stored; invoke builds its flags from 1 instead.
     */
    public LoadingButtonComposable(Function0 onClick, boolean isLoading, Modifier modifier, boolean enabled, Shape shape, ButtonColors colors, ButtonElevation elevation, PaddingValuesImpl contentPadding, MutableInteractionSourceImpl interactionSource, int changedFlags) {
        this.onClick = onClick;
        this.isLoading = isLoading;
        this.modifier = modifier;
        this.enabled = enabled;
        this.shape = shape;
        this.colors = colors;
        this.elevation = elevation;
        this.contentPadding = contentPadding;
        this.interactionSource = interactionSource;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composerArg, Object changedArg) {
        ComposerImpl composer = (ComposerImpl) composerArg;
        // The composer passed to invoke is forwarded, but the incoming changed value is not read:
        // updateChangedFlags(1) supplies the flags, so the replayed call always starts from a
        // value with only the low bit set.
        int changed = AnchoredGroupPath.updateChangedFlags(1);
        LogKt.LoadingButton(this.onClick, this.isLoading, this.modifier, this.enabled, this.shape, this.colors, this.elevation, this.contentPadding, this.interactionSource, composer, changed);
        return Unit.INSTANCE;
    }
}
