/*
 * A composable lambda over one held value. By id, it passes that value's i field to E.T0_2.a or
 * its h field, as a String, to E.P3_2.b, along with the caller's composer. Both branches skip
 * their content when the low two bits of the change argument equal 2 and the composer reports
 * skipping.
 */
package app.garage.ui;

import androidx.compose.runtime.Composer;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class CompositionContent implements Function2 {

    public final int id;

    /**
     * Read in both branches: id 0 uses its i field, and any other id uses its h field.
     */
    public final Q3.l_2 content;

    public CompositionContent(Q3.l_2 labeledValue, int id) {
        this.id = id;
        this.content = labeledValue;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        switch (this.id) {
            case 0:
                Composer composer = (Composer) composerArg;
                // This is the same bit test as elsewhere with the branches swapped: it draws
                // unless the bits equal 2 and the composer is skipping.
                if ((((Number) changedArg).intValue() & 3) != 2 || !composer.getSkipping()) {
                    // The i field is cast to g0.e_2 here, so a value of another type fails at this
                    // cast instead of drawing.
                    E.T0_2.a((g0.e_2) this.content.i, null, null, 0L, composer, 48, 12);
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            default:
                Composer composer2 = (Composer) composerArg;
                if ((((Number) changedArg).intValue() & 3) != 2 || !composer2.getSkipping()) {
                    // The h field must hold a String, or this cast throws before anything is
                    // emitted.
                    E.P3_2.b((String) this.content.h, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer2, 0, 0, 131070);
                } else {
                    composer2.skipToGroupEnd();
                }
                return Unit.INSTANCE;
        }
    }
}
