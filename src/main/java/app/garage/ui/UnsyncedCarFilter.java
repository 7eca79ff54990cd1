/*
 * Filters a list of cars down to those whose client id maps to an id that is not yet in the linked
 * set. Any client id that starts with "v2-" is skipped. Invoke builds a fresh instance holding the
 * three inputs, then runs its body at once and returns the filtered list directly.
 */
package app.garage.ui;

import com.talvara.app.data.Car;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function4;

public final class UnsyncedCarFilter extends SuspendLambda implements Function4<Object, Object, Object, Object, Object> {
    public List cars;
    public Map idsByClientId;
    public Set linkedIds;

    public UnsyncedCarFilter(int arity, Continuation completion) {
        super(arity, completion);
    }

    @Override
    public final Object invoke(Object carsArg, Object idsArg, Object linkedArg, Object continuation) {
        UnsyncedCarFilter unsyncedCarFilter = new UnsyncedCarFilter(4, (Continuation) continuation);
        unsyncedCarFilter.cars = (List) carsArg;
        unsyncedCarFilter.idsByClientId = (Map) idsArg;
        unsyncedCarFilter.linkedIds = (Set) linkedArg;
        return unsyncedCarFilter.invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        Object suspended = IntrinsicsKt.getCOROUTINE_SUSPENDED();
        ResultKt.throwOnFailure(result);
        List<Car> list = (List) this.cars;
        Map map = this.idsByClientId;
        Set set = this.linkedIds;
        List arrayList = new ArrayList();
        // Keep cars without a "v2-" client id whose mapped id is not linked yet.
        for (Car car : list) {
            String cloudClientId = car.getCloudClientId();
            // A car with a null client id gets no mapped id, so it is never kept. A client id that
            // is absent from the map is dropped the same way.
            Long linkedId = cloudClientId != null ? (Long) map.get(cloudClientId) : null;
            String clientKey = car.getCloudClientId();
            // Example: with linked set {3}, client id "abc" mapped to 7 is kept. If "abc" maps to
            // 3 it is dropped, and so is "v2-abc" whatever it maps to.
            if (!(clientKey != null ? clientKey : "").startsWith("v2-")) {
                if (linkedId != null && !set.contains(linkedId)) {
                    arrayList.add(car);
                }
            }
        }
        return arrayList;
    }
}
