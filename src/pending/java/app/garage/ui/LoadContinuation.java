/*
 * Saves the suspension state of CloudSyncViewModel.getPremiumStatus; invokeSuspend stores the
 * resumed value, sets the label's sign bit to mark a resume, and calls the method again with this
 * frame.
 */
package app.garage.ui;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class LoadContinuation extends ContinuationImpl {
    public CloudSyncViewModel L$0;
    public Object value;
    public int label;
    public final CloudSyncViewModel store;

    public LoadContinuation(CloudSyncViewModel cloudSyncViewModel, ContinuationImpl completion) {
        super(completion);
        this.store = cloudSyncViewModel;
    }

    @Override
    public final Object invokeSuspend(Object resumeResult) {
        this.value = resumeResult;
        this.label |= Integer.MIN_VALUE;
        return this.store.getPremiumStatus(this);
    }
}
