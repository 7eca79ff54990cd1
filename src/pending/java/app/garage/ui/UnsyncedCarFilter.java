package app.garage.ui;

import com.talvara.app.data.Car;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Reduces the car list to cars whose client id maps to an id that is not yet in the linked set.
 */
public final class UnsyncedCarFilter extends W3.i_2 implements f4.o_2 {
    public List cars;
    public Map idsByClientId;
    public Set linkedIds;

    public UnsyncedCarFilter(int arity, U3.c_2 completion) {
        super(arity, completion);
    }

    @Override
    public final Object g(Object carsArg, Object idsArg, Object linkedArg, Object continuation) {
        // Each call gets its own instance holding the three inputs, so calls never share them.
        UnsyncedCarFilter unsyncedCarFilter = new UnsyncedCarFilter(4, (U3.c_2) continuation);
        unsyncedCarFilter.cars = (List) carsArg;
        unsyncedCarFilter.idsByClientId = (Map) idsArg;
        unsyncedCarFilter.linkedIds = (Set) linkedArg;
        return unsyncedCarFilter.invokeSuspend(Q3.G_2.a);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        V3.a_2 suspended = V3.a_2.COROUTINE_SUSPENDED;
        R3.r_2.S(result);
        List<Car> list = (List) this.cars;
        Map map = this.idsByClientId;
        Set set = this.linkedIds;
        List arrayList = new ArrayList();
        // Keep cars without a "v2-" client id whose mapped id is not linked yet.
        for (Car car : list) {
            String cloudClientId = car.getCloudClientId();
            // Example: client id "abc" mapped to 42 with 42 absent from linkedIds keeps the car;
            // if 42 is linked, or "abc" is not in the map, it is dropped.
            Long linkedId = cloudClientId != null ? (Long) map.get(cloudClientId) : null;
            String clientKey = car.getCloudClientId();
            // A car without a client id has no mapped id, so the check below always drops it.
            if (!v5.s_2.i0(clientKey != null ? clientKey : "", "v2-")) {
                if (linkedId != null && !set.contains(linkedId)) {
                    arrayList.add(car);
                }
            }
        }
        return arrayList;
    }
}
