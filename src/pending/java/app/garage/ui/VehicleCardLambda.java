package app.garage.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableState;

import com.talvara.app.data.Car;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class VehicleCardLambda implements Function2 {
    public final CloudSyncViewModel $viewModel;
    public final Car $car;
    public final Function0 $onUse;
    public final MutableState $expanded;

    public VehicleCardLambda(CloudSyncViewModel cloudSyncViewModel, Car car, Function0 onUse, MutableState expanded) {
        this.$viewModel = cloudSyncViewModel;
        this.$car = car;
        this.$onUse = onUse;
        this.$expanded = expanded;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        if ((((Number) changedArg).intValue() & 3) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            composer.startReplaceGroup(21962328);
            CloudSyncViewModel viewModel = this.$viewModel;
            boolean viewModelChanged = composer.changedInstance(viewModel);
            Car car = this.$car;
            boolean carChanged = viewModelChanged | composer.changed(car);
            Function0 function0 = this.$onUse;
            boolean onUseChanged = carChanged | composer.changed(function0);
            // Holds the action from the previous pass. Composer.Empty marks an empty slot, so the first
            // pass always creates one.
            Object remembered = composer.rememberedValue();
            // Recreate the click action only when its inputs changed.
            if (onUseChanged || remembered == Composer.Companion.getEmpty()) {
                // Branch 2 of ClickAction. $expanded is captured but not part of the change
                // check, so a new state holder alone does not rebuild the action.
                remembered = new ClickAction(viewModel, car, function0, this.$expanded, 2);
                composer.updateRememberedValue(remembered);
            }
            Function0 function02 = (Function0) remembered;
            composer.endReplaceGroup();
            r.N_2 padding = E.y_2.a;
            E.t1_2.b(function02, null, false, null, E.y_2.a(((E.m0_2) composer.consume(E.o0.a)).w, composer), null, null, null, null, ComposableSingletons.singletonLambda23, composer, 805306368, 494);
        }
        return Unit.INSTANCE;
    }
}
