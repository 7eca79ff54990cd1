package app.garage.ui;

import app.util.AppUtilsKt;

import kotlin.jvm.functions.Function0;

/**
 * One class serving eight composable bodies chosen by $r8$classId; ids 7 and above take the
 * default branch. Each branch skips its content when the low two bits equal 2 and composer.D()
 * holds.
 */
public final class FormFieldContent implements f4.m_2 {
    public final int $r8$classId;
    public final H.c0_2 $valueState;

    public FormFieldContent(H.c0_2 stateValue, int classId) {
        this.$r8$classId = classId;
        this.$valueState = stateValue;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int classId = this.$r8$classId;
        H.c0_2 stateValue = this.$valueState;
        switch (classId) {
            case 0:
                H.p_2 composer = (H.p_2) obj;
                if ((((Number) obj2).intValue() & 3) == 2 && composer.D()) {
                    composer.R();
                } else {
                    // The first argument is the language value from $valueState. The variants
                    // follow in Russian, English, Spanish, Bulgarian and Ukrainian order, and
                    // every pickLocalized call here uses that same order.
                    E.P3_2.b(AppUtilsKt.pickLocalized((String) stateValue.getValue(), "Поиск валюты", "Search currency", "Buscar moneda", "Търсене на валута", "Пошук валюти"), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070);
                }
                return Q3.G_2.a;
            case 1:
                H.p_2 composer2 = (H.p_2) obj;
                if ((((Number) obj2).intValue() & 3) == 2 && composer2.D()) {
                    composer2.R();
                } else {
                    // Russian and Ukrainian share the same word here, so it is passed twice to
                    // keep the positions aligned.
                    E.P3_2.b(AppUtilsKt.pickLocalized((String) stateValue.getValue(), "Пароль", "Password", "Contraseña", "Парола", "Пароль"), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer2, 0, 0, 131070);
                }
                return Q3.G_2.a;
            case 2:
                H.p_2 composer3 = (H.p_2) obj;
                if ((((Number) obj2).intValue() & 3) == 2 && composer3.D()) {
                    composer3.R();
                } else {
                    E.P3_2.b(AppUtilsKt.pickLocalized((String) stateValue.getValue(), "Повторите пароль", "Repeat password", "Repite la contraseña", "Повторете паролата", "Повторіть пароль"), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer3, 0, 0, 131070);
                }
                return Q3.G_2.a;
            case 3:
                H.p_2 composer4 = (H.p_2) obj;
                if ((((Number) obj2).intValue() & 3) == 2 && composer4.D()) {
                    composer4.R();
                } else {
                    // The reset action is remembered without any key check. It is created once for
                    // this slot and keeps the $valueState it captured first.
                    composer4.W(-2122456685);
                    Object remembered = composer4.M();
                    if (remembered == H.l_2.a) {
                        remembered = new ResetFlagAction(stateValue, 21);
                        composer4.g0(remembered);
                    }
                    Function0 function0 = (Function0) remembered;
                    composer4.q(false);
                    E.t1_2.j(function0, null, false, null, null, null, null, null, null, ComposableSingletons.singletonLambda9, composer4, 805306374, 510);
                }
                return Q3.G_2.a;
            case 4:
                H.p_2 composer5 = (H.p_2) obj;
                if ((((Number) obj2).intValue() & 3) == 2 && composer5.D()) {
                    composer5.R();
                } else {
                    String value = (String) stateValue.getValue();
                    x.O_2 keyboardOptions = new x.O_2(0, 3, 123);
                    T.q_2 modifier = r.c_2.e(T.n_2.a);
                    composer5.W(-2122470876);
                    // Unlike case 3 and the default branch, this handler is rebuilt whenever
                    // $valueState changes, so edits never go to a stale state.
                    boolean changed = composer5.f(stateValue);
                    Object remembered = composer5.M();
                    if (changed || remembered == H.l_2.a) {
                        remembered = new ValueChangeHandler(stateValue, 14);
                        composer5.g0(remembered);
                    }
                    f4.j_2 onValueChange = (f4.j_2) remembered;
                    composer5.q(false);
                    E.C2_2.a(value, onValueChange, modifier, false, false, null, ComposableSingletons.singletonLambda11, null, null, null, null, null, null, false, null, keyboardOptions, null, true, 0, 0, null, null, null, composer5, 1572864, 12779520, 0, 8224696);
                }
                return Q3.G_2.a;
            case 5:
                H.p_2 composer6 = (H.p_2) obj;
                if ((((Number) obj2).intValue() & 3) == 2 && composer6.D()) {
                    composer6.R();
                } else {
                    // localizeCommon takes only Russian and English variants, unlike
                    // pickLocalized, which takes five.
                    E.P3_2.b(AppUtilsKt.localizeCommon((String) stateValue.getValue(), "Нужен интернет", "Internet required"), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer6, 0, 0, 131070);
                }
                return Q3.G_2.a;
            case 6:
                H.p_2 composer7 = (H.p_2) obj;
                if ((((Number) obj2).intValue() & 3) == 2 && composer7.D()) {
                    composer7.R();
                } else {
                    E.P3_2.b(AppUtilsKt.pickLocalized((String) stateValue.getValue(), "Для этого действия нужен интернет. Подключитесь к сети и повторите попытку.", "This action needs an internet connection. Connect and try again.", "Esta acción requiere conexión a Internet. Conéctate y vuelve a intentarlo.", "За това действие е нужна интернет връзка. Свържете се и опитайте отново.", "Для цієї дії потрібен інтернет. Підключіться до мережі та спробуйте ще раз."), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer7, 0, 0, 131070);
                }
                return Q3.G_2.a;
            default:
                H.p_2 composer8 = (H.p_2) obj;
                if ((((Number) obj2).intValue() & 3) == 2 && composer8.D()) {
                    composer8.R();
                } else {
                    // As in case 3, the action is remembered once without a key and keeps the
                    // first captured state.
                    composer8.W(1072014112);
                    Object remembered2 = composer8.M();
                    if (remembered2 == H.l_2.a) {
                        remembered2 = new FlagSetterAction(stateValue, 8);
                        composer8.g0(remembered2);
                    }
                    Function0 function02 = (Function0) remembered2;
                    composer8.q(false);
                    E.t1_2.j(function02, null, false, null, null, null, null, null, null, ComposableSingletons.singletonLambda17, composer8, 805306374, 510);
                }
                return Q3.G_2.a;
        }
    }
}
