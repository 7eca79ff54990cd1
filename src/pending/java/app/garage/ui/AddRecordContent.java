/*
 * Supplies composable content for one of two uses, chosen by variant. Variant 0 reads two boolean
 * states and passes them to z1.s_2.o, together with two remembered change callbacks built over
 * those same states. Any other variant treats the first state as a selected car and the second as
 * a language value. It then picks an icon and a pair of texts for adding a car when no car is set,
 * and for adding a record otherwise. Both branches run only when the skip check fails.
 */
package app.garage.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableState;

import com.talvara.app.data.Car;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class AddRecordContent implements Function2 {
    public final int variant;
    public final MutableState firstState;
    public final MutableState secondState;

    public AddRecordContent(MutableState firstState, MutableState secondState, int variant) {
        this.variant = variant;
        this.firstState = firstState;
        this.secondState = secondState;
    }

    @Override
    public final Object invoke(Object composerArg, Object changed) {
        Composer composer = (Composer) composerArg;
        // Skip recomposition when nothing changed and the composer allows it.
        if ((((Number) changed).intValue() & 3) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            switch (this.variant) {
                case 0:
                    boolean firstChecked = (Boolean) this.firstState.getValue();
                    boolean secondChecked = (Boolean) this.secondState.getValue();
                    // The group key and the order of the two remembered slots must stay the same
                    // between compositions, because the composer matches remembered values by
                    // their position inside this group.
                    composer.startReplaceGroup(-2080007379);
                    Object remembered = composer.rememberedValue();
                    H.W_2 emptySlot = Composer.Companion.getEmpty();
                    // Each callback is created only on the first pass, while its slot still holds
                    // the empty marker, and is reused afterwards. This keeps the same callback
                    // object across recompositions.
                    if (remembered == emptySlot) {
                        remembered = new StateUpdateLambda(this.firstState, 3);
                        composer.updateRememberedValue(remembered);
                    }
                    Function1 onFirstChange = (Function1) remembered;
                    Object rememberedSecond = A.k_2.h(composer, false, -2080006769);
                    if (rememberedSecond == emptySlot) {
                        rememberedSecond = new StateUpdateLambda(this.secondState, 4);
                        composer.updateRememberedValue(rememberedSecond);
                    }
                    Function1 onSecondChange = (Function1) rememberedSecond;
                    composer.endReplaceGroup();
                    z1.s_2.o(firstChecked, secondChecked, onFirstChange, onSecondChange, composer, 3456);
                    break;
                default:
                    g0.e_2 icon;
                    // With no car selected, the icon comes from a.a_2.z(). Otherwise the
                    // Filled.Add vector is used.
                    if ((Car) this.firstState.getValue() == null) {
                        icon = a.a_2.z();
                    } else {
                        icon = R3.r_2.a_3;
                        // Build the "add" icon once and cache it.
                        if (icon == null) {
                            g0.d_2 builder = new g0.d_2("Filled.Add");
                            int defaultFill = g0.A_2.a;
                            a0.S_2 fill = new a0.S_2(a0.u_2.b);
                            H.W0_2 path = new H.W0_2(3, false);
                            path.m(19.0f, 13.0f);
                            path.j(-6.0f);
                            path.q(6.0f);
                            path.j(-2.0f);
                            path.q(-6.0f);
                            path.i(5.0f);
                            path.q(-2.0f);
                            path.j(6.0f);
                            path.p(5.0f);
                            path.j(2.0f);
                            path.q(6.0f);
                            path.j(6.0f);
                            path.q(2.0f);
                            path.e();
                            g0.d_2.a(builder, path.h, fill);
                            icon = builder.b();
                            // The cache is a static field, so every instance and every later
                            // composition reuses the vector built the first time.
                            R3.r_2.a_3 = icon;
                        }
                    }
                    String language;
                    String russianText;
                    String englishText;
                    if ((Car) this.firstState.getValue() == null) {
                        language = (String) this.secondState.getValue();
                        russianText = "Добавить автомобиль";
                        englishText = "Add car";
                    } else {
                        language = (String) this.secondState.getValue();
                        russianText = "Добавить запись";
                        englishText = "Add record";
                    }
                    // The language value and both texts go to j0.c_2.a0 together, and its result
                    // is passed with the icon to E.T0_2.a.
                    E.T0_2.a(icon, j0.c_2.a0(language, russianText, englishText), null, 0L, composer, 0, 12);
                    break;
            }
        }
        return Unit.INSTANCE;
    }
}
