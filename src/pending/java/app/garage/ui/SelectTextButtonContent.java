/*
 * Supplies the content of a text button. It passes a remembered click action tied to the
 * selected-index state, an enabled flag that is the inverse of disabled, and label content built
 * from SearchFieldLabel and wrapped by P.f_2.b.
 */
package app.garage.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableIntState;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class SelectTextButtonContent implements Function2 {
    public final boolean disabled;
    public final MutableIntState selectedIndex;
    public final String label;

    public SelectTextButtonContent(boolean disabled, MutableIntState selectedIndex, String label) {
        this.disabled = disabled;
        this.selectedIndex = selectedIndex;
        this.label = label;
    }

    @Override
    public final Object invoke(Object composerArg, Object changed) {
        Composer composer = (Composer) composerArg;
        // Skip recomposition when nothing changed and the composer allows it.
        if ((((Number) changed).intValue() & 3) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            composer.startReplaceGroup(-1305376899);
            Object remembered = composer.rememberedValue();
            if (remembered == Composer.Companion.getEmpty()) {
                // Created only while the slot still holds the empty marker; later passes reuse
                // this setter with the selectedIndex captured at first composition.
                remembered = new StateSetter(1, this.selectedIndex);
                composer.updateRememberedValue(remembered);
            }
            Function0 onClick = (Function0) remembered;
            composer.endReplaceGroup();
            // The third argument receives !disabled, so disabled true passes false there. The
            // click action is supplied either way.
            E.t1_2.j(onClick, null, !this.disabled, null, null, null, null, null, null, P.f_2.b(1522082601, new SearchFieldLabel(this.label, 24), composer), composer, 805306374, 506);
        }
        return Unit.INSTANCE;
    }
}
