/*
 * Click action that adds or removes one item id in a set held by a state, depending on the add
 * flag fixed at construction.
 */
package app.garage.ui;

import androidx.compose.runtime.MutableState;

import java.util.LinkedHashSet;
import java.util.Set;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class SetUpdateAction implements Function0 {
    public final boolean add;
    public final long itemId;
    public final MutableState selectedIds;

    public SetUpdateAction(boolean add, long itemId, MutableState selectedIds) {
        this.add = add;
        this.itemId = itemId;
        this.selectedIds = selectedIds;
    }

    @Override
    public final Object invoke() {
        LinkedHashSet updated;
        if (this.add) {
            updated = R3.J_2.S((Set) this.selectedIds.getValue(), this.itemId);
        } else {
            updated = R3.J_2.W((Set) this.selectedIds.getValue(), this.itemId);
        }
        // The set returned by R3.J_2.S or R3.J_2.W is written back as the state's value, so the
        // state now holds that returned set.
        this.selectedIds.setValue(updated);
        return Unit.INSTANCE;
    }
}
