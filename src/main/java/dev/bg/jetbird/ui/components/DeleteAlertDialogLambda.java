/*
 * Holds two composable lambdas in one class, chosen by kind according to the constructor used.
 * Kind 0 re-invokes DeleteAlertDialog with the captured text, message, enabled flag, action and
 * confirm callback. Kind 1 emits a Button whose click handler is remembered and rebuilt only when
 * the enabled flag, label, action or value callback changes. The button's content comes from a
 * LoadingButtonKt lambda given only the enabled flag.
 */
package dev.bg.jetbird.ui.components;

import androidx.compose.material3.CardKt;
import androidx.compose.runtime.AnchoredGroupPath;
import androidx.compose.runtime.Composer$Companion;
import androidx.compose.runtime.ComposerImpl;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.internal.Utils_jvmKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class DeleteAlertDialogLambda implements Function2 {

    // 0: restarts DeleteAlertDialog, otherwise: content of the confirm button
    public final int kind;
    public final boolean enabled;
    public final String text;
    public final Function0 action;
    /**
     * extra and target are untyped and change meaning with kind: for kind 0 a String message and a
     * Function0 confirm callback, for kind 1 a Function1 value callback and a MutableState.
     */
    public final Object extra;
    public final Object target;

    /**
     * The changed argument is not stored; invoke always passes the fixed value 3072 | 1 = 3073
     * through updateChangedFlags.
     */
    public DeleteAlertDialogLambda(String text, String message, boolean enabled, Function0 action, Function0 onConfirm, int changed) {
        this.kind = 0;
        this.text = text;
        this.extra = message;
        this.enabled = enabled;
        this.action = action;
        this.target = onConfirm;
    }

    public DeleteAlertDialogLambda(MutableState state, String text, Function0 action, Function1 onValue, boolean enabled) {
        this.kind = 1;
        this.enabled = enabled;
        this.text = text;
        this.action = action;
        this.extra = onValue;
        this.target = state;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        Unit unit = Unit.INSTANCE;
        switch(kind) {
            case 0:
                ComposerImpl dialogComposer = (ComposerImpl)composerArg;
                ((Integer)changedArg).getClass();
                String message = (String)this.extra;
                Function0 onConfirm = (Function0)this.target;
                LogKt.DeleteAlertDialog(this.text, message, this.enabled, this.action, onConfirm, dialogComposer, AnchoredGroupPath.updateChangedFlags(3072 | 1));
                break;
            default:
                Function1 onValue = (Function1)this.extra;
                MutableState state = (MutableState)this.target;
                ComposerImpl composer = (ComposerImpl)composerArg;
                int changed = (Integer)changedArg;
                // The body runs unless the low two bits of changed are exactly 2 and the composer
                // allows skipping; e.g. changed 2 may skip, while 0 or 3 always runs.
                if (composer.shouldExecute(changed & 1, (changed & 3) != 2)) {
                    boolean isEnabled = this.enabled;
                    boolean invalid = composer.changed(isEnabled);
                    String label = this.text;
                    invalid = invalid | composer.changed(label);
                    Function0 onClick = this.action;
                    // Bitwise | instead of || makes every changed() call run, so each value is
                    // compared and recorded on every pass; short-circuiting would leave later
                    // values unrecorded.
                    invalid = composer.changed(onClick) | invalid | composer.changed(onValue);
                    Object remembered = composer.rememberedValue();
                    // Empty means nothing has been remembered yet, as on the first composition, so
                    // a handler is built then even when no input changed.
                    if (invalid || remembered == Composer$Companion.Empty) {
                        remembered = new TextFieldAlertDialogKt$$ExternalSyntheticLambda0(state, label, onClick, onValue, isEnabled);
                        composer.updateRememberedValue(remembered);
                    }

                    CardKt.Button((Function0)remembered, null, false, null, null, null, null, null, null, Utils_jvmKt.rememberComposableLambda(-695084275, new LoadingButtonKt$$ExternalSyntheticLambda1(1, isEnabled), composer), composer, 805306368, 510);
                } else {
                    // When skipped, no button is emitted anew and the output from the previous
                    // composition is kept.
                    composer.skipToGroupEnd();
                }
        }

        return unit;
    }
}
