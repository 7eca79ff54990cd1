/*
 * Replays a composable call for recomposition. The six values captured at construction are
 * forwarded, together with the current composer, to H1.f_2.c on every invoke.
 */
package app.garage.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class ScreenUpdateLambda implements Function2 {
   public final Function0 block;
   public final Function1 content;
   public final boolean enabled;
   public final String label;
   public final int changed;
   public final int defaultFlags;

   public ScreenUpdateLambda(Function0 block, Function1 content, boolean enabled, String label, int changed, int defaultFlags) {
      this.block = block;
      this.content = content;
      this.enabled = enabled;
      this.label = label;
      this.changed = changed;
      this.defaultFlags = defaultFlags;
   }

   @Override
   public final Object invoke(Object composerArg, Object changedArg) {
      Composer composer = (Composer) composerArg;
      // Only bit 0 of changed is forced on before updateChangedFlags. The other flags and defaultFlags pass
      // through unchanged.
      int updatedChanged = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
      // The changedArg supplied by the caller is never read; only the stored changed flags,
      // adjusted above, and defaultFlags reach the call.
      H1.f_2.c(this.block, this.content, this.enabled, this.label, composer, updatedChanged, this.defaultFlags);
      return Unit.INSTANCE;
   }
}
