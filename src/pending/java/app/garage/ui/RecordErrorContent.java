/*
 * One composable replay class serving three calls, chosen by $variant: 0 calls
 * RecordComposables.HistoryContent, 1 calls RecordComposables.sectionHeader, and any other value
 * calls CoroutineUtils.recordErrorContent. The three Object fields are cast to the types each call
 * needs only when invoke runs, so a mismatch throws ClassCastException then, not at construction.
 * Every branch sets bit 0 of the stored flags before updateChangedFlags.
 */
package app.garage.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import app.common.CoroutineUtils;
import com.talvara.app.data.RecordAccessError;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class RecordErrorContent implements Function2 {
    public final int $variant;
    public final Object $first;
    public final Object $third;
    public final Object $second;
    public final int $$changed;

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        switch (this.$variant) {
            case 0:
                Composer composer = (Composer) composerArg;
                ((Number) changedArg).intValue();
                // Variant 0 passes $second before $third, while the default branch passes $third
                // before $second.
                RecordComposables.HistoryContent((CloudSyncViewModel) this.$first, (Function1) this.$second, (Function0) this.$third, composer, RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1));
                return Unit.INSTANCE;
            case 1:
                Composer composer2 = (Composer) composerArg;
                ((Number) changedArg).intValue();
                RecordComposables.sectionHeader((String) this.$first, (String) this.$second, (T.q_2) this.$third, composer2, RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1));
                return Unit.INSTANCE;
            default:
                Composer composer3 = (Composer) composerArg;
                ((Number) changedArg).intValue();
                CoroutineUtils.recordErrorContent((RecordAccessError) this.$first, (Function0) this.$third, (Function0) this.$second, composer3, RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1));
                return Unit.INSTANCE;
        }
    }

    /**
     * The general constructor takes changed, then variant last.
     */
    public RecordErrorContent(Object first, Object second, Object third, int changed, int variant) {
        this.$variant = variant;
        this.$first = first;
        this.$second = second;
        this.$third = third;
        this.$$changed = changed;
    }

    /**
     * Fixes variant 2 and stores primaryAction in $third and secondaryAction in $second, so the
     * default branch passes them back as primary then secondary.
     */
    public RecordErrorContent(RecordAccessError recordAccessError, Function0 primaryAction, Function0 secondaryAction, int changed) {
        this.$variant = 2;
        this.$first = recordAccessError;
        this.$third = primaryAction;
        this.$second = secondaryAction;
        this.$$changed = changed;
    }
}
