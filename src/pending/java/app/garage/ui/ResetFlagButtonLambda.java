package app.garage.ui;

import kotlin.jvm.functions.Function0;

public final class ResetFlagButtonLambda implements f4.m_2 {
    public final H.c0_2 $state;

    public ResetFlagButtonLambda(H.c0_2 mutableState) {
        this.$state = mutableState;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        H.p_2 composer = (H.p_2) obj;
        if ((((Number) obj2).intValue() & 3) == 2 && composer.D()) {
            composer.R();
        } else {
            composer.W(21971697);
            Object remembered = composer.M();
            // There are no change keys, so the action is built once on the first pass and reused
            // on every later pass.
            if (remembered == H.l_2.a) {
                // Branch 14 of ResetFlagAction, acting on the same state holder.
                remembered = new ResetFlagAction(this.$state, 14);
                composer.g0(remembered);
            }
            Function0 function0 = (Function0) remembered;
            composer.q(false);
            E.t1_2.j(function0, null, false, null, null, null, null, null, null, ComposableSingletons.singletonLambda24, composer, 805306374, 510);
        }
        return Q3.G_2.a;
    }
}
