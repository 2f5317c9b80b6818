/*
 * Captures every argument of one TypedOutlinedTextField call, including two words of change flags
 * and a defaults value, so that the call can be replayed with a fresh composer. invoke reads each
 * field exactly as the constructor stored it and forwards them in the same order to
 * LogKt.TypedOutlinedTextField, returning Unit. Only the two flag words are adjusted on the way.
 * Apart from the composer, the arguments given to invoke are not read.
 */
package dev.bg.jetbird.ui.components;

import androidx.compose.foundation.interaction.MutableInteractionSourceImpl;
import androidx.compose.foundation.text.KeyboardActions;
import androidx.compose.foundation.text.KeyboardOptions;
import androidx.compose.material3.TextFieldColors;
import androidx.compose.runtime.AnchoredGroupPath;
import androidx.compose.runtime.ComposerImpl;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.Shape;
import androidx.compose.ui.platform.ViewCompositionStrategy$DisposeOnDetachedFromWindowOrReleasedFromPool$$ExternalSyntheticLambda0;
import androidx.compose.ui.text.TextStyle;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class TypedOutlinedTextFieldComposable implements Function2 {
    public final String value;
    public final Function1 onValueChange;
    public final OutlinedTextFieldInputType inputType;
    public final Modifier modifier;
    public final boolean enabled;
    public final TextStyle textStyle;
    public final Function2 label;
    public final Function2 placeholder;
    public final ViewCompositionStrategy$DisposeOnDetachedFromWindowOrReleasedFromPool$$ExternalSyntheticLambda0 visualTransformation;
    public final KeyboardOptions keyboardOptions;
    public final KeyboardActions keyboardActions;
    public final int maxLines;
    public final int minLines;
    public final MutableInteractionSourceImpl interactionSource;
    public final Shape shape;
    public final TextFieldColors colors;
    /**
     * First word of change flags from the original call; invoke sets its low bit before adjusting
     * it.
     */
    public final int changed;
    /**
     * Second flag word; unlike changed, it is adjusted without forcing the low bit.
     */
    public final int changed1;
    /**
     * Passed on untouched as the last argument; updateChangedFlags is not applied to it.
     */
    public final int defaults;

    public TypedOutlinedTextFieldComposable(String value, Function1 onValueChange, OutlinedTextFieldInputType inputType, Modifier modifier, boolean enabled, TextStyle textStyle, Function2 label, Function2 placeholder, ViewCompositionStrategy$DisposeOnDetachedFromWindowOrReleasedFromPool$$ExternalSyntheticLambda0 visualTransformation, KeyboardOptions keyboardOptions, KeyboardActions keyboardActions, int maxLines, int minLines, MutableInteractionSourceImpl interactionSource, Shape shape, TextFieldColors colors, int changed, int changed1, int defaults) {
        this.value = value;
        this.onValueChange = onValueChange;
        this.inputType = inputType;
        this.modifier = modifier;
        this.enabled = enabled;
        this.textStyle = textStyle;
        this.label = label;
        this.placeholder = placeholder;
        this.visualTransformation = visualTransformation;
        this.keyboardOptions = keyboardOptions;
        this.keyboardActions = keyboardActions;
        this.maxLines = maxLines;
        this.minLines = minLines;
        this.interactionSource = interactionSource;
        this.shape = shape;
        this.colors = colors;
        this.changed = changed;
        this.changed1 = changed1;
        this.defaults = defaults;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composerArg, Object changedArg) {
        ComposerImpl composer = (ComposerImpl) composerArg;
        // OR-ing in 1 means the value handed to updateChangedFlags always has its low bit set,
        // whatever was stored; for example, a stored 0 goes in as 1.
        int updatedChanged = AnchoredGroupPath.updateChangedFlags(this.changed | 1);
        int updatedChanged1 = AnchoredGroupPath.updateChangedFlags(this.changed1);
        // The argument order must match the parameter order of TypedOutlinedTextField exactly,
        // because several neighbours share a type; maxLines and minLines are both int, so swapping
        // them would still compile.
        LogKt.TypedOutlinedTextField(this.value, this.onValueChange, this.inputType, this.modifier, this.enabled, this.textStyle, this.label, this.placeholder, this.visualTransformation, this.keyboardOptions, this.keyboardActions, this.maxLines, this.minLines, this.interactionSource, this.shape, this.colors, composer, updatedChanged, updatedChanged1, this.defaults);
        return Unit.INSTANCE;
    }
}
