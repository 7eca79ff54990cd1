/*
 * Keeps the suspension state of CloudSyncViewModel.runSyncStep, so that method can be re-entered
 * when it resumes.
 */
package app.garage.ui;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class CaptureContinuation extends ContinuationImpl {
    public String L$0;
    public Object result;
    public int label;
    public final CloudSyncViewModel owner;

    public CaptureContinuation(CloudSyncViewModel cloudSyncViewModel, ContinuationImpl completion) {
        super(completion);
        this.owner = cloudSyncViewModel;
    }

    @Override
    public final Object invokeSuspend(Object resumeResult) {
        this.result = resumeResult;
        // Setting the sign bit marks the next call as a resume, so runSyncStep reuses this frame.
        this.label |= Integer.MIN_VALUE;
        return this.owner.runSyncStep(null, null, this);
    }
}
