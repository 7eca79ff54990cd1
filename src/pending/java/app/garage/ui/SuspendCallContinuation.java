/*
 * Continuation state for CloudSyncViewModel.recordCarMileage. Its fields keep locals of that call,
 * such as a String, two longs and an int, across suspension, and invokeSuspend re-enters the
 * function with this object.
 */
package app.garage.ui;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class SuspendCallContinuation extends ContinuationImpl {
    public CloudSyncViewModel L$0;
    public String L$1;
    public long J$0;
    public long J$1;
    public int I$0;
    public Object result;
    public int label;
    public final CloudSyncViewModel owner;

    public SuspendCallContinuation(CloudSyncViewModel cloudSyncViewModel, ContinuationImpl continuation) {
        super(continuation);
        this.owner = cloudSyncViewModel;
    }

    @Override
    public final Object invokeSuspend(Object resumeResult) {
        this.result = resumeResult;
        // Setting the sign bit of label marks this call as a resume of the saved state rather than
        // a fresh call.
        this.label |= Integer.MIN_VALUE;
        return CloudSyncViewModel.recordCarMileage(this.owner, 0L, 0, 0L, null, this);
    }
}
