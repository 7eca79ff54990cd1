/*
 * Coroutine body that writes the current cloud cars into the profile cache under $key. create
 * makes a fresh instance holding the scope in value, and invoke runs it at once with Unit as the
 * resume value. The body has no suspension point: it finishes in one pass and returns its outcome
 * inside a Q3.o_2.
 */
package app.garage.ui;

import app.common.CoroutineUtils;

import java.util.Map;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class SaveRecordCoroutine extends SuspendLambda implements Function2 {
    public final String $key;
    public final CloudSyncViewModel $viewModel;
    public Object value;

    public SaveRecordCoroutine(CloudSyncViewModel cloudSyncViewModel, String key, Continuation continuation) {
        super(2, continuation);
        this.$viewModel = cloudSyncViewModel;
        this.$key = key;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        // A new instance per create keeps value separate between runs; $viewModel and $key are
        // shared.
        SaveRecordCoroutine saveRecordCoroutine = new SaveRecordCoroutine(this.$viewModel, this.$key, continuation);
        saveRecordCoroutine.value = value;
        return saveRecordCoroutine;
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((SaveRecordCoroutine) create((CoroutineScope) scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        Object suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        CoroutineUtils.throwOnFailure(result);
        CoroutineScope coroutineScope = (CoroutineScope) this.value;
        CloudSyncViewModel cloudSyncViewModel = this.$viewModel;
        String key = this.$key;
        Object outcome;
        // Writes the current cloud cars to the cache, wrapping any failure in the result.
        try {
            // Reads cloudCarsById's map once and passes its values to R3.q_2.M0 before writing
            // under key.
            cloudSyncViewModel.profileCache.write(key, R3.q_2.M0((Iterable) ((Map) cloudSyncViewModel.cloudCarsById.getValue()).values()));
            outcome = Unit.INSTANCE;
        } catch (Throwable th) {
            outcome = CoroutineUtils.createFailure(th);
        }
        return new Q3.o_2(outcome);
    }
}
