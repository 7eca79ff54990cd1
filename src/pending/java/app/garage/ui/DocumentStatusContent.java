/*
 * Composable content for document expiry, driven by one count. Variant 0 picks localized text and
 * a color value and passes them to E.P3_2.b; any other variant picks an icon value and a tint the
 * same way and passes them to E.T0_2.a. Each choice depends only on whether the count is zero. The
 * language and the color and tint values are read through composer.consume on each run, and both
 * variants share the same skip rule and return Unit.
 */
package app.garage.ui;

import androidx.compose.runtime.Composer;

import app.util.AppUtilsKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class DocumentStatusContent implements Function2 {
    public final int $variant;
    /**
     * Compared only against zero: any nonzero value, negative included, takes the expiring branch,
     * and the number itself shows up only in variant 0's text.
     */
    public final int $expiringCount;

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        Unit unit = Unit.INSTANCE;
        int count = this.$expiringCount;
        // Variant 0 renders the status text, the other variant the status icon.
        switch (this.$variant) {
            case 0:
                Composer composer = (Composer) composerArg;
                // When the low two bits of the changed argument equal 2 and the composer is skipping,
                // only composer.skipToGroupEnd() runs. Any other bit pattern draws the content.
                if ((3 & ((Number) changedArg).intValue()) == 2 && composer.getSkipping()) {
                    composer.skipToGroupEnd();
                } else {
                    String text;
                    if (count == 0) {
                        // Each branch opens with its own constant key, and a single
                        // endReplaceGroup() follows the if/else. Keep the keys distinct when
                        // adding a branch.
                        composer.startReplaceGroup(-1385318737);
                        // Count 0 passes two strings to localizeCommon; nonzero counts pass five
                        // versions to pickLocalized instead.
                        text = AppUtilsKt.localizeCommon((String) composer.consume(RecordComposables.LocalLanguage), "Документы: всё в порядке", "Documents are up to date");
                    } else {
                        composer.startReplaceGroup(-1385219816);
                        // All five strings are built from count on every run before pickLocalized
                        // picks one, so the work does not depend on the language.
                        text = AppUtilsKt.pickLocalized((String) composer.consume(RecordComposables.LocalLanguage), com.revenuecat.purchases.paywalls.components.common.a_2.g(count, "Документов истекает в ближайшие 30 дней: "), com.revenuecat.purchases.paywalls.components.common.a_2.g(count, "Documents expiring within 30 days: "), com.revenuecat.purchases.paywalls.components.common.a_2.g(count, "Documentos que vencen en los próximos 30 días: "), com.revenuecat.purchases.paywalls.components.common.a_2.g(count, "Документи с изтичане през следващите 30 дни: "), com.revenuecat.purchases.paywalls.components.common.a_2.g(count, "Документи, термін дії яких спливає протягом 30 днів: "));
                    }
                    composer.endReplaceGroup();
                    long color;
                    // The color choice tests count again in its own group pair, closed by the
                    // endReplaceGroup below, separate from the text groups above.
                    if (count == 0) {
                        composer.startReplaceGroup(232423502);
                        color = ((E.m0_2) composer.consume(E.o0.a)).s;
                    } else {
                        composer.startReplaceGroup(232425027);
                        color = ((E.m0_2) composer.consume(E.o0.a)).w;
                    }
                    composer.endReplaceGroup();
                    E.P3_2.b(text, null, color, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131066);
                }
                return unit;
            default:
                Composer composer2 = (Composer) composerArg;
                // Same low-two-bit rule: for example a changed value of 6 with a skipping composer
                // skips, while 1 draws.
                if ((((Number) changedArg).intValue() & 3) == 2 && composer2.getSkipping()) {
                    composer2.skipToGroupEnd();
                } else {
                    g0.e_2 icon;
                    if (count == 0) {
                        // Zero count: the static field l4.H_2.b is read, and only when it is null
                        // is the path below built and stored there, so later runs reuse that
                        // value.
                        icon = l4.H_2.b;
                        if (icon == null) {
                            g0.d_2 iconBuilder = new g0.d_2("Filled.CheckCircle");
                            int fillType = g0.A_2.a;
                            a0.S_2 fill = new a0.S_2(a0.u_2.b);
                            H.W0_2 path = new H.W0_2(3, false);
                            path.m(12.0f, 2.0f);
                            path.f(6.48f, 2.0f, 2.0f, 6.48f, 2.0f, 12.0f);
                            path.o(4.48f, 10.0f, 10.0f, 10.0f);
                            path.o(10.0f, -4.48f, 10.0f, -10.0f);
                            path.n(17.52f, 2.0f, 12.0f, 2.0f);
                            path.e();
                            path.m(10.0f, 17.0f);
                            path.l(-5.0f, -5.0f);
                            path.l(1.41f, -1.41f);
                            path.k(10.0f, 14.17f);
                            path.l(7.59f, -7.59f);
                            path.k(19.0f, 8.0f);
                            path.l(-9.0f, 9.0f);
                            path.e();
                            g0.d_2.a(iconBuilder, path.h, fill);
                            icon = iconBuilder.b();
                            l4.H_2.b = icon;
                        }
                    } else {
                        // Nonzero counts take the value of p2.a_2.z() and build nothing here.
                        icon = p2.a_2.z();
                    }
                    long tint;
                    // Only the tint choice opens replace groups in this variant; the icon choice
                    // above opens none.
                    if (count == 0) {
                        composer2.startReplaceGroup(232433125);
                        tint = ((E.m0_2) composer2.consume(E.o0.a)).a;
                    } else {
                        composer2.startReplaceGroup(232434371);
                        tint = ((E.m0_2) composer2.consume(E.o0.a)).w;
                    }
                    composer2.endReplaceGroup();
                    E.T0_2.a(icon, null, null, tint, composer2, 48, 4);
                }
                return unit;
        }
    }

    /**
     * Parameters come as count then variant, the reverse of the field order.
     */
    public DocumentStatusContent(int expiringCount, int variant) {
        this.$variant = variant;
        this.$expiringCount = expiringCount;
    }
}
