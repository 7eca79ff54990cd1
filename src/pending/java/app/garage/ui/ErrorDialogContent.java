package app.garage.ui;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class ErrorDialogContent implements Function2 {
    public final H.c0_2 $state;
    public final String $language;

    @Override
    public final Object invoke(Object composerObj, Object changedObj) {
        H.p_2 composer = (H.p_2) composerObj;
        if ((((Number) changedObj).intValue() & 3) == 2 && composer.D()) {
            composer.R();
        } else {
            composer.W(-1337031571);
            Object rememberedValue = composer.M();
            // Creation is guarded only by the H.l_2.a check, with no input compared. The action
            // made on the first run keeps the $state captured then, even if a later instance
            // carries another one.
            if (rememberedValue == H.l_2.a) {
                rememberedValue = new FlagSetterAction(this.$state, 7);
                composer.g0(rememberedValue);
            }
            Function0 function0 = (Function0) rememberedValue;
            composer.q(false);
            E.t1_2.j(function0, null, false, null, null, null, null, null, null, P.f_2.b(1056241653, new ButtonContent(this.$language, 20), composer), composer, 805306374, 510);
        }
        return Unit.INSTANCE;
    }

    public ErrorDialogContent(H.c0_2 state, String language) {
        this.$state = state;
        this.$language = language;
    }
}
