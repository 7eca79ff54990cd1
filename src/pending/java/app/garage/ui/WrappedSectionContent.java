/*
 * Compose restart block shared by DurationSelector and RegistrationPrompt: it stores a long, a
 * callback and flags, and $kind selects which composable invoke calls again.
 */
package app.garage.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/**
 * $kind 0 renders DurationSelector with $content as Function1. Any other value renders
 * RegistrationPrompt with $content as Function0. Both force bit 0 of $changed on.
 */
public final class WrappedSectionContent implements Function2 {
    /**
     * Typed Q3.f_2 so either callback type fits; a callback not matching $kind throws
     * ClassCastException in invoke.
     */
    public final Q3.f_2 $content;
    public final int $changed;
    /**
     * Passed unchanged as the first argument in both branches.
     */
    public final long $modifier;
    public final int $kind;

    public WrappedSectionContent(long modifier, Q3.f_2 content, int changed, int kind) {
        this.$modifier = modifier;
        this.$content = content;
        this.$changed = changed;
        this.$kind = kind;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        Integer changed = (Integer) changedArg;
        switch (this.$kind) {
            case 0:
                // The Integer's value is read but never used; only the stored $changed drives the
                // flags.
                changed.intValue();
                RecordComposables.DurationSelector(this.$modifier, (Function1) this.$content, composer, RecomposeScopeImplKt.updateChangedFlags(this.$changed | 1));
                return Unit.INSTANCE;
            default:
                changed.getClass();
                SetupCards.RegistrationPrompt(this.$modifier, (Function0) this.$content, composer, RecomposeScopeImplKt.updateChangedFlags(this.$changed | 1));
                return Unit.INSTANCE;
        }
    }
}
