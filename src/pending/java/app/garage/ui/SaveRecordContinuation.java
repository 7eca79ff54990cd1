/*
 * Fields L$0 to L$6, result and label are the state slots of a suspended
 * CloudSyncViewModel.pushCarData call, with $viewModel fixed at construction. invokeSuspend stores
 * the resume value, marks label and re-enters pushCarData with null for both other arguments and
 * itself as continuation.
 */
package app.garage.ui;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class SaveRecordContinuation extends ContinuationImpl {
    public CloudSyncViewModel L$0;
    public Object L$1;
    public Object L$2;
    public Object L$3;
    public Object L$4;
    public Object L$5;
    public Object L$6;
    public Object result;
    public int label;
    public final CloudSyncViewModel $viewModel;

    public SaveRecordContinuation(CloudSyncViewModel cloudSyncViewModel, ContinuationImpl continuation) {
        super(continuation);
        this.$viewModel = cloudSyncViewModel;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // The sign bit tells the state machine that this continuation is being resumed.
        this.label |= Integer.MIN_VALUE;
        return CloudSyncViewModel.pushCarData(this.$viewModel, null, null, this);
    }
}
