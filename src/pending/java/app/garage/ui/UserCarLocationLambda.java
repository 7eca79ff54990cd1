package app.garage.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import com.talvara.app.data.cloud.V2Repository;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/**
 * Restart block for settingsContent. It holds every argument of the earlier call so that the same
 * call can be replayed.
 */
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
    public final int $$changed;
    public final int $$changed1;

    /**
     * Several parameters share a type, such as the Strings and the Function0 callbacks. A swapped
     * pair still compiles, so the order must mirror settingsContent.
     */
    public UserCarLocationLambda(V2Repository.UserCarV2 userCarV2, Function0 function0, String str, Function0 function02, Function0 function03, String str2, boolean z, String str3, String str4, Function1 function1, Function0 function04, String str5, String str6, Function1 function12, Function1 function13, boolean z5, int i, int i5) {
        this.$userCar = userCarV2;
        this.$onDismiss = function0;
        this.$actionLabel = str;
        this.$onEdit = function02;
        this.$onDelete = function03;
        this.$options = str2;
        this.$showRecordForm = z;
        this.$title = str3;
        this.$subtitle = str4;
        this.$onSelect = function1;
        this.$onConfirm = function04;
        this.$confirmLabel = str5;
        this.$dismissLabel = str6;
        this.$onOpen = function12;
        this.$onClose = function13;
        this.$needsLocationUpdate = z5;
        this.$$changed = i;
        this.$$changed1 = i5;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer p0 = (Composer) obj;
        ((Integer) obj2).getClass();
        // Only the first flags word gets bit 0, which forces the replay. The second word is passed
        // without the force bit.
        int iUpdateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1);
        int iUpdateChangedFlags2 = RecomposeScopeImplKt.updateChangedFlags(this.$$changed1);
        RecordComposables.settingsContent(this.$userCar, this.$onDismiss, this.$actionLabel, this.$onEdit, this.$onDelete, this.$options, this.$showRecordForm, this.$title, this.$subtitle, this.$onSelect, this.$onConfirm, this.$confirmLabel, this.$dismissLabel, this.$onOpen, this.$onClose, this.$needsLocationUpdate, p0, iUpdateChangedFlags, iUpdateChangedFlags2);
        return Unit.INSTANCE;
    }
}
