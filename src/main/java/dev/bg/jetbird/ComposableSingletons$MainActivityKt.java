/*
 * Holds three composable lambda instances as static finals, each created once when the class
 * initializes and then shared by every caller instead of being rebuilt.
 */
package dev.bg.jetbird;

import androidx.compose.runtime.internal.ComposableLambdaImpl;
import androidx.glance.ImageKt$$ExternalSyntheticLambda1;

public abstract class ComposableSingletons$MainActivityKt {
    public static final ComposableLambdaImpl _lambda$_1102836110;
    public static final ComposableLambdaImpl lambda$1666284036;
    public static final ComposableLambdaImpl _lambda$_1163192442;

    static {
        // Each ImageKt lambda gets its own selector value and each wrapper its own integer key,
        // and all three follow the same build-then-wrap pattern.
        ImageKt$$ExternalSyntheticLambda1 lambda = new ImageKt$$ExternalSyntheticLambda1(22, (byte) 0);
        _lambda$_1102836110 = new ComposableLambdaImpl(-1102836110, lambda, false);
        ImageKt$$ExternalSyntheticLambda1 lambda1 = new ImageKt$$ExternalSyntheticLambda1(23, (byte) 0);
        lambda$1666284036 = new ComposableLambdaImpl(1666284036, lambda1, false);
        ImageKt$$ExternalSyntheticLambda1 lambda2 = new ImageKt$$ExternalSyntheticLambda1(24, (byte) 0);
        _lambda$_1163192442 = new ComposableLambdaImpl(-1163192442, lambda2, false);
    }
}
