package app.garage.ui;

import android.app.Activity;
import android.view.Window;
import android.view.WindowManager;

/**
 * Adds or clears FLAG_SECURE on the activity window according to $lockState and $flagState. A null
 * activity or window leaves the flags untouched.
 */
public final class ScreenSecurityFlagEffect extends W3.i_2 implements f4.m_2 {
    public final Activity $activity;
    public final H.c0_2 $flagState;
    public final H.c0_2 $lockState;
    public final H.g0_2 $pagerIndex;
    public final H.c0_2 $resetState;

    public ScreenSecurityFlagEffect(Activity activity, H.c0_2 lockState, H.c0_2 resetState, H.g0_2 pagerIndex, H.c0_2 flagState, U3.c_2 continuation) {
        super(2, continuation);
        this.$activity = activity;
        this.$lockState = lockState;
        this.$resetState = resetState;
        this.$pagerIndex = pagerIndex;
        this.$flagState = flagState;
    }

    @Override
    public final U3.c_2 create(Object value, U3.c_2 continuation) {
        return new ScreenSecurityFlagEffect(this.$activity, this.$lockState, this.$resetState, this.$pagerIndex, this.$flagState, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        Q3.G_2 unit = Q3.G_2.a;
        ((ScreenSecurityFlagEffect) create((z5.w_2) scope, (U3.c_2) continuation)).invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        V3.a_2 coroutineSingletons = V3.a_2.COROUTINE_SUSPENDED;
        R3.r_2.S(result);
        H.X0_2 lockState = this.$lockState;
        // With the lock off, resetState and flagState become FALSE and pagerIndex becomes -1. This
        // reset has to come first, so the check below then always adds FLAG_SECURE.
        if (!((Boolean) lockState.getValue()).booleanValue()) {
            this.$resetState.setValue(Boolean.FALSE);
            this.$pagerIndex.e(-1);
            this.$flagState.setValue(Boolean.FALSE);
        }
        // Screenshots are only allowed while both states are set
        if (((Boolean) lockState.getValue()).booleanValue() && ((Boolean) this.$flagState.getValue()).booleanValue()) {
            Activity activity = this.$activity;
            if (activity != null) {
                Window window = activity.getWindow();
                if (window != null) {
                    window.clearFlags(WindowManager.LayoutParams.FLAG_SECURE);
                }
            }
        } else {
            // Every other combination, including the lock on with flagState FALSE, keeps the
            // window secure.
            Activity activity2 = this.$activity;
            if (activity2 != null) {
                Window window2 = activity2.getWindow();
                if (window2 != null) {
                    window2.addFlags(WindowManager.LayoutParams.FLAG_SECURE);
                }
            }
        }
        return Q3.G_2.a;
    }
}
