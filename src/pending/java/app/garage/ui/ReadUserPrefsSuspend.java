/*
 * Reads one entry from the view model's profile cache by key, as a coroutine body, and returns
 * that entry as the coroutine's result. Unlike the Unit-returning lambdas, invoke passes the
 * body's value back to the caller, so the result of read is what the launching code receives.
 */
package app.garage.ui;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class ReadUserPrefsSuspend extends SuspendLambda implements Function2<Object, Object, Object> {
    public final String $key;
    public final CloudSyncViewModel $repository;

    public ReadUserPrefsSuspend(CloudSyncViewModel repository, String key, Continuation continuation) {
        super(2, continuation);
        this.$repository = repository;
        this.$key = key;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        // Each run gets a new instance with the same repository and key.
        return new ReadUserPrefsSuspend(this.$repository, this.$key, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        // The read value, not Unit, is returned from invoke.
        return ((ReadUserPrefsSuspend) create((CoroutineScope) scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        Object coroutineSingletons = IntrinsicsKt.getCOROUTINE_SUSPENDED();
        ResultKt.throwOnFailure(result);
        // The key is passed unchanged. Whatever read returns, including null, becomes the result.
        return this.$repository.profileCache.read(this.$key);
    }
}
