/*
 * Composable content lambda whose branch selects what to draw from one captured object. Branch 0
 * uses a SortControlsLambda label, 1 a CatalogMake name, 2 a List handed on to a
 * ListContentLambda, 3 a g0.e_2 value, and every other value a Car label from VehicleRegistration.
 * Each branch first checks the changed flags and skips drawing when composition allows it.
 */
package app.garage.ui;

import androidx.compose.runtime.Composer;

import com.talvara.app.data.Car;
import com.talvara.app.data.VehicleRegistration;
import com.talvara.app.data.catalog.CatalogMake;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ItemLabelContent implements Function2 {
    /**
     * Fixes the type that captured must have. A branch built with the wrong object throws
     * ClassCastException on its first render.
     */
    public final int branch;
    /**
     * Stored as Object and cast separately in each branch.
     */
    public final Object captured;

    public ItemLabelContent(int branch, Object captured) {
        this.branch = branch;
        this.captured = captured;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        switch (this.branch) {
            case 0:
                Composer composer = (Composer) composerArg;
                // Skip when no input changed and the composer allows skipping.
                if ((((Number) changedArg).intValue() & 3) == 2 && composer.getSkipping()) {
                    composer.skipToGroupEnd();
                } else {
                    // Passes the label String as the first argument and leaves the other value
                    // arguments at zero, null or false.
                    E.P3_2.b(((SortControlsLambda) this.captured).label, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070);
                }
                return Unit.INSTANCE;
            case 1:
                Composer composer2 = (Composer) composerArg;
                // Same skip test as branch 0. With changed 6, 6 & 3 is 2, so the branch is skipped
                // if the composer is skipping; with changed 1, the result is 1 and the branch
                // renders.
                if ((((Number) changedArg).intValue() & 3) == 2 && composer2.getSkipping()) {
                    composer2.skipToGroupEnd();
                } else {
                    E.P3_2.b(((CatalogMake) this.captured).getName(), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer2, 0, 0, 131070);
                }
                return Unit.INSTANCE;
            case 2:
                Composer composer3 = (Composer) composerArg;
                if ((((Number) changedArg).intValue() & 3) == 2 && composer3.getSkipping()) {
                    composer3.skipToGroupEnd();
                } else {
                    // The captured list goes into a ListContentLambda built with branch 1, which
                    // is then passed on as content.
                    r.c_2.a(androidx.compose.foundation.a_2.b(androidx.compose.foundation.layout.c_2.c, a0.u_2.b(0.08F, a0.u_2.b), a0.K_2.a), null, false, P.f_2.b(-2123159059, new ListContentLambda(1, (List) this.captured), composer3), composer3, 3078);
                }
                return Unit.INSTANCE;
            case 3:
                Composer composer4 = (Composer) composerArg;
                if ((((Number) changedArg).intValue() & 3) == 2 && composer4.getSkipping()) {
                    composer4.skipToGroupEnd();
                } else {
                    // Reads field a from the value the composer provides for E.o0.a on each
                    // render, so a change there is picked up the next time this recomposes.
                    long color = ((E.m0_2) composer4.consume(E.o0.a)).a;
                    E.T0_2.a((g0.e_2) this.captured, null, null, color, composer4, 48, 4);
                }
                return Unit.INSTANCE;
            default:
                Composer composer5 = (Composer) composerArg;
                if ((((Number) changedArg).intValue() & 3) == 2 && composer5.getSkipping()) {
                    composer5.skipToGroupEnd();
                } else {
                    // The Car cast is in the default case, so any branch value other than 0 to 3
                    // expects a Car.
                    E.P3_2.b(VehicleRegistration.INSTANCE.label((Car) this.captured), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 2, false, 2, 0, null, null, composer5, 0, 3120, 120830);
                }
                return Unit.INSTANCE;
        }
    }
}
