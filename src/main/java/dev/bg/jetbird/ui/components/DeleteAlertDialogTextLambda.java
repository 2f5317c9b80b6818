/*
 * Renders one Text as a four-argument composable lambda whose second argument is a boolean. When
 * true it shows the localized delete string. When false it shows the captured int state divided by
 * 1000 and rounded up. The scope argument is never read, and each branch sits in its own replace
 * group.
 */
package dev.bg.jetbird.ui.components;

import androidx.compose.material3.TextKt;
import androidx.compose.runtime.ComposerImpl;
import androidx.compose.runtime.ParcelableSnapshotMutableIntState;
import androidx.compose.ui.platform.ViewCompositionStrategy$DisposeOnDetachedFromWindowOrReleasedFromPool$$ExternalSyntheticLambda0;
import androidx.core.os.HandlerCompat;

import dev.bg.jetbird.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function4;

public final class DeleteAlertDialogTextLambda implements Function4 {
    public final ParcelableSnapshotMutableIntState state;

    public DeleteAlertDialogTextLambda(final ParcelableSnapshotMutableIntState state) {
        this.state = state;
    }

    @Override
    public final Object invoke(final Object scope, final Object target, final Object composerArg, final Object changedArg) {
        boolean showDelete = (Boolean) target;
        ComposerImpl composer = (ComposerImpl) composerArg;
        int changed = (Integer) changedArg;
        // When bits 0x30 are clear, the caller has not said whether the boolean changed, so it is
        // checked here: 0x20 if it differs from the last composition, 0x10 if not.
        if ((changed & 0x30) == 0) {
            changed |= composer.changed(showDelete) ? 0x20 : 0x10;
        }
        // Skipping is allowed only when changed masked with 0x91 equals 0x90; e.g. 0x90 may skip,
        // while 0x20 or 0x91 runs.
        if (composer.shouldExecute(changed & 0x1, (changed & 0x91) != 0x90)) {
            if (showDelete) {
                // Each branch uses its own group key, so switching between the delete text and the
                // countdown replaces the group's contents instead of reusing them.
                composer.startReplaceGroup(1675649969);
                TextKt.Text__4IGK_g(
                        HandlerCompat.stringResource(R.string.delete, composer),
                        null,
                        0L,
                        0L,
                        null,
                        0L,
                        null,
                        0L,
                        0,
                        false,
                        0,
                        0,
                        null,
                        composer,
                        0,
                        0x1FFFE);
                composer.end(false);
            } else if (showDelete) {
                composer.startReplaceGroup(331146911);
                composer.end(false);
                ViewCompositionStrategy$DisposeOnDetachedFromWindowOrReleasedFromPool$$ExternalSyntheticLambda0.m$1();
                return null;
            } else {
                // For example, 2500 left gives ceil(2.5) = 3 and 1 gives 1, so the text shows 0
                // only when the state is 0 or less.
                composer.startReplaceGroup(1675752796);
                // Remaining countdown shown in whole seconds
                TextKt.Text__4IGK_g(
                        String.valueOf((int)Math.ceil(this.state.getIntValue() / 1000.0)),
                        null,
                        0L,
                        0L,
                        null,
                        0L,
                        null,
                        0L,
                        0,
                        false,
                        0,
                        0,
                        null,
                        composer,
                        0,
                        0x1FFFE);
                composer.end(false);
            }
        } else {
            // Nothing is re-emitted; the Text from the previous composition stays as it was.
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
