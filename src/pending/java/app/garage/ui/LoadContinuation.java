package app.garage.ui;

public final class LoadContinuation extends W3.c_2 {
    public CloudSyncViewModel L$0;
    public Object value;
    public int label;
    public final CloudSyncViewModel store;

    public LoadContinuation(CloudSyncViewModel cloudSyncViewModel, W3.c_2 completion) {
        super(completion);
        this.store = cloudSyncViewModel;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.value = obj;
        this.label |= Integer.MIN_VALUE;
        return this.store.getPremiumStatus(this);
    }
}
