/*
 * Draws the content for a slot that receives a target value and a composer, choosing its path by
 * the variant fixed at construction. Variant 0 reads the target as a Boolean and shows either a
 * 24-size circular progress indicator or the content from SetupScreenKt.lambda$1575625052. Every
 * other variant reads it as a ConnectionState and shows a 24 sp semibold label for that state.
 * LoadingButtonRowContent uses variant 0 as the per-state content of its AnimatedContent call.
 * Both paths first record the target's change state in the flags and let the composer skip the
 * body when nothing changed.
 */
package dev.bg.jetbird.ui.components;

import androidx.compose.foundation.layout.SizeKt;
import androidx.compose.material3.ProgressIndicatorKt;
import androidx.compose.material3.TextKt;
import androidx.compose.runtime.ComposerImpl;
import androidx.compose.ui.Modifier$Companion;
import androidx.compose.ui.platform.ViewCompositionStrategy$DisposeOnDetachedFromWindowOrReleasedFromPool$$ExternalSyntheticLambda0;
import androidx.compose.ui.text.font.FontWeight;
import androidx.core.os.BundleKt;
import androidx.core.os.HandlerCompat;

import dev.bg.jetbird.R;
import dev.bg.jetbird.data.model.ConnectionState;
import dev.bg.jetbird.ui.screens.home.ComposableSingletons$HomeScreenKt$WhenMappings;
import dev.bg.jetbird.ui.screens.setup.SetupScreenKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function4;

public final class AnimatedLoadingContent implements Function4 {
    // 0: loading indicator or button content, otherwise the connection state label
    public final int variant;

    public AnimatedLoadingContent(int variant) {
        this.variant = variant;
    }

    @Override // kotlin.jvm.functions.Function4
    public final Object invoke(Object scope, Object target, Object composerArg, Object changedArg) {
        Unit unit = Unit.INSTANCE;
        switch (this.variant) {
            case 0: {
                boolean isLoading = (Boolean) target;
                ComposerImpl composer = (ComposerImpl) composerArg;
                int changed = (Integer) changedArg;
                // When bits 16 and 32 are both clear, the caller gave no change state for the
                // target, so the composer compares isLoading with its last value and the result is
                // recorded as 32 (changed) or 16 (unchanged).
                if ((changed & 48) == 0) {
                    changed |= composer.changed(isLoading) ? 32 : 16;
                }
                // The composer decides from the low bit and from whether the masked flags differ
                // from 144; flags 16, for instance, give 16 & 145 = 16, which differs.
                if (!composer.shouldExecute(changed & 1, (changed & 145) != 144)) {
                    composer.skipToGroupEnd();
                } else if (isLoading) {
                    // Each branch has its own replace group, so a flip of isLoading replaces the
                    // old content instead of reusing its slots.
                    composer.startReplaceGroup(-41298410);
                    ProgressIndicatorKt.CircularProgressIndicator_LxG7B9w(SizeKt.size_3ABfNKs(Modifier$Companion.$$INSTANCE, 24.0F), 0L, 3.0F, 0L, 0, composer, 6, 26);
                    composer.end(false);
                } else if (!isLoading) {
                    composer.startReplaceGroup(-41043342);
                    SetupScreenKt.lambda$1575625052.invoke(composer, 0);
                    composer.end(false);
                } else {
                    composer.startReplaceGroup(-1248259564);
                    composer.end(false);
                    ViewCompositionStrategy$DisposeOnDetachedFromWindowOrReleasedFromPool$$ExternalSyntheticLambda0.m$1();
                    unit = null;
                }
                break;
            }
            default: {
                ConnectionState connectionState = (ConnectionState) target;
                ComposerImpl composer = (ComposerImpl) composerArg;
                int changed = (Integer) changedArg;
                if ((changed & 48) == 0) {
                    // A null state is compared as -1, so a move between null and any constant
                    // still counts as a change.
                    changed |= composer.changed(connectionState == null ? -1 : connectionState.ordinal()) ? 32 : 16;
                }
                if (!composer.shouldExecute(changed & 1, (changed & 145) != 144)) {
                    composer.skipToGroupEnd();
                } else {
                    String label;
                    // The mapping table turns the ordinal into cases 1 to 4; null becomes -1, and
                    // an ordinal the table leaves at 0 also falls to the default branch, which
                    // shows the same disconnected text as case 4.
                    switch (connectionState == null ? -1 : ComposableSingletons$HomeScreenKt$WhenMappings.$EnumSwitchMapping$0[connectionState.ordinal()]) {
                        case 1:
                            composer.startReplaceGroup(884503799);
                            label = HandlerCompat.stringResource(R.string.connected, composer);
                            composer.end(false);
                            break;
                        case 2:
                            composer.startReplaceGroup(884507160);
                            label = HandlerCompat.stringResource(R.string.connecting, composer);
                            composer.end(false);
                            break;
                        case 3:
                            composer.startReplaceGroup(884510651);
                            label = HandlerCompat.stringResource(R.string.disconnecting, composer);
                            composer.end(false);
                            break;
                        case 4:
                            composer.startReplaceGroup(884514202);
                            label = HandlerCompat.stringResource(R.string.disconnected, composer);
                            composer.end(false);
                            break;
                        default:
                            composer.startReplaceGroup(884516954);
                            label = HandlerCompat.stringResource(R.string.disconnected, composer);
                            composer.end(false);
                            break;
                    }
                    // The label is drawn once, outside the groups, so only the string lookup
                    // depends on the state.
                    TextKt.Text__4IGK_g(label, null, 0L, BundleKt.getSp(24), FontWeight.SemiBold, 0L, null, 0L, 0, false, 0, 0, null, composer, 199680, 131030);
                }
                break;
            }
        }
        return unit;
    }
}
