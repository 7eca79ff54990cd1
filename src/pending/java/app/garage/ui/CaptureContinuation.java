package app.garage.ui;

public final class CaptureContinuation extends W3.c_2 {
    public String L$0;
    public Object result;
    public int label;
    public final CloudSyncViewModel owner;

    public CaptureContinuation(CloudSyncViewModel cloudSyncViewModel, W3.c_2 completion) {
        super(completion);
        this.owner = cloudSyncViewModel;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.owner.runSyncStep(null, null, this);
    }
}
