/*
 * Continuation state for CloudSyncViewModel.syncCarLocations. Its fields keep a String, an
 * ApproximateLocation, a Map, an Iterator and the current UserCarV2 across suspension, so
 * iteration can continue from the same position on resume.
 */
package app.garage.ui;

import com.talvara.app.data.cloud.V2Repository;
import com.talvara.app.data.location.ApproximateLocation;

import java.util.Iterator;
import java.util.Map;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class SuspendMapContinuation extends ContinuationImpl {
    public CloudSyncViewModel L$0;
    public String L$1;
    public ApproximateLocation L$2;
    public Map L$3;
    public Iterator L$4;
    public V2Repository.UserCarV2 L$5;
    public Object result;
    public int label;
    public final CloudSyncViewModel owner;

    public SuspendMapContinuation(CloudSyncViewModel cloudSyncViewModel, ContinuationImpl continuation) {
        super(continuation);
        this.owner = cloudSyncViewModel;
    }

    @Override
    public final Object invokeSuspend(Object resumeResult) {
        this.result = resumeResult;
        // Marking label with the sign bit tells syncCarLocations that this is a resume and not a
        // new call.
        this.label |= Integer.MIN_VALUE;
        return CloudSyncViewModel.syncCarLocations(this.owner, this);
    }
}
