package app.garage.ui;

import androidx.compose.runtime.MutableState;
import kotlin.Result;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.io.FilesKt;
import kotlin.jvm.functions.Function2;
import kotlin.text.Charsets;
import kotlinx.coroutines.CoroutineScope;

import com.talvara.app.data.cloud.V2Repository;

import java.io.File;
import java.util.List;

import kotlinx.serialization.internal.ArrayListSerializer;
import kotlinx.serialization.json.Json;

/**
 * Suspend body that reads cached service item rows from cacheFile with the view model's Json. The
 * 2 passed to super matches the two arguments invoke takes.
 */
public final class ServiceItemsLoader extends SuspendLambda implements Function2<Object, Object, Object> {
    public Object L$0;
    public final File cacheFile;
    public final CloudSyncViewModel jsonHolder;

    public ServiceItemsLoader(File cacheFile, CloudSyncViewModel jsonHolder, Continuation continuation) {
        super(2, continuation);
        this.cacheFile = cacheFile;
        this.jsonHolder = jsonHolder;
    }

    @Override
    public final Object invoke(Object scope, Object continuationArg) {
        return ((ServiceItemsLoader) create((CoroutineScope) scope, (Continuation) continuationArg)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object scope, Continuation continuation) {
        // Each call builds a fresh instance, and the scope is stored in L$0 before invokeSuspend
        // reads it back.
        ServiceItemsLoader serviceItemsLoader = new ServiceItemsLoader(this.cacheFile, this.jsonHolder, continuation);
        serviceItemsLoader.L$0 = scope;
        return serviceItemsLoader;
    }

    @Override
    public final Object invokeSuspend(Object resumeResult) {
        Object result;
        Object items;
        ResultKt.throwOnFailure(resumeResult);
        final File file = this.cacheFile;
        final CloudSyncViewModel cloudSyncViewModel = this.jsonHolder;
        // Any Throwable from reading or decoding, such as a malformed file, is caught here and not
        // propagated to the caller.
        try {
            // A missing file is not an error: it yields an empty list, the same value the failure path
            // falls back to.
            if (file.exists()) {
                Json json = cloudSyncViewModel.json;
                String text = FilesKt.readText(file, Charsets.UTF_8);
                items = (List) json.decodeFromString(new ArrayListSerializer(V2Repository.ServiceItemRow.Companion.serializer()), text);
            } else {
                items = CollectionsKt.emptyList();
            }
            result = items;
        } catch (Throwable th) {
            result = ResultKt.createFailure(th);
        }
        // A failed read or parse falls back to an empty list
        if (result instanceof Result.Failure) {
            result = CollectionsKt.emptyList();
        }
        return result;
    }
}
