package app.garage.ui;

import app.util.AppUtilsKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ReportVerificationContent implements Function2 {
    public final String $language;

    @Override
    public final Object invoke(Object composerObj, Object changedObj) {
        H.p_2 composer = (H.p_2) composerObj;
        if ((((Number) changedObj).intValue() & 3) == 2 && composer.D()) {
            composer.R();
        } else {
            // The title comes from $language alone, passed to pickLocalized with five language
            // versions. Nothing else from outside is read.
            E.P3_2.b(AppUtilsKt.pickLocalized(this.$language, "Проверка отчёта", "Report verification", "Verificación del informe", "Проверка на отчета", "Перевірка звіту"), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070);
        }
        return Unit.INSTANCE;
    }

    public ReportVerificationContent(String language) {
        this.$language = language;
    }
}
