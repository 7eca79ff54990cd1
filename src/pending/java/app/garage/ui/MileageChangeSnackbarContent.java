package app.garage.ui;

import app.util.AppUtilsKt;

/**
 * Snackbar text for a mileage change. isRollback picks which pair of texts is offered.
 */
public final class MileageChangeSnackbarContent implements f4.m_2 {
   public final boolean isRollback;
   public final String message;

   public MileageChangeSnackbarContent(boolean isRollback, String message) {
      this.isRollback = isRollback;
      this.message = message;
   }

   @Override
   public final Object invoke(Object composerArg, Object changedArg) {
      H.p_2 composer = (H.p_2) composerArg;
      // Builds content unless the low two bits of changedArg equal 2 and D() is true. In that case
      // it calls R() instead.
      if ((((Number) changedArg).intValue() & 3) != 2 || !composer.D()) {
         String russianText;
         String englishText;
         if (this.isRollback) {
            englishText = "Mileage rollback";
            russianText = "Откат пробега";
         } else {
            englishText = "Mileage changed";
            russianText = "Пробег изменён";
         }

         // message is passed along with both texts, and the result is what gets displayed.
         String text = AppUtilsKt.localizeCommon(this.message, russianText, englishText);
         E.P3_2.b(text, null, ((E.m0_2) composer.k(E.o0.a)).q, 0L, null, null, null, 0L, null, null, 0L, 0,
               false, 0, 0, null, null, composer, 0, 0, 131066);
      } else {
         composer.R();
      }

      return Q3.G_2.a;
   }
}
