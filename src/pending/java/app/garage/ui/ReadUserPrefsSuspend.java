package app.garage.ui;

import kotlin.Unit;

/**
 * Reads $key from the repository's profileCache. Unlike the other blocks here, invoke returns that
 * value instead of Unit.
 */
public final class ReadUserPrefsSuspend extends W3.i_2 implements f4.m_2 {
    public final String $key;
    public final CloudSyncViewModel $repository;

    public ReadUserPrefsSuspend(CloudSyncViewModel repository, String key, U3.c_2 continuation) {
        super(2, continuation);
        this.$repository = repository;
        this.$key = key;
    }

    @Override
    public final U3.c_2 create(Object value, U3.c_2 continuation) {
        return new ReadUserPrefsSuspend(this.$repository, this.$key, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((ReadUserPrefsSuspend) create((z5.w_2) scope, (U3.c_2) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        V3.a_2 coroutineSingletons = V3.a_2.COROUTINE_SUSPENDED;
        R3.r_2.S(result);
        // There is no suspension point, so the read result is returned directly.
        return this.$repository.profileCache.read(this.$key);
    }
}
