package app.garage.ui;

public abstract class ComposableSingletonsExtra {
   /**
    * Built once at class load and shared by every use.
    */
   public static final P.a_2 lambda1 = new P.a_2(678079345, ButtonVariant.VIEW_PREMIUM_BUTTON, false);
}
