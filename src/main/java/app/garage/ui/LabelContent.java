/*
 * Draws one line of Compose text whose content is picked by a fixed index, for use as a
 * two-argument composable lambda. The constructor stores a label string and an index, and invoke
 * switches on the index to choose what string reaches Composables.Text. Some branches show label
 * unchanged, some pass it with fixed Russian, English, Spanish, Bulgarian and Ukrainian strings to
 * AppUtilsKt.pickLocalized, some pass it with two strings to AppUtilsKt.localizeCommon, and two
 * translate it through Language.translate with the language read from the composer. Every branch
 * first applies the same skip check on the changed flags, so Text is called only when
 * recomposition can't be skipped.
 */
package app.garage.ui;

import static app.garage.ui.Composables.Text;
import androidx.compose.ui.text.font.FontWeight;
import androidx.compose.runtime.Composer;
import kotlin.Unit;
import app.util.AppUtilsKt;
import kotlin.jvm.functions.Function2;

/**
 * Composable text content; labelIndex selects which label is shown.
 */
public final class LabelContent implements Function2<Object, Object, Object> {
    /** Text shown as is, or the language code used to pick a localized label. */
    public final String label;
    /**
     * Chooses the branch in invoke: 0 to 28 each have their own case, and any other value,
     * negatives included, falls to default. Because it is final and set once, a given instance
     * always draws the same kind of label and only label can make its text differ from another
     * instance with the same index.
     */
    public final int labelIndex;

    /**
     * Neither argument is checked, so an out-of-range index is accepted here and only routed to
     * the default branch when invoke runs.
     */
    public LabelContent(String label, int labelIndex) {
        this.labelIndex = labelIndex;
        this.label = label;
    }

    /**
     * Returns Unit.INSTANCE on every path. rawComposer must be a Composer and changed must be a Number, or the
     * casts throw ClassCastException before anything is drawn.
     */
    @Override
    public final Object invoke(Object rawComposer, Object changed) {
        // Every branch repeats the same guard and differs only in the text and the Text
        // arguments, so a change to the guard must be made in all 30 branches.
        switch (this.labelIndex) {
            // Case 0 shows label with no localization, so here label is the visible text rather
            // than a language code.
            case 0: {
                // The cast runs before the guard, so a rawComposer that is not a Composer fails
                // here even on a call that would have skipped.
                Composer composer = (Composer) rawComposer;
                // Text is drawn unless both hold: the low two bits of changed are binary 10 and
                // getSkipping() returns true. For example, changed = 6 gives 6 & 3 = 2 and may take the skipToGroupEnd()
                // path, while changed = 3 gives 3 and always draws.
                if ((((Number) changed).intValue() & 3) != 2 || !composer.getSkipping()) {
                    // The last int, 131070, is binary with bits 1 through 16 set and bit 0 clear.
                    // Nearly every Text call here ends with it; cases 20 and 24 end with other
                    // values.
                    Text(this.label, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070);
                } else {
                    // On this path Text is not called at all, so nothing in this branch is
                    // drawn.
                    composer.skipToGroupEnd();
                }
                // Both the drawing path and the skipping path reach this return, so callers get
                // Unit.INSTANCE whether or not Text ran.
                return Unit.INSTANCE;
            }
            // Case 1 is the first of the pickLocalized branches, where label is not shown itself
            // but decides which of the five strings is drawn.
            case 1: {
                Composer composer = (Composer) rawComposer;
                // The || short-circuits, so getSkipping is asked only when the low bits equal 2.
                // For example, changed = 0 gives 0 & 3 = 0, which is not 2, so Text runs and the
                // composer is never asked whether it is skipping.
                if ((((Number) changed).intValue() & 3) != 2 || !composer.getSkipping()) {
                    // Every pickLocalized call in this file lists the five strings in the same
                    // order: Russian, English, Spanish, Bulgarian, Ukrainian. A new entry has to
                    // keep that order, since the choice among the slots is made inside
                    // pickLocalized from label.
                    Text(AppUtilsKt.pickLocalized(this.label, "Поиск модели", "Search models", "Buscar modelos", "Търсене на модели", "Пошук моделей"), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070);
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            case 2: {
                Composer composer = (Composer) rawComposer;
                if ((((Number) changed).intValue() & 3) != 2 || !composer.getSkipping()) {
                    Text(AppUtilsKt.pickLocalized(this.label, "Поиск двигателя", "Search engines", "Buscar motores", "Търсене на двигатели", "Пошук двигунів"), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070);
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            case 3: {
                Composer composer = (Composer) rawComposer;
                if ((((Number) changed).intValue() & 3) != 2 || !composer.getSkipping()) {
                    Text(AppUtilsKt.pickLocalized(this.label, "Поиск марки", "Search makes", "Buscar marcas", "Търсене на марки", "Пошук марок"), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070);
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            case 4: {
                Composer composer = (Composer) rawComposer;
                if ((((Number) changed).intValue() & 3) != 2 || !composer.getSkipping()) {
                    Text(AppUtilsKt.pickLocalized(this.label, "Местоположение вручную", "Enter location manually", "Introducir ubicación manualmente", "Въвеждане на местоположение", "Ввести місцезнаходження вручну"), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070);
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            case 5: {
                Composer composer = (Composer) rawComposer;
                if ((((Number) changed).intValue() & 3) != 2 || !composer.getSkipping()) {
                    // Case 5 asks for a country code, while cases 6 and 7 ask for region and city.
                    // Together with case 4 they label the fields of the location entry.
                    Text(AppUtilsKt.pickLocalized(this.label, "Страна (код)", "Country (code)", "País (código)", "Държава (код)", "Країна (код)"), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070);
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            case 6: {
                Composer composer = (Composer) rawComposer;
                if ((((Number) changed).intValue() & 3) != 2 || !composer.getSkipping()) {
                    Text(AppUtilsKt.pickLocalized(this.label, "Регион", "Region", "Región", "Регион", "Регіон"), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070);
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            case 7: {
                Composer composer = (Composer) rawComposer;
                if ((((Number) changed).intValue() & 3) != 2 || !composer.getSkipping()) {
                    Text(AppUtilsKt.pickLocalized(this.label, "Город", "City", "Ciudad", "Град", "Місто"), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070);
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            case 8: {
                Composer composer = (Composer) rawComposer;
                if ((((Number) changed).intValue() & 3) != 2 || !composer.getSkipping()) {
                    // Case 8 draws a question heading, and case 9 draws the explanation text that
                    // goes with it.
                    Text(AppUtilsKt.pickLocalized(this.label, "Добавить местоположение?", "Add location?", "¿Añadir ubicación?", "Да добавим местоположение?", "Додати місцезнаходження?"), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070);
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            case 9: {
                Composer composer = (Composer) rawComposer;
                if ((((Number) changed).intValue() & 3) != 2 || !composer.getSkipping()) {
                    // The longest text in the file still goes through the same Text arguments as
                    // the one-word labels. Nothing in this call sets a line limit or style
                    // different from case 1.
                    Text(AppUtilsKt.pickLocalized(this.label, "Местоположение необязательно. Можно сохранить только страну, регион и город. Точный адрес приложение не получает.", "Location is optional. You can save only the country, region and city. The app does not receive your exact address.", "La ubicación es opcional. Puedes guardar solo el país, la región y la ciudad. La aplicación no recibe tu dirección exacta.", "Местоположението не е задължително. Можете да запазите само държава, регион и град. Приложението не получава точния ви адрес.", "Місцезнаходження необов'язкове. Можна зберегти лише країну, регіон і місто. Додаток не отримує точну адресу."), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070);
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            case 10: {
                Composer composer = (Composer) rawComposer;
                if ((((Number) changed).intValue() & 3) != 2 || !composer.getSkipping()) {
                    // Cases 10 and 18 have the same English, Spanish and Bulgarian strings. Their
                    // Russian and Ukrainian strings differ only by the parenthesized suffix in
                    // case 18, so editing one does not change the other.
                    Text(AppUtilsKt.pickLocalized(this.label, "Установлено ГБО", "LPG installed", "GLP instalado", "Има газова уредба", "Встановлено ГБО"), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070);
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            case 11: {
                Composer composer = (Composer) rawComposer;
                if ((((Number) changed).intValue() & 3) != 2 || !composer.getSkipping()) {
                    // Case 11 and case 16 both label a year, and cases 12 and 17 both label
                    // mileage. Each pair uses different strings, so each index must be edited
                    // separately.
                    Text(AppUtilsKt.pickLocalized(this.label, "Год", "Year", "Año", "Година", "Рік"), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070);
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            case 12: {
                Composer composer = (Composer) rawComposer;
                if ((((Number) changed).intValue() & 3) != 2 || !composer.getSkipping()) {
                    Text(AppUtilsKt.pickLocalized(this.label, "Пробег", "Mileage", "Kilometraje", "Пробег", "Пробіг"), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070);
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            case 13: {
                Composer composer = (Composer) rawComposer;
                if ((((Number) changed).intValue() & 3) != 2 || !composer.getSkipping()) {
                    Text(AppUtilsKt.pickLocalized(this.label, "Марка", "Make", "Marca", "Марка", "Марка"), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070);
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            case 14: {
                Composer composer = (Composer) rawComposer;
                if ((((Number) changed).intValue() & 3) != 2 || !composer.getSkipping()) {
                    Text(AppUtilsKt.pickLocalized(this.label, "Модель", "Model", "Modelo", "Модел", "Модель"), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070);
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            case 15: {
                Composer composer = (Composer) rawComposer;
                if ((((Number) changed).intValue() & 3) != 2 || !composer.getSkipping()) {
                    Text(AppUtilsKt.pickLocalized(this.label, "Двигатель", "Engine", "Motor", "Двигател", "Двигун"), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070);
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            case 16: {
                Composer composer = (Composer) rawComposer;
                if ((((Number) changed).intValue() & 3) != 2 || !composer.getSkipping()) {
                    Text(AppUtilsKt.pickLocalized(this.label, "Год выпуска", "Model year", "Año del modelo", "Година на производство", "Рік випуску"), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070);
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            case 17: {
                Composer composer = (Composer) rawComposer;
                if ((((Number) changed).intValue() & 3) != 2 || !composer.getSkipping()) {
                    // The unit, km, is part of the text itself in every language here, so it is
                    // not added by the caller.
                    Text(AppUtilsKt.pickLocalized(this.label, "Текущий пробег, км", "Current mileage, km", "Kilometraje actual, km", "Текущ пробег, км", "Поточний пробіг, км"), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070);
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            case 18: {
                Composer composer = (Composer) rawComposer;
                if ((((Number) changed).intValue() & 3) != 2 || !composer.getSkipping()) {
                    Text(AppUtilsKt.pickLocalized(this.label, "Установлено ГБО (газ)", "LPG installed", "GLP instalado", "Има газова уредба", "Встановлено ГБО (газ)"), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070);
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            // Cases 19 and 22 are the only branches that read a composition local. Because
            // composer.consume ties the branch to the current Language.LocalLanguage value, a
            // change of that value can cause this text to recompose. If the provided value is not
            // a String, the cast throws ClassCastException.
            case 19: {
                Composer composer = (Composer) rawComposer;
                if ((((Number) changed).intValue() & 3) != 2 || !composer.getSkipping()) {
                    // Here label is the first argument to Language.translate, and the second is
                    // the String read through composer.consume(Language.LocalLanguage). So in this
                    // branch label is the text being translated, not only a language code.
                    Text(Language.translate(this.label, (String) composer.consume(Language.LocalLanguage)), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070);
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            // Case 20 shows label unchanged but is the only branch that passes 1 as the int right
            // after false and 3456 as the second-to-last int.
            case 20: {
                Composer composer = (Composer) rawComposer;
                if ((((Number) changed).intValue() & 3) != 2 || !composer.getSkipping()) {
                    // Its last int, 118782, is 12288 lower than 131070, and 12288 = 4096 + 8192,
                    // so bits 12 and 13 are clear where the common call has them set.
                    Text(this.label, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 1, 0, null, null, composer, 0, 3456, 118782);
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            case 21: {
                Composer composer = (Composer) rawComposer;
                if ((((Number) changed).intValue() & 3) != 2 || !composer.getSkipping()) {
                    // Cases 21 and 23 reuse the five-string pattern of cases 1 to 3 for two more
                    // search fields.
                    Text(AppUtilsKt.pickLocalized(this.label, "Поиск работ", "Search services", "Buscar servicios", "Търсене на услуги", "Пошук робіт"), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070);
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            case 22: {
                Composer composer = (Composer) rawComposer;
                if ((((Number) changed).intValue() & 3) != 2 || !composer.getSkipping()) {
                    // Same call as case 19. label is translated with the language read through
                    // composer.consume(Language.LocalLanguage).
                    Text(Language.translate(this.label, (String) composer.consume(Language.LocalLanguage)), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070);
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            case 23: {
                Composer composer = (Composer) rawComposer;
                if ((((Number) changed).intValue() & 3) != 2 || !composer.getSkipping()) {
                    Text(AppUtilsKt.pickLocalized(this.label, "Поиск валюты", "Search currency", "Buscar moneda", "Търсене на валута", "Пошук валюти"), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070);
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            case 24: {
                Composer composer = (Composer) rawComposer;
                if ((((Number) changed).intValue() & 3) != 2 || !composer.getSkipping()) {
                    // The only call that passes FontWeight SemiBold as the sixth argument. Its trailing ints are
                    // 196608 and 131038 instead of 0 and 131070, and 131070 - 131038 = 32 clears
                    // bit 5.
                    Text(this.label, null, 0L, 0L, null, FontWeight.Companion.getSemiBold(), null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 196608, 0, 131038);
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            // Case 25 makes the same call as case 0 and the default branch, so any of these
            // indices draws label exactly as given.
            case 25: {
                Composer composer = (Composer) rawComposer;
                if ((((Number) changed).intValue() & 3) != 2 || !composer.getSkipping()) {
                    Text(this.label, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070);
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            case 26: {
                Composer composer = (Composer) rawComposer;
                if ((((Number) changed).intValue() & 3) != 2 || !composer.getSkipping()) {
                    // localizeCommon receives label and only two strings, Russian then English, so
                    // these branches offer fewer choices than the pickLocalized ones. Cases 26 and
                    // 27 pass identical arguments and therefore draw the same text.
                    Text(AppUtilsKt.localizeCommon(this.label, "Новый пароль", "New password"), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070);
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            case 27: {
                Composer composer = (Composer) rawComposer;
                if ((((Number) changed).intValue() & 3) != 2 || !composer.getSkipping()) {
                    Text(AppUtilsKt.localizeCommon(this.label, "Новый пароль", "New password"), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070);
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            case 28: {
                Composer composer = (Composer) rawComposer;
                if ((((Number) changed).intValue() & 3) != 2 || !composer.getSkipping()) {
                    // Case 28 follows the same two-string pattern as cases 26 and 27, but with a
                    // different pair of strings.
                    Text(AppUtilsKt.localizeCommon(this.label, "Повторите пароль", "Repeat password"), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070);
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            // This branch catches every index other than 0 to 28, so a caller that passes an
            // unknown index still gets label drawn, not an exception.
            default: {
                Composer composer = (Composer) rawComposer;
                if ((((Number) changed).intValue() & 3) != 2 || !composer.getSkipping()) {
                    Text(this.label, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070);
                } else {
                    composer.skipToGroupEnd();
                }
                // This is the final return of invoke. With a default branch present, every
                // labelIndex reaches one of these returns unless a cast or a called method throws.
                return Unit.INSTANCE;
            }
        }
    }
}
