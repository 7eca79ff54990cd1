/*
 * Composable content that remembers a ResetFlagAction on the captured state, built with branch 14,
 * and passes it to E.t1_2.j along with ComposableSingletons.singletonLambda24.
 */
package app.garage.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableState;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class ResetFlagButtonLambda implements Function2 {
    public final MutableState $state;

    public ResetFlagButtonLambda(MutableState state) {
        this.$state = state;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        // Example: changed 2 gives 2 & 3 == 2, so nothing is drawn if the composer is skipping;
        // changed 0 always renders.
        if ((((Number) changedArg).intValue() & 3) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            // This group, with its fixed key, scopes the remembered slot read below.
            composer.startReplaceGroup(21971697);
            Object remembered = composer.rememberedValue();
            if (remembered == Composer.Companion.getEmpty()) {
                // Built only when the slot is empty. The state is not compared here, so a later
                // pass with a different $state keeps the first action.
                remembered = new ResetFlagAction(this.$state, 14);
                composer.updateRememberedValue(remembered);
            }
            Function0 function0 = (Function0) remembered;
            composer.endReplaceGroup();
            E.t1_2.j(function0, null, false, null, null, null, null, null, null, ComposableSingletons.singletonLambda24, composer, 805306374, 510);
        }
        return Unit.INSTANCE;
    }
}
