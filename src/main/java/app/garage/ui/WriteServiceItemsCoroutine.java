/*
 * The write runs synchronously inside invokeSuspend. It uses the Json instance read from the view
 * model at call time, so that instance's configuration governs the output. create stores the scope
 * in L$0 and copies path, view model and items into the new instance. invoke builds and runs that
 * instance in one step and hands back invokeSuspend's return value directly.
 */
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
 * Writes the service item list as JSON to the path and returns success or the caught failure wrapped in
 * Result. Nothing is thrown to the caller.
 */
public final class WriteServiceItemsCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * Holds the scope given to create; invokeSuspend does not read it.
     */
    public Object L$0;
    public final File path;
    public final CloudSyncViewModel viewModel;
    public final List items;

    public WriteServiceItemsCoroutine(File path, CloudSyncViewModel viewModel, List items, Continuation continuation) {
        super(2, continuation);
        this.path = path;
        this.viewModel = viewModel;
        this.items = items;
    }

    @Override
    public final Continuation create(Object scope, Continuation continuation) {
        WriteServiceItemsCoroutine writeServiceItemsCoroutine = new WriteServiceItemsCoroutine(this.path, this.viewModel, this.items, continuation);
        writeServiceItemsCoroutine.L$0 = scope;
        return writeServiceItemsCoroutine;
    }

    @Override
    public final Object invoke(Object scope, Object continuationArg) {
        return ((WriteServiceItemsCoroutine) create((CoroutineScope) scope, (Continuation) continuationArg)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object resumeResult) {
        // A failure carried by the resume value is rethrown here, before the try block is entered.
        ResultKt.throwOnFailure(resumeResult);
        Object result;
        try {
            File file = this.path;
            Json json = this.viewModel.json;
            // The list is encoded with an ArrayListSerializer over the ServiceItemRow serializer
            // and written as UTF-8, replacing any earlier content of the file. An element of
            // another type makes encoding throw, and the catch below handles that.
            FilesKt.writeText(file, json.encodeToString(new ArrayListSerializer(V2Repository.ServiceItemRow.Companion.serializer()), this.items), Charsets.UTF_8);
            result = Unit.INSTANCE;
        } catch (Throwable th) {
            // Catching Throwable means I/O errors, serialization errors and runtime exceptions all
            // come back as a failure value instead of propagating.
            result = ResultKt.createFailure(th);
        }
        return result;
    }
}
