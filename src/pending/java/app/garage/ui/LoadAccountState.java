package app.garage.ui;

/**
 * Copies the cached premium flag and region into UI state, then starts a sync.
 */
public final class LoadAccountState extends W3.i_2 implements f4.m_2 {
    public final H.c0_2 $premiumState;
    public final H.c0_2 $regionState;
    public final CloudSyncViewModel $viewModel;

    public LoadAccountState(CloudSyncViewModel viewModel, H.c0_2 premiumState, H.c0_2 regionState, U3.c_2 continuation) {
        super(2, continuation);
        this.$viewModel = viewModel;
        this.$premiumState = premiumState;
        this.$regionState = regionState;
    }

    @Override
    public final U3.c_2 create(Object value, U3.c_2 continuation) {
        return new LoadAccountState(this.$viewModel, this.$premiumState, this.$regionState, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        Q3.G_2 unit = Q3.G_2.a;
        ((LoadAccountState) create((z5.w_2) scope, (U3.c_2) continuation)).invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        V3.a_2 coroutineSingletons = V3.a_2.COROUTINE_SUSPENDED;
        R3.r_2.S(result);
        CloudSyncViewModel cloudSyncViewModel = this.$viewModel;
        Q3.l_2 cachedPremium = cloudSyncViewModel.getCachedPremium();
        Boolean premium = (Boolean) cachedPremium.h;
        // A null cached premium flag throws here, before either state is written. The region may
        // be null.
        premium.getClass();
        this.$premiumState.setValue(premium);
        this.$regionState.setValue((String) cachedPremium.i);
        // The sync starts only after both states hold the cached values.
        cloudSyncViewModel.startSync(true);
        return Q3.G_2.a;
    }
}
