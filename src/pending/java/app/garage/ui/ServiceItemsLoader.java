package app.garage.ui;

import com.talvara.app.data.cloud.V2Repository;

import java.io.File;
import java.util.List;

import kotlinx.serialization.internal.ArrayListSerializer;
import kotlinx.serialization.json.Json;

/**
 * Suspend body that reads cached service item rows from $cacheFile with the view model's Json. The
 * 2 passed to super matches the two arguments invoke takes.
 */
public final class ServiceItemsLoader extends W3.i_2 implements f4.m_2 {
    public Object L$0;
    public final File $cacheFile;
    public final CloudSyncViewModel $jsonHolder;

    public ServiceItemsLoader(File file, CloudSyncViewModel cloudSyncViewModel, U3.c_2 continuation) {
        super(2, continuation);
        this.$cacheFile = file;
        this.$jsonHolder = cloudSyncViewModel;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((ServiceItemsLoader) create((z5.w_2) obj, (U3.c_2) obj2)).invokeSuspend(Q3.G_2.a);
    }

    @Override
    public final U3.c_2 create(Object obj, U3.c_2 continuation) {
        // Each call builds a fresh instance, and the scope is stored in L$0 before invokeSuspend
        // reads it back.
        ServiceItemsLoader serviceItemsLoader = new ServiceItemsLoader(this.$cacheFile, this.$jsonHolder, continuation);
        serviceItemsLoader.L$0 = obj;
        return serviceItemsLoader;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        Object result;
        Object items;
        V3.a_2 coroutineSingletons = V3.a_2.COROUTINE_SUSPENDED;
        R3.r_2.S(obj);
        z5.w_2 coroutineScope = (z5.w_2) this.L$0;
        final File file = this.$cacheFile;
        final CloudSyncViewModel cloudSyncViewModel = this.$jsonHolder;
        // Any Throwable from reading or decoding, such as a malformed file, is caught here and not
        // propagated to the caller.
        try {
            // A missing file is not an error: it yields R3.y_2.h, the same value the failure path
            // falls back to.
            if (file.exists()) {
                Json json = cloudSyncViewModel.json;
                String text = b4.i_2.f0(file);
                json.getSerializersModule();
                items = (List) json.decodeFromString(new ArrayListSerializer(V2Repository.ServiceItemRow.Companion.serializer()), text);
            } else {
                items = R3.y_2.h;
            }
            result = items;
        } catch (Throwable th) {
            result = R3.r_2.m(th);
        }
        // A failed read or parse falls back to an empty list
        if (result instanceof Q3.n_2) {
            result = R3.y_2.h;
        }
        return result;
    }
}
