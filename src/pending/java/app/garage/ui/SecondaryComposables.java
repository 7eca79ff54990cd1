package app.garage.ui;

public abstract class SecondaryComposables {
    /**
     * One shared instance wrapping the BackArrowIcon content, built at class load.
     */
    public static final P.a_2 composable = new P.a_2(885115660, ComposableScreens.BackArrowIcon, false);
}
