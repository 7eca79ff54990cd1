/*
 * Hands the captured car to CloudSyncViewModel.startCarSync as a coroutine body. The body has no
 * suspension point, so one invokeSuspend call runs it to the end and returns Unit.
 */
package app.garage.ui;

import com.talvara.app.data.Car;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

/**
 * Starts a sync for the car only if hasContent was true at construction. The flag is fixed, so a
 * later change needs a new coroutine.
 */
public final class SaveVehicleCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final boolean $hasContent;
    public final CloudSyncViewModel $viewModel;
    public final Car $car;

    public SaveVehicleCoroutine(boolean hasContent, CloudSyncViewModel viewModel, Car car, Continuation continuation) {
        super(2, continuation);
        this.$hasContent = hasContent;
        this.$viewModel = viewModel;
        this.$car = car;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        // Copies the three captured values into a new instance bound to the given continuation;
        // the scope argument is dropped.
        return new SaveVehicleCoroutine(this.$hasContent, this.$viewModel, this.$car, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        // Each call makes a fresh instance through create and runs it at once with Unit as the
        // resume value.
        return ((SaveVehicleCoroutine) create((CoroutineScope) scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object resumeResult) {
        Object coroutineSingletons = IntrinsicsKt.getCOROUTINE_SUSPENDED();
        // A failure in the resume value is rethrown here, before the flag is checked.
        ResultKt.throwOnFailure(resumeResult);
        if (this.$hasContent) {
            this.$viewModel.startCarSync(this.$car);
        }
        return Unit.INSTANCE;
    }
}
