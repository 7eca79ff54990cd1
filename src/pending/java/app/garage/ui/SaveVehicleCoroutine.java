package app.garage.ui;

import com.talvara.app.data.Car;

import kotlin.Unit;

/**
 * Starts a sync for the car only if hasContent was true at construction. The flag is fixed, so a
 * later change needs a new coroutine.
 */
public final class SaveVehicleCoroutine extends W3.i_2 implements f4.m_2 {
    public final boolean $hasContent;
    public final CloudSyncViewModel $viewModel;
    public final Car $car;

    public SaveVehicleCoroutine(boolean hasContent, CloudSyncViewModel cloudSyncViewModel, Car car, U3.c_2 continuation) {
        super(2, continuation);
        this.$hasContent = hasContent;
        this.$viewModel = cloudSyncViewModel;
        this.$car = car;
    }

    @Override
    public final U3.c_2 create(Object obj, U3.c_2 continuation) {
        return new SaveVehicleCoroutine(this.$hasContent, this.$viewModel, this.$car, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((SaveVehicleCoroutine) create((z5.w_2) scope, (U3.c_2) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        V3.a_2 coroutineSingletons = V3.a_2.COROUTINE_SUSPENDED;
        R3.r_2.S(obj);
        if (this.$hasContent) {
            this.$viewModel.startCarSync(this.$car);
        }
        return Unit.INSTANCE;
    }
}
