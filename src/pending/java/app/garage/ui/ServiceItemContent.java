/*
 * Renders one service item row as text. The title comes from
 * ServiceTranslations.localizeItemTitle, given the row's external key, its name and the suffix. It
 * is then passed with fixed layout arguments to E.P3_2.b.
 */
package app.garage.ui;

import androidx.compose.runtime.Composer;

import com.talvara.app.data.cloud.V2Repository;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ServiceItemContent implements Function2 {
    public final V2Repository.ServiceItemRow row;
    public final String suffix;

    public ServiceItemContent(V2Repository.ServiceItemRow row, String suffix) {
        this.row = row;
        this.suffix = suffix;
    }

    @Override
    public final Object invoke(Object composerArg, Object changed) {
        Composer composer = (Composer) composerArg;
        // Skip recomposition when nothing changed and the composer allows it.
        if ((((Number) changed).intValue() & 3) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            // The title is derived again on every pass that is not skipped, and no result is kept
            // between passes.
            V2Repository.ServiceItemRow row = this.row;
            E.P3_2.b(ServiceTranslations.localizeItemTitle(row.getExternal_key(), row.getName(), this.suffix), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 2, false, 2, 0, null, null, composer, 0, 3120, 120830);
        }
        return Unit.INSTANCE;
    }
}
