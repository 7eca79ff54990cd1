package app.garage.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableState;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class ErrorDialogContent implements Function2 {
    public final MutableState $state;
    public final String $language;

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        if ((((Number) changedArg).intValue() & 3) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            composer.startReplaceGroup(-1337031571);
            Object rememberedValue = composer.rememberedValue();
            // Creation is guarded only by the Composer.Empty check, with no input compared. The action
            // made on the first run keeps the $state captured then, even if a later instance
            // carries another one.
            if (rememberedValue == Composer.Companion.getEmpty()) {
                rememberedValue = new FlagSetterAction(this.$state, 7);
                composer.updateRememberedValue(rememberedValue);
            }
            Function0 function0 = (Function0) rememberedValue;
            composer.endReplaceGroup();
            E.t1_2.j(function0, null, false, null, null, null, null, null, null, P.f_2.b(1056241653, new ButtonContent(this.$language, 20), composer), composer, 805306374, 510);
        }
        return Unit.INSTANCE;
    }

    public ErrorDialogContent(MutableState state, String language) {
        this.$state = state;
        this.$language = language;
    }
}
