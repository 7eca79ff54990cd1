/*
 * Holds one R.w_2 instance, created with the holder and never replaced.
 */
package app.garage.ui;

public final class StateHolder {
    public final R.w_2 _uiState = new R.w_2();
}
