/*
 * Seeds the premium and region states from the view model's cached pair and then starts a sync, as
 * a coroutine body that never suspends. The pair's first element must be a non-null Boolean, which
 * goes to premiumState. Its second element, a String, goes to regionState. Sync starts only after
 * both states are set.
 */
package app.garage.ui;

import androidx.compose.runtime.MutableState;
import kotlin.Pair;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class LoadAccountState extends SuspendLambda implements Function2<Object, Object, Object> {
    public final MutableState $premiumState;
    public final MutableState $regionState;
    public final CloudSyncViewModel $viewModel;

    public LoadAccountState(CloudSyncViewModel viewModel, MutableState premiumState, MutableState regionState, Continuation continuation) {
        super(2, continuation);
        this.$viewModel = viewModel;
        this.$premiumState = premiumState;
        this.$regionState = regionState;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        return new LoadAccountState(this.$viewModel, this.$premiumState, this.$regionState, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        Unit unit = Unit.INSTANCE;
        ((LoadAccountState) create((CoroutineScope) scope, (Continuation) continuation)).invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        Object coroutineSingletons = IntrinsicsKt.getCOROUTINE_SUSPENDED();
        ResultKt.throwOnFailure(result);
        CloudSyncViewModel cloudSyncViewModel = this.$viewModel;
        // first is read as the premium Boolean and second as the region String.
        Pair cachedPremium = cloudSyncViewModel.getCachedPremium();
        Boolean premium = (Boolean) cachedPremium.getFirst();
        // getClass throws NullPointerException when the cached flag is null, so a null never
        // reaches premiumState and sync does not start.
        premium.getClass();
        this.$premiumState.setValue(premium);
        this.$regionState.setValue((String) cachedPremium.getSecond());
        // startSync(true) runs only after both states hold the cached values.
        cloudSyncViewModel.startSync(true);
        return Unit.INSTANCE;
    }
}
