/*
 * Holds several text-label lambdas in one class and picks the label by the id given at
 * construction. Each call takes a row scope, a composer and change bits, then either emits a Text
 * with the chosen string or skips its group.
 */
package dev.bg.jetbird.ui.screens.setup;

import androidx.compose.foundation.layout.RowScope;
import androidx.compose.material3.TextKt;
import androidx.compose.runtime.ComposerImpl;
import androidx.core.os.HandlerCompat;

import dev.bg.jetbird.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;

public final /* synthetic */ class ComposableSingletons$SetupScreenKt$$ExternalSyntheticLambda0 implements Function3 {
    public final int $r8$classId;

    public ComposableSingletons$SetupScreenKt$$ExternalSyntheticLambda0(int classId) {
        $r8$classId = classId;
    }

    @Override
    public final Object invoke(Object rowScope, Object composer, Object changedBits) {
        // Each merged lambda renders a text label with a different string resource
        int textRes;
        switch ($r8$classId) {
            case 0:
                textRes = R.string.get_started;
                break;
            case 1:
            // Ids 1 and 2 share the close label.
            case 2:
                textRes = R.string.close;
                break;
            case 3:
                textRes = R.string.cancel;
                break;
            case 4:
                textRes = R.string.use_sso;
                break;
            default:
                // Every id other than 0 to 4, negatives included, ends up here.
                textRes = R.string.use_setup_key;
                break;
        }
        RowScope rowScope2 = (RowScope) rowScope;
        ComposerImpl composerImpl = (ComposerImpl) composer;
        int intValue = ((Integer) changedBits).intValue();
        // Dereferences the scope only so that a null scope throws.
        rowScope2.getClass();
        // With bit 16 set and bit 0 clear the second argument is false, which lets the composer
        // skip; values 0 or 17 make it true.
        if (composerImpl.shouldExecute(intValue & 1, (intValue & 17) != 16)) {
            TextKt.Text__4IGK_g(HandlerCompat.stringResource(textRes, composerImpl), null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composerImpl, 0, 131070);
        } else {
            composerImpl.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
