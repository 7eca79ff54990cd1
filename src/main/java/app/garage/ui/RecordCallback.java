package app.garage.ui;

import com.talvara.app.data.Record;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

/**
 * Passes record to onRecord. Every kind does the same, so kind changes nothing here.
 */
public final class RecordCallback implements Function0 {
    public final int kind;
    public final Function1 onRecord;
    public final Record record;

    public RecordCallback(Function1 onRecord, Record record, int kind) {
        this.kind = kind;
        this.onRecord = onRecord;
        this.record = record;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                // A null onRecord throws NullPointerException here.
                this.onRecord.invoke(this.record);
                return Unit.INSTANCE;
            case 1:
                this.onRecord.invoke(this.record);
                return Unit.INSTANCE;
            default:
                this.onRecord.invoke(this.record);
                return Unit.INSTANCE;
        }
    }
}
