/*
 * Continuation for CloudSyncViewModel.uploadPendingRecords. On resume it stores the delivered
 * value in result, sets the top bit of label and calls uploadPendingRecords again, passing itself.
 * The L$ fields provide slots for a view model, an Iterator, a Record and a Car.
 */
package app.garage.ui;

import com.talvara.app.data.Car;
import com.talvara.app.data.Record;

import java.util.Iterator;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class RegistrationContinuation extends ContinuationImpl {
    public CloudSyncViewModel L$0;
    public Iterator L$1;
    public Record L$2;
    public Car L$3;
    public CloudSyncViewModel L$4;
    public Object result;
    public int label;
    public final CloudSyncViewModel owner;

    public RegistrationContinuation(CloudSyncViewModel cloudSyncViewModel, ContinuationImpl completion) {
        super(completion);
        this.owner = cloudSyncViewModel;
    }

    @Override
    public final Object invokeSuspend(Object resumeResult) {
        this.result = resumeResult;
        // OR-ing in Integer.MIN_VALUE sets the top bit and keeps the lower bits; for example,
        // label 1 becomes -2147483647.
        this.label |= Integer.MIN_VALUE;
        return CloudSyncViewModel.uploadPendingRecords(this.owner, this);
    }
}
