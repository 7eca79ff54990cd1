/*
 * Holds one shared, non-tracking composable lambda whose body is
 * ButtonVariant.VIEW_PREMIUM_BUTTON, created once when the class loads.
 */
package app.garage.ui;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

public abstract class ComposableSingletonsExtra {
   public static final ComposableLambda lambda1 = ComposableLambdaKt.composableLambdaInstance(678079345, false, ButtonVariant.VIEW_PREMIUM_BUTTON);
}
