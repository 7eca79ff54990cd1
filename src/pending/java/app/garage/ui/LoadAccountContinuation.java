/*
 * Continuation object for CloudSyncViewModel.processPendingOperations. It holds the resumed result
 * and the state label between suspensions, and re-enters that function when resumed.
 */
package app.garage.ui;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class LoadAccountContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final CloudSyncViewModel owner;
    /**
     * This class never writes this field.
     */
    public CloudSyncViewModel viewModel;

    public LoadAccountContinuation(CloudSyncViewModel owner, ContinuationImpl continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // The result is stored before re-entry so the resumed function can read it.
        this.result = result;
        // Sign bit marks the continuation as resumed
        this.label |= Integer.MIN_VALUE;
        // The continuation passes itself so the function can read label and result and continue
        // from where it stopped.
        return CloudSyncViewModel.processPendingOperations(this.owner, this);
    }
}
