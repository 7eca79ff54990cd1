package app.garage.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * $showPager 0 renders DurationSelector with $content as f4.j_2. Any other value renders
 * RegistrationPrompt with $content as Function0. Both force bit 0 of $currentPurchaseIndex on.
 */
public final class WrappedSectionContent implements f4.m_2 {
    public final Q3.f_2 $content;
    public final int $currentPurchaseIndex;
    public final long $modifier;
    public final int $showPager;

    public WrappedSectionContent(long modifier, Q3.f_2 content, int currentPurchaseIndex, int showPager) {
        this.$modifier = modifier;
        this.$content = content;
        this.$currentPurchaseIndex = currentPurchaseIndex;
        this.$showPager = showPager;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        Integer changed = (Integer) changedArg;
        switch (this.$showPager) {
            case 0:
                changed.intValue();
                RecordComposables.DurationSelector(this.$modifier, (f4.j_2) this.$content, composer, RecomposeScopeImplKt.updateChangedFlags(this.$currentPurchaseIndex | 1));
                return Unit.INSTANCE;
            default:
                changed.getClass();
                SetupCards.RegistrationPrompt(this.$modifier, (Function0) this.$content, composer, RecomposeScopeImplKt.updateChangedFlags(this.$currentPurchaseIndex | 1));
                return Unit.INSTANCE;
        }
    }
}
