/*
 * Supplies composable content that remembers a click handler and hands it on. invoke either skips
 * the group or opens a replace group, keeps a CarSyncAction built from the view model, the enabled
 * state and four more states, closes the group, and passes that handler to E.O0.a. The enabled and
 * content states also go into an AddRecordContent body of variant 1, wrapped by P.f_2.b under a
 * fixed key. All fields are set once in the constructor and read on each invocation.
 */
package app.garage.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableState;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class AddFloatingButtonContent implements Function2 {
    public final MutableState $enabledState;
    public final CloudSyncViewModel $this_AddSectionHeader;
    public final MutableState $firstState;
    public final MutableState $secondState;
    public final MutableState $thirdState;
    public final MutableState $fourthState;
    /**
     * This state reaches only the AddRecordContent body, never the remembered handler.
     */
    public final MutableState $contentState;

    public AddFloatingButtonContent(MutableState enabledState, CloudSyncViewModel cloudSyncViewModel, MutableState firstState, MutableState secondState, MutableState thirdState, MutableState fourthState, MutableState contentState) {
        this.$enabledState = enabledState;
        this.$this_AddSectionHeader = cloudSyncViewModel;
        this.$firstState = firstState;
        this.$secondState = secondState;
        this.$thirdState = thirdState;
        this.$fourthState = fourthState;
        this.$contentState = contentState;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        // The first argument must be a Composer and the second a Number, or these casts throw.
        Composer composer = (Composer) composerArg;
        // When the low two bits of the flags equal 2 and the composer is skipping, skipToGroupEnd() runs
        // instead of emitting content.
        if ((((Number) changedArg).intValue() & 3) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            composer.startReplaceGroup(-649988101);
            MutableState stateValue = this.$enabledState;
            CloudSyncViewModel cloudSyncViewModel = this.$this_AddSectionHeader;
            // The CarSyncAction is rebuilt only when $enabledState or the view model changes, or
            // when the slot holds Composer.Empty. The four other states are captured at the first build
            // and are not compared.
            boolean changed = composer.changed(stateValue) | composer.changedInstance(cloudSyncViewModel);
            Object remembered = composer.rememberedValue();
            if (changed || remembered == Composer.Companion.getEmpty()) {
                remembered = new CarSyncAction(cloudSyncViewModel, this.$enabledState, this.$firstState, this.$secondState, this.$thirdState, this.$fourthState);
                composer.updateRememberedValue(remembered);
            }
            Function0 function0 = (Function0) remembered;
            // This closes the group opened with the fixed key above, and it must come before any
            // further content is emitted so the two calls stay paired.
            composer.endReplaceGroup();
            // The value read from E.o0.a is consumed twice, once for field a and once for field b.
            // The nested body gets the same enabled state that the handler was built from.
            E.O0.a(function0, null, null, ((E.m0_2) composer.consume(E.o0.a)).a, ((E.m0_2) composer.consume(E.o0.a)).b, E.E0_2.a(6, 10, 12), null, P.f_2.b(-540060929, new AddRecordContent(this.$enabledState, this.$contentState, 1), composer), composer, 12582912);
        }
        return Unit.INSTANCE;
    }
}
