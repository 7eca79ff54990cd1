/*
 * Holds one shared composable lambda instance wrapping ComposableScreens.BackArrowIcon, created
 * once when the class initializes.
 */
package app.garage.ui;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

public abstract class SecondaryComposables {
    public static final ComposableLambda composable = ComposableLambdaKt.composableLambdaInstance(885115660, false, ComposableScreens.BackArrowIcon);
}
