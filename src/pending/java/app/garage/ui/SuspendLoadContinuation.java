/*
 * Continuation state for CloudSyncViewModel.enqueueOperation. It saves one view-model reference
 * across suspension, and invokeSuspend re-enters that function with itself.
 */
package app.garage.ui;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class SuspendLoadContinuation extends ContinuationImpl {
    public CloudSyncViewModel L$0;
    public Object result;
    public int label;
    public final CloudSyncViewModel owner;

    public SuspendLoadContinuation(CloudSyncViewModel cloudSyncViewModel, ContinuationImpl continuation) {
        super(continuation);
        this.owner = cloudSyncViewModel;
    }

    @Override
    public final Object invokeSuspend(Object resumeResult) {
        this.result = resumeResult;
        // The sign bit in label flags a resume, and the stored result is what the awaited call
        // produced.
        this.label |= Integer.MIN_VALUE;
        return CloudSyncViewModel.enqueueOperation(this.owner, null, this);
    }
}
