package app.garage.ui;

import android.content.SharedPreferences;
import androidx.compose.material3.ButtonKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import kotlin.text.StringsKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class SettingsBannerContent implements Function2 {
    public final SharedPreferences preferences;
    public final CloudSyncViewModel viewModel;
    public final MutableState textState;
    public final MutableState secondState;
    public final String language;

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        if ((((Number) changedArg).intValue() & 3) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            composer.startReplaceGroup(-1337041133);
            // The non-short-circuit | makes composer.changedInstance run for both inputs on every pass, even
            // when the first already reports a change.
            boolean changed = composer.changedInstance(this.preferences) | composer.changedInstance(this.viewModel);
            Object rememberedValue = composer.rememberedValue();
            // Recreate the click action only when its inputs change.
            if (changed || rememberedValue == Composer.Companion.getEmpty()) {
                // Only preferences and viewModel decide when this is rebuilt. The two state
                // holders inside are the ones this content held at the last rebuild.
                rememberedValue = new ClickAction(this.preferences, this.viewModel, this.textState, this.secondState, 4);
                composer.updateRememberedValue(rememberedValue);
            }
            Function0 function0 = (Function0) rememberedValue;
            composer.endReplaceGroup();
            // The enabled argument is recomputed from textState on each run. It follows the text
            // without rebuilding the action.
            ButtonKt.Button(function0, null, !StringsKt.isBlank((String) this.textState.getValue()), null, null, null, null, null, null, (kotlin.jvm.functions.Function3) ComposableLambdaKt.rememberComposableLambda(-384210524, true, new ButtonContent(this.language, 19), composer, 54), composer, 805306368, 506);
        }
        return Unit.INSTANCE;
    }

    public SettingsBannerContent(SharedPreferences preferences, CloudSyncViewModel viewModel, MutableState textState, MutableState secondState, String language) {
        this.preferences = preferences;
        this.viewModel = viewModel;
        this.textState = textState;
        this.secondState = secondState;
        this.language = language;
    }
}
