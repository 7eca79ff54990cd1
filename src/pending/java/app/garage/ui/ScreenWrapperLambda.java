/*
 * Recomposition entry that calls a screen composable again with the stored view model. Branch 0
 * casts it to GarageViewModel and calls GarageScreens.AccountScreen; any other branch casts it to
 * UpdateViewModel and calls AppUtilsKt.UpdateScreen.
 */
package app.garage.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import app.ui.GarageScreens;
import app.update.UpdateViewModel;
import app.util.AppUtilsKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ScreenWrapperLambda implements Function2 {
    public final int branch;
    /**
     * Cast differently in each branch; a view model that does not match the branch throws
     * ClassCastException.
     */
    public final androidx.lifecycle.Y_2 viewModel;
    /**
     * Flag word stored when the lambda was built, instead of the one supplied on each call.
     */
    public final int $$changed;

    public ScreenWrapperLambda(androidx.lifecycle.Y_2 viewModel, int changed, int branch) {
        this.branch = branch;
        this.viewModel = viewModel;
        this.$$changed = changed;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        int branch = this.branch;
        Composer composer = (Composer) composerArg;
        ((Integer) changedArg).intValue();
        switch (branch) {
            case 0:
                // The flags passed on are the stored ones with bit 1 set; the value in changedArg is
                // read and dropped.
                int changed = RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1);
                GarageScreens.AccountScreen((GarageViewModel) this.viewModel, composer, changed);
                return Unit.INSTANCE;
            default:
                // Same derivation as branch 0: a stored value of 4 becomes 4 | 1 = 5 before
                // updateChangedFlags runs.
                int updateChanged = RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1);
                AppUtilsKt.UpdateScreen((UpdateViewModel) this.viewModel, composer, updateChanged);
                return Unit.INSTANCE;
        }
    }
}
