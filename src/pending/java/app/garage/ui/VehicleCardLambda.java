package app.garage.ui;

import com.talvara.app.data.Car;

import kotlin.jvm.functions.Function0;

public final class VehicleCardLambda implements f4.m_2 {
    public final CloudSyncViewModel $viewModel;
    public final Car $car;
    public final Function0 $onUse;
    public final H.c0_2 $expanded;

    public VehicleCardLambda(CloudSyncViewModel cloudSyncViewModel, Car car, Function0 function0, H.c0_2 mutableState) {
        this.$viewModel = cloudSyncViewModel;
        this.$car = car;
        this.$onUse = function0;
        this.$expanded = mutableState;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        H.p_2 composer = (H.p_2) obj;
        if ((((Number) obj2).intValue() & 3) == 2 && composer.D()) {
            composer.R();
        } else {
            composer.W(21962328);
            CloudSyncViewModel viewModel = this.$viewModel;
            boolean viewModelChanged = composer.h(viewModel);
            Car car = this.$car;
            boolean carChanged = viewModelChanged | composer.f(car);
            Function0 function0 = this.$onUse;
            boolean onUseChanged = carChanged | composer.f(function0);
            // Holds the action from the previous pass. H.l_2.a marks an empty slot, so the first
            // pass always creates one.
            Object remembered = composer.M();
            // Recreate the click action only when its inputs changed.
            if (onUseChanged || remembered == H.l_2.a) {
                // Branch 2 of ClickAction. $expanded is captured but not part of the change
                // check, so a new state holder alone does not rebuild the action.
                remembered = new ClickAction(viewModel, car, function0, this.$expanded, 2);
                composer.g0(remembered);
            }
            Function0 function02 = (Function0) remembered;
            composer.q(false);
            r.N_2 padding = E.y_2.a;
            E.t1_2.b(function02, null, false, null, E.y_2.a(((E.m0_2) composer.k(E.o0.a)).w, composer), null, null, null, null, ComposableSingletons.singletonLambda23, composer, 805306368, 494);
        }
        return Q3.G_2.a;
    }
}
