/*
 * Resumption state for CloudSyncViewModel.saveRecord. Each invokeSuspend keeps the incoming
 * result, marks label and re-enters saveRecord on the outer view model with two null arguments and
 * this continuation, so the call's progress comes from the fields held here.
 */
package app.garage.ui;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class RecordSaveContinuation extends ContinuationImpl {
   public int label;
   public CloudSyncViewModel L$0;
   public String L$1;
   public Object L$2;
   public Object L$3;
   public Object L$4;
   public Object L$5;
   public Object L$6;
   public Object L$7;
   public Object L$8;
   public Object L$9;
   public Object L$10;
   public Object L$11;
   public Object L$12;
   public Object L$13;
   public String L$14;
   public int I$0;
   public long J$0;
   public Object result;
   public final CloudSyncViewModel outer;

   public RecordSaveContinuation(CloudSyncViewModel outer, ContinuationImpl completion) {
      super(completion);
      this.outer = outer;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      // The set sign bit of label follows Kotlin's coroutine convention: it signals saveRecord to
      // reuse this continuation instead of creating a new one.
      this.label |= Integer.MIN_VALUE;
      return this.outer.saveRecord(null, null, this);
   }
}
