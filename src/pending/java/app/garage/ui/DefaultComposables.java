package app.garage.ui;

public abstract class DefaultComposables {
    /**
     * One shared instance wrapping the EmailField content, built at class load.
     */
    public static final P.a_2 composable = new P.a_2(-1887814054, ComposableScreens.EmailField, false);
}
