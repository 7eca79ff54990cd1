/*
 * Continuation for CloudSyncViewModel.isPremium. On resume it records the delivered value in
 * result and calls isPremium again, passing itself.
 */
package app.garage.ui;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class StateContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final CloudSyncViewModel owner;

    public StateContinuation(CloudSyncViewModel cloudSyncViewModel, ContinuationImpl completion) {
        super(completion);
        this.owner = cloudSyncViewModel;
    }

    @Override
    public final Object invokeSuspend(Object resumeResult) {
        this.result = resumeResult;
        // The top bit is set and the lower bits of label are kept.
        this.label |= Integer.MIN_VALUE;
        return this.owner.isPremium(this);
    }
}
