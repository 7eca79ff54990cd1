package app.garage.ui;

import android.content.SharedPreferences;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class SettingsBannerContent implements Function2 {
    public final SharedPreferences $preferences;
    public final CloudSyncViewModel $viewModel;
    public final H.c0_2 $textState;
    public final H.c0_2 $secondState;
    public final String $language;

    @Override
    public final Object invoke(Object composerObj, Object changedObj) {
        H.p_2 composer = (H.p_2) composerObj;
        if ((((Number) changedObj).intValue() & 3) == 2 && composer.D()) {
            composer.R();
        } else {
            composer.W(-1337041133);
            // The non-short-circuit | makes composer.h run for both inputs on every pass, even
            // when the first already reports a change.
            boolean changed = composer.h(this.$preferences) | composer.h(this.$viewModel);
            Object rememberedValue = composer.M();
            // Recreate the click action only when its inputs change.
            if (changed || rememberedValue == H.l_2.a) {
                // Only $preferences and $viewModel decide when this is rebuilt. The two state
                // holders inside are the ones this content held at the last rebuild.
                rememberedValue = new ActionLambda2(this.$preferences, this.$viewModel, this.$textState, this.$secondState, 4);
                composer.g0(rememberedValue);
            }
            Function0 function0 = (Function0) rememberedValue;
            composer.q(false);
            // The enabled argument is recomputed from $textState on each run. It follows the text
            // without rebuilding the action.
            E.t1_2.b(function0, null, !v5.l_2.v0((String) this.$textState.getValue()), null, null, null, null, null, null, P.f_2.b(-384210524, new ButtonContent(this.$language, 19), composer), composer, 805306368, 506);
        }
        return Unit.INSTANCE;
    }

    public SettingsBannerContent(SharedPreferences preferences, CloudSyncViewModel cloudSyncViewModel, H.c0_2 textState, H.c0_2 secondState, String language) {
        this.$preferences = preferences;
        this.$viewModel = cloudSyncViewModel;
        this.$textState = textState;
        this.$secondState = secondState;
        this.$language = language;
    }
}
