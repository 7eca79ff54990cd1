/*
 * Composable content lambda shared by several form fields. The one captured state feeds every
 * branch: its string is the first argument to the localizing helpers for labels, or the edited
 * text in branch 4. Branch 3 and the default branch instead hand the whole state to a remembered
 * action. Invoke returns Unit in every case.
 */
package app.garage.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableState;

import app.util.AppUtilsKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/**
 * One class serving eight composable bodies chosen by kind; ids 7 and above take the
 * default branch. Each branch skips its content when the low two bits equal 2 and the composer
 * is skipping.
 */
public final class FormFieldContent implements Function2 {
    /**
     * Fixed for the life of the instance, so a given instance always renders the same body.
     */
    public final int kind;
    /**
     * Cast to String in branches 0, 1, 2, 4, 5 and 6, and passed uncast to the actions built in
     * branch 3 and the default branch.
     */
    public final MutableState $valueState;

    public FormFieldContent(MutableState valueState, int kind) {
        this.kind = kind;
        this.$valueState = valueState;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        int kind = this.kind;
        MutableState stateValue = this.$valueState;
        switch (kind) {
            case 0:
                Composer composer = (Composer) composerArg;
                // Both tests must hold to skip. If the composer is not skipping, the content is
                // emitted even when the flags read 2.
                if ((((Number) changedArg).intValue() & 3) == 2 && composer.getSkipping()) {
                    composer.skipToGroupEnd();
                } else {
                    // The state's string is passed to pickLocalized ahead of five fixed texts. The
                    // result is the first argument, and the composer is passed near the end.
                    E.P3_2.b(AppUtilsKt.pickLocalized((String) stateValue.getValue(), "Поиск валюты", "Search currency", "Buscar moneda", "Търсене на валута", "Пошук валюти"), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070);
                }
                return Unit.INSTANCE;
            case 1:
                Composer composer2 = (Composer) composerArg;
                if ((((Number) changedArg).intValue() & 3) == 2 && composer2.getSkipping()) {
                    composer2.skipToGroupEnd();
                } else {
                    E.P3_2.b(AppUtilsKt.pickLocalized((String) stateValue.getValue(), "Пароль", "Password", "Contraseña", "Парола", "Пароль"), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer2, 0, 0, 131070);
                }
                return Unit.INSTANCE;
            case 2:
                Composer composer3 = (Composer) composerArg;
                if ((((Number) changedArg).intValue() & 3) == 2 && composer3.getSkipping()) {
                    composer3.skipToGroupEnd();
                } else {
                    E.P3_2.b(AppUtilsKt.pickLocalized((String) stateValue.getValue(), "Повторите пароль", "Repeat password", "Repite la contraseña", "Повторете паролата", "Повторіть пароль"), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer3, 0, 0, 131070);
                }
                return Unit.INSTANCE;
            case 3:
                Composer composer4 = (Composer) composerArg;
                if ((((Number) changedArg).intValue() & 3) == 2 && composer4.getSkipping()) {
                    composer4.skipToGroupEnd();
                } else {
                    // The action is built only when the remembered slot holds the empty marker. It
                    // is then reused on every later composition of this group.
                    composer4.startReplaceGroup(-2122456685);
                    Object remembered = composer4.rememberedValue();
                    if (remembered == Composer.Companion.getEmpty()) {
                        // There is no changed(stateValue) check here, so the stored action keeps
                        // the state captured on first composition.
                        remembered = new ResetFlagAction(stateValue, 21);
                        composer4.updateRememberedValue(remembered);
                    }
                    Function0 function0 = (Function0) remembered;
                    composer4.endReplaceGroup();
                    E.t1_2.j(function0, null, false, null, null, null, null, null, null, ComposableSingletons.singletonLambda9, composer4, 805306374, 510);
                }
                return Unit.INSTANCE;
            case 4:
                Composer composer5 = (Composer) composerArg;
                if ((((Number) changedArg).intValue() & 3) == 2 && composer5.getSkipping()) {
                    composer5.skipToGroupEnd();
                } else {
                    String value = (String) stateValue.getValue();
                    x.O_2 keyboardOptions = new x.O_2(0, 3, 123);
                    T.q_2 modifier = r.c_2.e(T.n_2.a);
                    composer5.startReplaceGroup(-2122470876);
                    // Because of this check, a different state object also rebuilds the handler,
                    // so edits go to the same state whose value is displayed.
                    boolean changed = composer5.changed(stateValue);
                    Object remembered = composer5.rememberedValue();
                    if (changed || remembered == Composer.Companion.getEmpty()) {
                        remembered = new ValueChangeHandler(stateValue, 14);
                        composer5.updateRememberedValue(remembered);
                    }
                    Function1 onValueChange = (Function1) remembered;
                    composer5.endReplaceGroup();
                    // The displayed value and onValueChange both come from the same state, so
                    // typing updates what is shown on the next composition.
                    E.C2_2.a(value, onValueChange, modifier, false, false, null, ComposableSingletons.singletonLambda11, null, null, null, null, null, null, false, null, keyboardOptions, null, true, 0, 0, null, null, null, composer5, 1572864, 12779520, 0, 8224696);
                }
                return Unit.INSTANCE;
            case 5:
                Composer composer6 = (Composer) composerArg;
                if ((((Number) changedArg).intValue() & 3) == 2 && composer6.getSkipping()) {
                    composer6.skipToGroupEnd();
                } else {
                    // localizeCommon takes only two fixed texts, where the other labels give
                    // pickLocalized five.
                    E.P3_2.b(AppUtilsKt.localizeCommon((String) stateValue.getValue(), "Нужен интернет", "Internet required"), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer6, 0, 0, 131070);
                }
                return Unit.INSTANCE;
            case 6:
                Composer composer7 = (Composer) composerArg;
                if ((((Number) changedArg).intValue() & 3) == 2 && composer7.getSkipping()) {
                    composer7.skipToGroupEnd();
                } else {
                    E.P3_2.b(AppUtilsKt.pickLocalized((String) stateValue.getValue(), "Для этого действия нужен интернет. Подключитесь к сети и повторите попытку.", "This action needs an internet connection. Connect and try again.", "Esta acción requiere conexión a Internet. Conéctate y vuelve a intentarlo.", "За това действие е нужна интернет връзка. Свържете се и опитайте отново.", "Для цієї дії потрібен інтернет. Підключіться до мережі та спробуйте ще раз."), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer7, 0, 0, 131070);
                }
                return Unit.INSTANCE;
            default:
                Composer composer8 = (Composer) composerArg;
                if ((((Number) changedArg).intValue() & 3) == 2 && composer8.getSkipping()) {
                    composer8.skipToGroupEnd();
                } else {
                    composer8.startReplaceGroup(1072014112);
                    Object remembered2 = composer8.rememberedValue();
                    if (remembered2 == Composer.Companion.getEmpty()) {
                        // This uses the same remember pattern as branch 3, with its own group key
                        // and FlagSetterAction in place of ResetFlagAction.
                        remembered2 = new FlagSetterAction(stateValue, 8);
                        composer8.updateRememberedValue(remembered2);
                    }
                    Function0 function02 = (Function0) remembered2;
                    composer8.endReplaceGroup();
                    E.t1_2.j(function02, null, false, null, null, null, null, null, null, ComposableSingletons.singletonLambda17, composer8, 805306374, 510);
                }
                return Unit.INSTANCE;
        }
    }
}
