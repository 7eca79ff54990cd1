package app.garage.ui;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;

/**
 * One disposal callback for many registrations: kind selects which registration to undo, and each
 * case casts receiver and argument to its own types, so kind must match what the creator passed.
 */
public final class DisposeAction implements H.H_2 {
    public final int kind;
    public final Object receiver;
    public final Object argument;

    public DisposeAction(Object receiver, int kind, Object argument) {
        this.kind = kind;
        this.receiver = receiver;
        this.argument = argument;
    }

    @Override
    public final void a() {
        switch (this.kind) {
            case 0:
                ((SharedPreferences) this.receiver).unregisterOnSharedPreferenceChangeListener((PasswordRecoveryPrefListener) this.argument);
                return;
            case 1:
                ((androidx.lifecycle.t_2) this.receiver).g().b((LifecycleObserverAdapter) this.argument);
                return;
            case 2:
                ((m.K_2) this.receiver).a.o((m.H_2) this.argument);
                return;
            case 3:
                ((m.h0_2) this.receiver).g.remove((m.e0_2) this.argument);
                return;
            case 4:
                // The count drops on every call, so each registration must be disposed exactly
                // once or the view is cleared too early or never.
                r.a0_2 tracker = (r.a0_2) this.receiver;
                // Undo the view setup once the count drops to zero.
                if (--tracker.t == 0) {
                    int tagId = Z0.s_2.a;
                    View view = (View) this.argument;
                    Z0.l_2.u(view, null);
                    Z0.s_2.a(view, null);
                    view.removeOnAttachStateChangeListener(tracker.u);
                }
                return;
            case 5:
                ((Context) this.receiver).getApplicationContext().unregisterComponentCallbacks((s0.N_2) this.argument);
                return;
            case 6:
                ((Context) this.receiver).getApplicationContext().unregisterComponentCallbacks((s0.O_2) this.argument);
                return;
            case 7:
                ((t.I_2) this.receiver).c.add(this.argument);
                return;
            default:
                // Every kind outside 0 to 7 lands here. A pending value is handed to the source as
                // a release when a source exists, then cleared, so a repeated call does nothing.
                H.c0_2 state = (H.c0_2) this.receiver;
                q.m_2 pending = (q.m_2) state.getValue();
                if (pending != null) {
                    q.l_2 release = new q.l_2(pending);
                    q.k_2 source = (q.k_2) this.argument;
                    if (source != null) {
                        source.c(release);
                    }
                    state.setValue(null);
                    return;
                }
                return;
        }
    }
}
