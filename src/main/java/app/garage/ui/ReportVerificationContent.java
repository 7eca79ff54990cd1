/*
 * Composable content that draws a localized report-verification title, or skips the group when the
 * changed flags and a skipping composer allow it.
 */
package app.garage.ui;

import androidx.compose.runtime.Composer;
import app.util.AppUtilsKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ReportVerificationContent implements Function2 {
    public final String language;

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        // Only the low two bits of the flags count: 2 with a skipping composer skips, so 6 (binary
        // 110) also skips, while 0, 1 or 3 draw.
        if ((((Number) changedArg).intValue() & 3) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            // The title comes from language alone, passed to pickLocalized with five language
            // versions. Nothing else from outside is read.
            Composables.Text(AppUtilsKt.pickLocalized(this.language, "Проверка отчёта", "Report verification", "Verificación del informe", "Проверка на отчета", "Перевірка звіту"), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070);
        }
        return Unit.INSTANCE;
    }

    public ReportVerificationContent(String language) {
        this.language = language;
    }
}
