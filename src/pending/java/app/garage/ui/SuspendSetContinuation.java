/*
 * Continuation state for fetchCloudCars on the owning view model. Its fields keep a String, a Set,
 * two Collections, an Iterator and the current UserCarV2 between suspensions.
 */
package app.garage.ui;

import com.talvara.app.data.cloud.V2Repository;

import java.util.Collection;
import java.util.Iterator;
import java.util.Set;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class SuspendSetContinuation extends ContinuationImpl {
    /**
     * Typed Object, unlike the view-model-typed first slot in the sibling continuations.
     */
    public Object L$0;
    public String L$1;
    public Set L$2;
    public Collection L$3;
    public Iterator L$4;
    public V2Repository.UserCarV2 L$5;
    public Collection L$6;
    public Object result;
    public int label;
    public final CloudSyncViewModel owner;

    public SuspendSetContinuation(CloudSyncViewModel cloudSyncViewModel, ContinuationImpl continuation) {
        super(continuation);
        this.owner = cloudSyncViewModel;
    }

    @Override
    public final Object invokeSuspend(Object resumeResult) {
        this.result = resumeResult;
        // The sign bit marks a resume; fetchCloudCars is called as an instance method on owner.
        this.label |= Integer.MIN_VALUE;
        return this.owner.fetchCloudCars(null, this);
    }
}
