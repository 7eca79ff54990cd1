/*
 * Sends a recomposition to one of three composable functions picked by the stored kind, passing
 * each the composer and the stored changed flags. The fields never change, so one instance always
 * redraws the same target.
 */
package app.garage.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import app.cars.CarList;
import app.ui.GarageScreens;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Composable body chosen by kind. Every branch passes $$changed | 1 through updateChangedFlags. Ids 2
 * and above all draw SetupCard.
 */
public final class SetupFooterContent implements Function2 {
    public final int kind;
    public final int $$changed;

    /**
     * Arguments come in as changed first and kind second, the reverse of the field order.
     */
    public SetupFooterContent(int changed, int kind) {
        this.kind = kind;
        this.$$changed = changed;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        int kind = this.kind;
        Composer composer = (Composer) composerArg;
        ((Integer) changedArg).intValue();
        switch (kind) {
            case 0:
                GarageScreens.LegalFooter(RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1), composer);
                break;
            case 1:
                CarList.CarListScreen(RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1), composer);
                break;
            case 2:
                SetupCards.SetupCard(RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1), composer);
                break;
            // Negative kinds fall here too, so a kind of -1 also draws SetupCard.
            default:
                SetupCards.SetupCard(RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1), composer);
                break;
        }
        return Unit.INSTANCE;
    }
}
