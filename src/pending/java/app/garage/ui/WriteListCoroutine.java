/*
 * Coroutine body that writes a list to the view model's profileCache under a folder key. It
 * returns the outcome wrapped in a Q3.o_2 instead of throwing. create copies the captured folder
 * and items into a fresh instance bound to the given scope, and invoke creates one and runs it at
 * once. The body never suspends, so each invoke finishes in a single pass.
 */
package app.garage.ui;

import app.garage.util.CoroutineUtils;

import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class WriteListCoroutine extends SuspendLambda implements Function2 {
    public Object L$0;
    public final CloudSyncViewModel owner;
    public final String $folder;
    public final List $items;

    public WriteListCoroutine(CloudSyncViewModel cloudSyncViewModel, String folder, List items, Continuation continuation) {
        super(2, continuation);
        this.owner = cloudSyncViewModel;
        this.$folder = folder;
        this.$items = items;
    }

    @Override
    public final Continuation create(Object scope, Continuation continuation) {
        // A new instance per call keeps L$0 separate, so one captured lambda can be started in
        // several scopes.
        WriteListCoroutine coroutine = new WriteListCoroutine(this.owner, this.$folder, this.$items, continuation);
        coroutine.L$0 = scope;
        return coroutine;
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((WriteListCoroutine) create((CoroutineScope) scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows if the coroutine was resumed with a failure; on the invoke path the result is
        // Unit, so nothing is thrown.
        CoroutineUtils.throwOnFailure(result);
        CoroutineScope coroutineScope = (CoroutineScope) this.L$0;
        List list = this.$items;
        String str = this.$folder;
        CloudSyncViewModel cloudSyncViewModel = this.owner;
        // Any Throwable from write, errors included, is caught and turned into a failure value;
        // success becomes Unit, and both are wrapped the same way.
        try {
            cloudSyncViewModel.profileCache.write(str, list);
            result = Unit.INSTANCE;
        } catch (Throwable th) {
            result = CoroutineUtils.createFailure(th);
        }
        return new Q3.o_2(result);
    }
}
