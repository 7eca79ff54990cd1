package app.garage.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import app.ui.GarageScreens;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * One of three composables is picked by $$default. The fields are typed Object because each
 * variant casts them differently, so the fields must match the variant or a ClassCastException is
 * thrown.
 */
public final class ParameterizedComposable implements f4.m_2 {
    public final int $$default;
    public final int $$changed;
    public final boolean $showWelcomeDialog;
    public final Object $warrantyShown;
    public final Object $welcomePages;

    /**
     * This constructor always selects variant 0, fuelTypeSummary.
     */
    public ParameterizedComposable(String warrantyShown, List welcomePages, boolean showWelcomeDialog, int changed) {
        this.$$default = 0;
        this.$warrantyShown = warrantyShown;
        this.$welcomePages = welcomePages;
        this.$showWelcomeDialog = showWelcomeDialog;
        this.$$changed = changed;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        ((Integer) changedArg).intValue();
        switch (this.$$default) {
            case 0:
                RecordComposables.fuelTypeSummary((String) this.$warrantyShown, (List) this.$welcomePages, this.$showWelcomeDialog, composer, RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1));
                return Unit.INSTANCE;
            case 1:
                RecordComposables.WelcomePager(this.$showWelcomeDialog, (Function0) this.$warrantyShown, (f4.j_2) this.$welcomePages, composer, RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1));
                return Unit.INSTANCE;
            default:
                GarageScreens.DeleteAccountSection(this.$showWelcomeDialog, (String) this.$warrantyShown, (Function0) this.$welcomePages, composer, RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1));
                return Unit.INSTANCE;
        }
    }

    /**
     * Variant 1 needs a Function0 and an f4.j_2. Any other variant value needs a String and a
     * Function0.
     */
    public ParameterizedComposable(boolean showWelcomeDialog, Object warrantyShown, Q3.f_2 welcomePages, int changed, int variant) {
        this.$$default = variant;
        this.$showWelcomeDialog = showWelcomeDialog;
        this.$warrantyShown = warrantyShown;
        this.$welcomePages = welcomePages;
        this.$$changed = changed;
    }
}
