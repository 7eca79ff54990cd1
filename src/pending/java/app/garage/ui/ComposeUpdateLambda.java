/*
 * Replays a SetupCards.SetupCard call with the stored title, subtitle, content lambda and flags
 * when invoked with a composer. $variant chooses between two switch branches whose bodies are the
 * same, so its value does not change the output.
 */
package app.garage.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.internal.ComposableLambda;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ComposeUpdateLambda implements Function2 {
    public final int $variant;
    public final String $title;
    public final String $subtitle;
    public final ComposableLambda $content;
    /**
     * Kept as given; each invoke computes the flags passed on from it without altering the field.
     */
    public final int $$changed;

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        int variant = this.$variant;
        Composer composer = (Composer) composerArg;
        ((Number) changedArg).intValue();
        // Both variants render the same setup card.
        switch (variant) {
            case 0: {
                // The stored flags get bit 0 set before updateChangedFlags. The composer's second argument is
                // read only through the Number cast, so a non-Number value throws here.
                int changed = RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1);
                ComposableLambda content = this.$content;
                SetupCards.SetupCard(this.$title, this.$subtitle, content, composer, changed);
                return Unit.INSTANCE;
            }
            // Every variant other than 0, negative ones included, lands here. Example: a stored
            // $$changed of 2 is passed to updateChangedFlags as 3.
            default: {
                int changed = RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1);
                ComposableLambda content = this.$content;
                SetupCards.SetupCard(this.$title, this.$subtitle, content, composer, changed);
                return Unit.INSTANCE;
            }
        }
    }

    /**
     * The constructor takes variant last, after changed.
     */
    public ComposeUpdateLambda(String title, String subtitle, ComposableLambda content, int changed, int variant) {
        this.$variant = variant;
        this.$title = title;
        this.$subtitle = subtitle;
        this.$content = content;
        this.$$changed = changed;
    }
}
