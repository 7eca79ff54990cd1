package app.garage.ui;

import com.talvara.app.data.cloud.V2Repository;

import java.io.File;
import java.util.List;

import kotlinx.serialization.internal.ArrayListSerializer;
import kotlinx.serialization.json.Json;

/**
 * Writes the record list as JSON to the path and returns success or the caught failure wrapped in
 * Q3.o_2. Nothing is thrown to the caller.
 */
public final class WriteServiceItemsCoroutine extends W3.i_2 implements f4.m_2 {
    public Object L$0;
    public final File $path;
    public final CarViewModel $file;
    public final List $record;

    public WriteServiceItemsCoroutine(File file, CarViewModel carViewModel, List list, U3.c_2 continuation) {
        super(2, continuation);
        this.$path = file;
        this.$file = carViewModel;
        this.$record = list;
    }

    @Override
    public final U3.c_2 create(Object obj, U3.c_2 continuation) {
        WriteServiceItemsCoroutine writeServiceItemsCoroutine = new WriteServiceItemsCoroutine(this.$path, this.$file, this.$record, continuation);
        // create stores the scope object in L$0 because invokeSuspend reads it from there.
        writeServiceItemsCoroutine.L$0 = obj;
        return writeServiceItemsCoroutine;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((WriteServiceItemsCoroutine) create((z5.w_2) obj, (U3.c_2) obj2)).invokeSuspend(Q3.G_2.a);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        V3.a_2 coroutineSingletons = V3.a_2.COROUTINE_SUSPENDED;
        R3.r_2.S(obj);
        z5.w_2 coroutineScope = (z5.w_2) this.L$0;
        Object result;
        try {
            File file = this.$path;
            Json json = this.$file.json;
            json.getSerializersModule();
            // Encoded as a list of V2Repository.ServiceItemRow using the view model's Json. An
            // empty list encodes as "[]".
            b4.i_2.i0(file, json.encodeToString(new ArrayListSerializer(V2Repository.ServiceItemRow.Companion.serializer()), this.$record));
            result = Q3.G_2.a;
        } catch (Throwable th) {
            result = R3.r_2.m(th);
        }
        return new Q3.o_2(result);
    }
}
