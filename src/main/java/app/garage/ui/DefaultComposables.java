/*
 * Holds one shared composable lambda instance wrapping ComposableScreens.EmailField, created once
 * when the class initializes.
 */
package app.garage.ui;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

public abstract class DefaultComposables {
    public static final ComposableLambda composable = ComposableLambdaKt.composableLambdaInstance(-1887814054, false, ComposableScreens.EmailField);
}
