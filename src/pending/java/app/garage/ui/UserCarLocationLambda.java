/*
 * Restart lambda for settingsContent, which takes sixteen arguments plus the composer. Each
 * argument is stored in its own field and replayed in the same order, so a change to
 * settingsContent's parameter list must be mirrored in the constructor, the fields and the call.
 * The incoming changed argument is only null-checked and is not used.
 */
package app.garage.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import com.talvara.app.data.cloud.V2Repository;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class UserCarLocationLambda implements Function2 {
    public final V2Repository.UserCarV2 $userCar;
    public final Function0 $onDismiss;
    public final String $actionLabel;
    public final Function0 $onEdit;
    public final Function0 $onDelete;
    public final String $options;
    public final boolean $showRecordForm;
    public final String $title;
    public final String $subtitle;
    public final Function1 $onSelect;
    public final Function0 $onConfirm;
    public final String $confirmLabel;
    public final String $dismissLabel;
    public final Function1 $onOpen;
    public final Function1 $onClose;
    public final boolean $needsLocationUpdate;
    /**
     * Mask for the first group of arguments, the one that carries the force bit.
     */
    public final int $$changed;
    /**
     * Second mask, needed because sixteen arguments do not fit in a single changed int; Compose
     * packs each argument's change state into a few bits.
     */
    public final int $$changed1;

    public UserCarLocationLambda(V2Repository.UserCarV2 userCarV2, Function0 onDismiss, String actionLabel, Function0 onEdit, Function0 onDelete, String options, boolean showRecordForm, String title, String subtitle, Function1 onSelect, Function0 onConfirm, String confirmLabel, String dismissLabel, Function1 onOpen, Function1 onClose, boolean needsLocationUpdate, int changed, int changed1) {
        this.$userCar = userCarV2;
        this.$onDismiss = onDismiss;
        this.$actionLabel = actionLabel;
        this.$onEdit = onEdit;
        this.$onDelete = onDelete;
        this.$options = options;
        this.$showRecordForm = showRecordForm;
        this.$title = title;
        this.$subtitle = subtitle;
        this.$onSelect = onSelect;
        this.$onConfirm = onConfirm;
        this.$confirmLabel = confirmLabel;
        this.$dismissLabel = dismissLabel;
        this.$onOpen = onOpen;
        this.$onClose = onClose;
        this.$needsLocationUpdate = needsLocationUpdate;
        this.$$changed = changed;
        this.$$changed1 = changed1;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        ((Integer) changedArg).getClass();
        // Only the first mask gets 1 ORed in, because the force-recompose bit lives in the first
        // mask alone.
        int iUpdateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1);
        // The second mask passes through updateChangedFlags unchanged apart from that call,
        // without a force bit.
        int iUpdateChangedFlags2 = RecomposeScopeImplKt.updateChangedFlags(this.$$changed1);
        RecordComposables.settingsContent(this.$userCar, this.$onDismiss, this.$actionLabel, this.$onEdit, this.$onDelete, this.$options, this.$showRecordForm, this.$title, this.$subtitle, this.$onSelect, this.$onConfirm, this.$confirmLabel, this.$dismissLabel, this.$onOpen, this.$onClose, this.$needsLocationUpdate, composer, iUpdateChangedFlags, iUpdateChangedFlags2);
        return Unit.INSTANCE;
    }
}
