/*
 * Coroutine body that copies the "pending_email" preference into the email state when that state
 * is still blank. The create method builds a new instance for each start, sharing the same
 * preferences and state. The invoke method creates an instance and runs its body at once; the body
 * has no suspension point.
 */
package app.garage.ui;

import android.content.SharedPreferences;

import androidx.compose.runtime.MutableState;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class LoadPendingEmailCoroutine extends W3.i_2 implements Function2 {
    public final SharedPreferences $preferences;
    public final MutableState $email;

    /**
     * The arity of 2 passed to super matches the Function2 interface this class implements.
     */
    public LoadPendingEmailCoroutine(SharedPreferences sharedPreferences, MutableState email, U3.c_2 continuation) {
        super(2, continuation);
        this.$preferences = sharedPreferences;
        this.$email = email;
    }

    @Override
    public final U3.c_2 create(Object value, U3.c_2 continuation) {
        // The value argument is ignored; only the captured preferences, state and the new
        // continuation are carried over.
        return new LoadPendingEmailCoroutine(this.$preferences, this.$email, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((LoadPendingEmailCoroutine) create((z5.w_2) scope, (U3.c_2) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object resumeResult) {
        V3.a_2 coroutineSingletons = V3.a_2.COROUTINE_SUSPENDED;
        R3.r_2.S(resumeResult);
        MutableState mutableState = this.$email;
        // Only fill in the stored address while the field is still blank.
        if (v5.l_2.v0((String) mutableState.getValue())) {
            // Returns the default "" when the key was never stored.
            String string = this.$preferences.getString("pending_email", "");
            // getString is declared nullable, so a null result becomes an empty string before it
            // reaches the state.
            if (string == null) {
                string = "";
            }
            // Even an empty result is written, so with no saved address the field simply stays
            // empty.
            mutableState.setValue(string);
        }
        return Unit.INSTANCE;
    }
}
