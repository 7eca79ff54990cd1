/*
 * Captures a view model, a Function1 callback and the changed flags so that Compose can rerun one
 * of two sections through invoke. invoke casts the composer and checks the incoming changed value,
 * then chooses the section from kind and passes the stored flags with bit 0 set.
 */
package app.garage.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/**
 * Restart block for documentsSection (kind 0) or fuelSection (any other kind). Both take the view
 * model and $onSave.
 */
public final class ScreenLambda implements Function2 {
    /**
     * Only 0 selects documentsSection; 1, -1 or any other value selects fuelSection.
     */
    public final int kind;
    public final CloudSyncViewModel $viewModel;
    public final Function1 $onSave;
    public final int $$changed;

    /**
     * The changed flags come before kind.
     */
    public ScreenLambda(CloudSyncViewModel cloudSyncViewModel, Function1 onSave, int changed, int kind) {
        this.kind = kind;
        this.$viewModel = cloudSyncViewModel;
        this.$onSave = onSave;
        this.$$changed = changed;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        // The composer cast and the Integer unboxing run before the switch, so a bad argument
        // throws for either kind.
        int i = this.kind;
        Composer composer = (Composer) composerArg;
        ((Integer) changedArg).intValue();
        switch (i) {
            case 0:
                CloudSyncViewModel cloudSyncViewModel = this.$viewModel;
                Function1 onSave = this.$onSave;
                // Setting bit 0 forces the restarted call to run instead of skipping.
                int iUpdateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1);
                RecordComposables.documentsSection(cloudSyncViewModel, onSave, composer, iUpdateChangedFlags);
                return Unit.INSTANCE;
            default:
                CloudSyncViewModel cloudSyncViewModel2 = this.$viewModel;
                Function1 function1 = this.$onSave;
                int iUpdateChangedFlags2 = RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1);
                // This takes the same arguments in the same order as the documents branch; only
                // the called section differs.
                RecordComposables.fuelSection(cloudSyncViewModel2, function1, composer, iUpdateChangedFlags2);
                return Unit.INSTANCE;
        }
    }
}
