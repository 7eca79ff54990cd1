/*
 * A continuation frame for CarViewModel.processRecords that keeps that method's values across
 * suspensions. When resumed, it stores the resume value and calls processRecords again, passing
 * itself.
 */
package app.garage.ui;

import java.util.Iterator;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class RepositoryContinuation extends ContinuationImpl {
    public CarViewModel L$0;
    public Object L$1;
    public Iterator L$2;
    public Iterator L$3;
    public Object result;
    public int label;
    public final CarViewModel this$0;

    public RepositoryContinuation(CarViewModel carViewModel, ContinuationImpl continuation) {
        super(continuation);
        this.this$0 = carViewModel;
    }

    @Override
    public final Object invokeSuspend(Object resumeResult) {
        this.result = resumeResult;
        // The sign bit of label is set before processRecords is re-entered, and the lower bits are
        // kept.
        this.label |= Integer.MIN_VALUE;
        return this.this$0.processRecords(null, this);
    }
}
