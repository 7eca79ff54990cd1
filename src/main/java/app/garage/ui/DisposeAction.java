/*
 * Undoes a registration made while an effect was active, choosing the undo step by kind when
 * dispose runs. The receiver and argument change type with the kind: preferences with a listener,
 * a lifecycle owner with an observer, a context with component callbacks, or a state holding a
 * pending press with its interaction source. Each branch casts both objects, so a caller must pair
 * every kind with the matching objects.
 */
package app.garage.ui;

import android.content.ComponentCallbacks;
import android.content.Context;
import android.content.SharedPreferences;
import androidx.compose.foundation.interaction.MutableInteractionSource;
import androidx.compose.foundation.interaction.PressInteraction;
import androidx.compose.runtime.MutableState;

public final class DisposeAction implements androidx.compose.runtime.DisposableEffectResult {
    public final int kind;
    public final Object receiver;
    public final Object argument;

    public DisposeAction(Object receiver, int kind, Object argument) {
        this.kind = kind;
        this.receiver = receiver;
        this.argument = argument;
    }

    @Override
    public final void dispose() {
        switch (this.kind) {
            case 0:
                ((SharedPreferences) this.receiver).unregisterOnSharedPreferenceChangeListener((PasswordRecoveryPrefListener) this.argument);
                return;
            case 1:
                ((androidx.lifecycle.LifecycleOwner) this.receiver).getLifecycle().removeObserver((LifecycleObserverAdapter) this.argument);
                return;
            case 5:
                ((Context) this.receiver).getApplicationContext().unregisterComponentCallbacks((ComponentCallbacks) this.argument);
                return;
            case 6:
                ((Context) this.receiver).getApplicationContext().unregisterComponentCallbacks((ComponentCallbacks) this.argument);
                return;
            default:
                // Every kind outside 0, 1, 5 and 6 lands here. A pending value is handed to the source as
                // a release when a source exists, then cleared, so a repeated call does nothing.
                MutableState state = (MutableState) this.receiver;
                PressInteraction.Press pending = (PressInteraction.Press) state.getValue();
                if (pending != null) {
                    PressInteraction.Cancel release = new PressInteraction.Cancel(pending);
                    MutableInteractionSource source = (MutableInteractionSource) this.argument;
                    if (source != null) {
                        source.tryEmit(release);
                    }
                    // Clearing happens whether or not a source was given, so the pending press is
                    // dropped in both cases.
                    state.setValue(null);
                    return;
                }
                return;
        }
    }
}
