/*
 * Resumption state for CloudSyncViewModel.syncCarsForUser. invokeSuspend stores the incoming
 * result and calls syncCarsForUser again with a null argument, the outer view model and this
 * continuation, which carries the saved fields.
 */
package app.garage.ui;

import java.util.Collection;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class LoadRecordsContinuation extends ContinuationImpl {
   public CloudSyncViewModel L$0;
   public String L$1;
   public Collection L$2;
   public Object L$3;
   public Object L$4;
   public Object L$5;
   public Object L$6;
   public String L$7;
   public long J$0;
   public Object result;
   public int label;
   public final CloudSyncViewModel outer;

   public LoadRecordsContinuation(CloudSyncViewModel outer, ContinuationImpl completion) {
      super(completion);
      this.outer = outer;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      // By Kotlin's coroutine convention, the set sign bit tells the suspend function it is
      // resuming with this existing continuation rather than starting fresh.
      this.label |= Integer.MIN_VALUE;
      return CloudSyncViewModel.syncCarsForUser(this.outer, null, this);
   }
}
