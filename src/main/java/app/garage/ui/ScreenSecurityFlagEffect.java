/*
 * Keeps the window's FLAG_SECURE in step with lockState and flagState, as a coroutine effect that
 * never suspends. When lockState is false, it first resets resetState, pagerIndex and flagState.
 * Because flagState is reset before the check below, an unlocked state always ends with the flag
 * added. The flag is cleared only when both states read true after that reset.
 */
package app.garage.ui;

import android.app.Activity;
import android.view.Window;
import android.view.WindowManager;

import androidx.compose.runtime.MutableIntState;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.State;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

/**
 * Adds or clears FLAG_SECURE on the activity window according to lockState and flagState. A null
 * activity or window leaves the flags untouched.
 */
public final class ScreenSecurityFlagEffect extends SuspendLambda implements Function2<Object, Object, Object> {
    public final Activity activity;
    public final MutableState flagState;
    public final State lockState;
    /**
     * Set to -1 whenever lockState is false.
     */
    public final MutableIntState pagerIndex;
    public final MutableState resetState;

    public ScreenSecurityFlagEffect(Activity activity, State lockState, MutableState resetState, MutableIntState pagerIndex, MutableState flagState, Continuation continuation) {
        super(2, continuation);
        this.activity = activity;
        this.lockState = lockState;
        this.resetState = resetState;
        this.pagerIndex = pagerIndex;
        this.flagState = flagState;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        // Each run gets a new instance over the same activity and states.
        return new ScreenSecurityFlagEffect(this.activity, this.lockState, this.resetState, this.pagerIndex, this.flagState, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        Unit unit = Unit.INSTANCE;
        ((ScreenSecurityFlagEffect) create((CoroutineScope) scope, (Continuation) continuation)).invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        ResultKt.throwOnFailure(result);
        State lockState = this.lockState;
        // The resets must come before the secure check. Setting flagState to false here is what
        // forces the else branch when lockState is off.
        if (!((Boolean) lockState.getValue()).booleanValue()) {
            this.resetState.setValue(Boolean.FALSE);
            // -1 is written together with the two false values.
            this.pagerIndex.setIntValue(-1);
            this.flagState.setValue(Boolean.FALSE);
        }
        // Screenshots are only allowed while both states are set
        if (((Boolean) lockState.getValue()).booleanValue() && ((Boolean) this.flagState.getValue()).booleanValue()) {
            Activity activity = this.activity;
            if (activity != null) {
                Window window = activity.getWindow();
                if (window != null) {
                    // Clearing FLAG_SECURE lets the window be captured in screenshots again.
                    window.clearFlags(WindowManager.LayoutParams.FLAG_SECURE);
                }
            }
        } else {
            // This branch is reached in three cases: lock off, lock on with flag off, or lock on
            // and flag on but not both read as true. For example, lockState true with flagState
            // false adds the flag.
            Activity activity2 = this.activity;
            if (activity2 != null) {
                Window window2 = activity2.getWindow();
                if (window2 != null) {
                    window2.addFlags(WindowManager.LayoutParams.FLAG_SECURE);
                }
            }
        }
        return Unit.INSTANCE;
    }
}
