/*
 * Coroutine body that writes a map's contents to the view model's profileCache under a folder key.
 * It passes the map's values through R3.q_2.flatten first and returns the outcome wrapped in a
 * Q3.o_2. create binds a fresh copy to the scope, and invoke creates one and runs it immediately
 * without suspending.
 */
package app.garage.ui;

import app.garage.util.CoroutineUtils;

import java.util.Map;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class WriteMapCoroutine extends SuspendLambda implements Function2 {
    public Object L$0;
    public final CloudSyncViewModel owner;
    public final String $folder;
    public final Map $items;

    public WriteMapCoroutine(CloudSyncViewModel cloudSyncViewModel, String folder, Map items, Continuation continuation) {
        super(2, continuation);
        this.owner = cloudSyncViewModel;
        this.$folder = folder;
        this.$items = items;
    }

    @Override
    public final Continuation create(Object scope, Continuation continuation) {
        WriteMapCoroutine coroutine = new WriteMapCoroutine(this.owner, this.$folder, this.$items, continuation);
        // The scope is stored on the new instance only; the captured folder and map are shared
        // between copies.
        coroutine.L$0 = scope;
        return coroutine;
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((WriteMapCoroutine) create((CoroutineScope) scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failed resume result is rethrown here; the invoke path passes Unit, which passes
        // through.
        CoroutineUtils.throwOnFailure(result);
        CoroutineScope coroutineScope = (CoroutineScope) this.L$0;
        Map map = this.$items;
        String str = this.$folder;
        CloudSyncViewModel cloudSyncViewModel = this.owner;
        // Failures from flatten or write are both inside the try, so either is returned as a
        // failure value instead of escaping.
        try {
            cloudSyncViewModel.profileCache.write(str, R3.q_2.flatten(map.values()));
            result = Unit.INSTANCE;
        } catch (Throwable th) {
            result = CoroutineUtils.createFailure(th);
        }
        return new Q3.o_2(result);
    }
}
