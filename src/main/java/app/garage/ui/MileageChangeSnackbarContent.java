/*
 * Renders the text of a mileage-event snackbar. isRollback picks the rollback or change heading
 * pair, AppUtilsKt.localizeCommon combines the message with those Russian and English headings,
 * and the result is drawn in the on-surface color of the current color scheme.
 */
package app.garage.ui;

import androidx.compose.material3.ColorScheme;
import androidx.compose.material3.ColorSchemeKt;
import androidx.compose.runtime.Composer;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import app.util.AppUtilsKt;

public final class MileageChangeSnackbarContent implements Function2<Object, Object, Object> {
   public final boolean isRollback;
   public final String message;

   public MileageChangeSnackbarContent(boolean isRollback, String message) {
      this.isRollback = isRollback;
      this.message = message;
   }

   @Override
   public final Object invoke(Object composerArg, Object changedArg) {
      Composer composer = (Composer) composerArg;
      // Builds content unless the low two bits of changedArg equal 2 and getSkipping() is true. In that case
      // it calls skipToGroupEnd() instead.
      if ((((Number) changedArg).intValue() & 3) != 2 || !composer.getSkipping()) {
         String russianText;
         String englishText;
         if (this.isRollback) {
            englishText = "Mileage rollback";
            russianText = "Откат пробега";
         } else {
            englishText = "Mileage changed";
            russianText = "Пробег изменён";
         }

         // The message is handed over along with both headings; which one or which combination
         // appears is decided inside localizeCommon.
         String text = AppUtilsKt.localizeCommon(this.message, russianText, englishText);
         // The color comes from the current Material color scheme, read through LocalColorScheme
         // and passed to CarPartsKt.onSurfaceOf.
         Composables.Text(text, null, CarPartsKt.onSurfaceOf((ColorScheme) composer.consume(ColorSchemeKt.getLocalColorScheme())), 0L, null, null, null, 0L, null, null, 0L, 0,
               false, 0, 0, null, null, composer, 0, 0, 131066);
      } else {
         composer.skipToGroupEnd();
      }

      return Unit.INSTANCE;
   }
}
