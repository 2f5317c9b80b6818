/*
 * Supplies two kinds of slot content for a loading button, chosen by the variant fixed at
 * construction. Variant 0 hands isLoading to AnimatedContent, whose per-state content is
 * AnimatedLoadingContent(0), so flipping the flag animates between a spinner and the non-loading
 * content. Any other variant draws plain text: confirm when isLoading is true and close when it is
 * false.
 */
package dev.bg.jetbird.ui.components;

import androidx.compose.animation.CrossfadeKt;
import androidx.compose.material3.TextKt;
import androidx.compose.runtime.ComposerImpl;
import androidx.compose.runtime.internal.Utils_jvmKt;
import androidx.core.os.HandlerCompat;

import dev.bg.jetbird.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;

public final class LoadingButtonRowContent implements Function3 {
    // 0: animated loading content, otherwise a confirm/close label
    public final int variant;
    public final boolean isLoading;

    public LoadingButtonRowContent(int variant, boolean isLoading) {
        this.variant = variant;
        this.isLoading = isLoading;
    }

    @Override // kotlin.jvm.functions.Function3
    public final Object invoke(Object scope, Object composerArg, Object changedArg) {
        Unit unit = Unit.INSTANCE;
        switch (this.variant) {
            case 0: {
                ComposerImpl composer = (ComposerImpl) composerArg;
                int changed = (Integer) changedArg;
                // Only bits 1 and 16 matter here: flags 16 give 16 & 17 = 16, so the body may be
                // skipped, while flags 0 give 0, which differs, so it runs.
                if (composer.shouldExecute(changed & 1, (changed & 17) != 16)) {
                    // The content lambda is remembered under a fixed key, so a recomposition
                    // reuses the same AnimatedLoadingContent instead of building a new one each
                    // time.
                    CrossfadeKt.AnimatedContent(Boolean.valueOf(this.isLoading), null, null, null, "Loading button animation", null, Utils_jvmKt.rememberComposableLambda(-1851576193, new AnimatedLoadingContent(0), composer), composer, 1597440, 46);
                } else {
                    composer.skipToGroupEnd();
                }
                break;
            }
            default: {
                ComposerImpl composer = (ComposerImpl) composerArg;
                int changed = (Integer) changedArg;
                if (composer.shouldExecute(changed & 1, (changed & 17) != 16)) {
                    // The two texts sit in separate replace groups, one for each value of the
                    // flag.
                    if (this.isLoading) {
                        composer.startReplaceGroup(-1218265121);
                        TextKt.Text__4IGK_g(HandlerCompat.stringResource(R.string.confirm, composer), null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 131070);
                        composer.end(false);
                    } else {
                        composer.startReplaceGroup(-1218173919);
                        TextKt.Text__4IGK_g(HandlerCompat.stringResource(R.string.close, composer), null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 131070);
                        composer.end(false);
                    }
                } else {
                    composer.skipToGroupEnd();
                }
                break;
            }
        }
        return unit;
    }
}
