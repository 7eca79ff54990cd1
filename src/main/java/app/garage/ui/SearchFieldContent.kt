/*
 * Renders one of nineteen short text slots, chosen by caseIndex, each time invoke runs with a
 * composer and an integer of change flags. Every case first tests whether the low two bits of the
 * flags equal 2 and composer.skipping is true. If both hold, it calls composer.skipToGroupEnd() and returns without
 * rendering. Otherwise most cases pass a string to Text: either text itself, or a phrase chosen
 * by Localizer with text as its first argument. Cases 8 and 17 call Icon instead. An instance
 * always renders the same case, because caseIndex and text are both fixed at construction.
 */
package app.garage.ui

import com.talvara.app.data.VehicleRegistration
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.runtime.Composer
import app.util.Localizer
import androidx.compose.runtime.InternalComposeApi

/**
 * Composable text slots for several screens; [caseIndex] picks the slot and [text] is
 * either the current language or the text to show.
 */
@OptIn(InternalComposeApi::class)
class SearchFieldContent(val text: String?, val caseIndex: Int) : Function2<Any?, Any?, Any?> {
    /**
     * composerArg must be the composer and changedArg must be a Number, or the casts throw ClassCastException.
     * Every path returns Unit, whether it renders or skips.
     */
    override fun invoke(composerArg: Any?, changedArg: Any?): Any? {
        // caseIndex values 0 to 18 each have their own branch. Any other value, including
        // negatives, falls to the else branch and shows the app-update title.
        when (caseIndex) {
            0 -> {
                val composer = composerArg as Composer
                // Only the two lowest bits of changed are tested. For changed = 6, 6 and 3 is 2,
                // so composer.skipping decides whether to skip. For changed = 3 or 0, the masked value
                // is 3 or 0, so this case renders.
                val changed = (changedArg as Number).toInt()
                // Nothing changed and the composer may skip this group
                if ((changed and 3) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                    return Unit
                }
                // Here text is the first argument to Localizer.localize, followed by Russian,
                // English, Spanish, Bulgarian and Ukrainian phrasings of the account title. The
                // trailing arguments of Text are the same fixed list in every Text call of
                // this class, with composer passed in among them.
                Composables.Text(
                    Localizer.localize(
                        text,
                        "Личный кабинет",
                        "Account",
                        "Cuenta",
                        "Акаунт",
                        "Особистий кабінет",
                    ),
                    null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false,
                    0, 0, null, null, composer, 0, 0, 131070
                )
                return Unit
            }
            1 -> {
                val composer = composerArg as Composer
                val changed = (changedArg as Number).toInt()
                if ((changed and 3) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                    return Unit
                }
                // A null text shows an em dash, so this slot never hands null to Text.
                Composables.Text(
                    text ?: "—",
                    null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false,
                    0, 0, null, null, composer, 0, 0, 131070
                )
                return Unit
            }
            2 -> {
                val composer = composerArg as Composer
                val changed = (changedArg as Number).toInt()
                if ((changed and 3) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                    return Unit
                }
                // Uses the same five-language pattern as case 0, with text as the first argument,
                // here for the currency search prompt.
                Composables.Text(
                    Localizer.localize(
                        text,
                        "Поиск валюты",
                        "Search currency",
                        "Buscar moneda",
                        "Търсене на валута",
                        "Пошук валюти",
                    ),
                    null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false,
                    0, 0, null, null, composer, 0, 0, 131070
                )
                return Unit
            }
            3 -> {
                val composer = composerArg as Composer
                val changed = (changedArg as Number).toInt()
                if ((changed and 3) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                    return Unit
                }
                // Cases 3, 4, 9 and 18 pass text through unchanged, so a null text reaches Text
                // as is. These four branches are identical apart from their index.
                Composables.Text(
                    text,
                    null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false,
                    0, 0, null, null, composer, 0, 0, 131070
                )
                return Unit
            }
            4 -> {
                val composer = composerArg as Composer
                val changed = (changedArg as Number).toInt()
                if ((changed and 3) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                    return Unit
                }
                Composables.Text(
                    text,
                    null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false,
                    0, 0, null, null, composer, 0, 0, 131070
                )
                return Unit
            }
            5 -> {
                val composer = composerArg as Composer
                val changed = (changedArg as Number).toInt()
                if ((changed and 3) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                    return Unit
                }
                // Sync status: "syncing", "success", "error" / "error:<detail>", anything else is idle
                val status: String = when {
                    text == "syncing" -> {
                        // Each branch passes its own constant to composer.startReplaceGroup before building its
                        // string, and composer.endReplaceGroup() is called once after the when for every
                        // branch. A new branch therefore needs a distinct constant and must not
                        // return before it runs.
                        composer.startReplaceGroup(-1526868337)
                        Localizer.localizeRuEn(
                            composer.consume(AppLocals.LocalLanguage),
                            "Синхронизируем данные с облаком…",
                            "Syncing data with the cloud…",
                        )
                    }
                    text == "success" -> {
                        composer.startReplaceGroup(-1526864451)
                        Localizer.localizeRuEn(
                            composer.consume(AppLocals.LocalLanguage),
                            "Облако обновлено",
                            "Cloud backup is up to date",
                        )
                    }
                    // Reached only when text is neither "syncing" nor "success". It shows the
                    // neutral sync message unless text equals "error" or text starts with "error:"
                    // is true. For example, text = "error" fails the first test and goes to the
                    // error branch.
                    text != "error" && !text.orEmpty().startsWith("error:") -> {
                        composer.startReplaceGroup(-1526855409)
                        Localizer.localizeRuEn(
                            composer.consume(AppLocals.LocalLanguage),
                            "Записи синхронизируются с облаком",
                            "Records sync with the cloud",
                        )
                    }
                    else -> {
                        composer.startReplaceGroup(-87987285)
                        // errRaw is derived from text and "error:" by removePrefix. When
                        // errRaw.isBlank() is true, the generic failure message is shown;
                        // otherwise errRaw is displayed.
                        val errRaw = text.orEmpty().removePrefix("error:")
                        if (errRaw.isBlank()) {
                            Localizer.localizeRuEn(
                                composer.consume(AppLocals.LocalLanguage),
                                "Не удалось завершить синхронизацию",
                                "Synchronization failed",
                            )
                        } else {
                            // This detail string bypasses Localizer, so it appears exactly as
                            // received in every language.
                            errRaw
                        }
                    }
                }
                composer.endReplaceGroup()
                Composables.Text(
                    status,
                    null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false,
                    0, 0, null, null, composer, 0, 0, 131070
                )
                return Unit
            }
            6 -> {
                val composer = composerArg as Composer
                val changed = (changedArg as Number).toInt()
                if ((changed and 3) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                    return Unit
                }
                // Uses the same five-language pattern, here for the vehicle location heading.
                Composables.Text(
                    Localizer.localize(
                        text,
                        "Местоположение автомобиля",
                        "Vehicle location",
                        "Ubicación del vehículo",
                        "Местоположение на автомобила",
                        "Місцезнаходження автомобіля",
                    ),
                    null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false,
                    0, 0, null, null, composer, 0, 0, 131070
                )
                return Unit
            }
            7 -> {
                val composer = composerArg as Composer
                val changed = (changedArg as Number).toInt()
                if ((changed and 3) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                    return Unit
                }
                // Uses the same five-language pattern, here for the label of the code taken from a
                // PDF.
                Composables.Text(
                    Localizer.localize(
                        text,
                        "Код из PDF",
                        "Code from PDF",
                        "Código del PDF",
                        "Код от PDF",
                        "Код із PDF",
                    ),
                    null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false,
                    0, 0, null, null, composer, 0, 0, 131070
                )
                return Unit
            }
            8 -> {
                val composer = composerArg as Composer
                val changed = (changedArg as Number).toInt()
                if ((changed and 3) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                    return Unit
                }
                // Unlike the Text slots, this one passes Icons.Filled.Close first and the label second
                // to Icon. localizeRuEn supplies only Russian and English phrasings of the close
                // label.
                Composables.Icon(
                    Icons.Filled.Close,
                    Localizer.localizeRuEn(
                        text,
                        "Закрыть",
                        "Close",
                    ),
                    null, 0L, composer, 0, 12
                )
                return Unit
            }
            9 -> {
                val composer = composerArg as Composer
                val changed = (changedArg as Number).toInt()
                if ((changed and 3) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                    return Unit
                }
                Composables.Text(
                    text,
                    null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false,
                    0, 0, null, null, composer, 0, 0, 131070
                )
                return Unit
            }
            10 -> {
                val composer = composerArg as Composer
                val changed = (changedArg as Number).toInt()
                if ((changed and 3) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                    return Unit
                }
                // Uses the same five-language pattern, here for the premium features heading.
                Composables.Text(
                    Localizer.localize(
                        text,
                        "Возможности Premium",
                        "Premium features",
                        "Funciones Premium",
                        "Функции на Premium",
                        "Можливості Premium",
                    ),
                    null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false,
                    0, 0, null, null, composer, 0, 0, 131070
                )
                return Unit
            }
            11 -> {
                val composer = composerArg as Composer
                val changed = (changedArg as Number).toInt()
                if ((changed and 3) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                    return Unit
                }
                // Only Russian and English phrasings are given for the maintenance title. The
                // Spanish, Bulgarian and Ukrainian forms used by neighbouring cases are absent.
                Composables.Text(
                    Localizer.localizeRuEn(
                        text,
                        "Техническое обслуживание",
                        "Maintenance",
                    ),
                    null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false,
                    0, 0, null, null, composer, 0, 0, 131070
                )
                return Unit
            }
            12 -> {
                val composer = composerArg as Composer
                val changed = (changedArg as Number).toInt()
                if ((changed and 3) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                    return Unit
                }
                // Only this case asserts that text is non-null. A null text makes the slot throw
                // NullPointerException when it renders, not when the instance is constructed.
                Composables.Text(
                    Localizer.localize(
                        text!!,
                        "Номер автомобиля",
                        "Registration number",
                        "Matrícula",
                        "Регистрационен номер",
                        "Номер автомобіля",
                    ),
                    null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false,
                    0, 0, null, null, composer, 0, 0, 131070
                )
                return Unit
            }
            13 -> {
                val composer = composerArg as Composer
                val changed = (changedArg as Number).toInt()
                if ((changed and 3) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                    return Unit
                }
                // A null text renders nothing and still returns Unit. Otherwise the string
                // returned by VehicleRegistration.flag(text) is shown.
                if (text != null) {
                    Composables.Text(
                        VehicleRegistration.flag(text),
                        null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false,
                        0, 0, null, null, composer, 0, 0, 131070
                    )
                    return Unit
                }
                return Unit
            }
            14 -> {
                val composer = composerArg as Composer
                val changed = (changedArg as Number).toInt()
                if ((changed and 3) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                    return Unit
                }
                // Uses the same five-language pattern, here for the optional-field hint.
                Composables.Text(
                    Localizer.localize(
                        text,
                        "Необязательно",
                        "Optional",
                        "Opcional",
                        "Незадължително",
                        "Необов’язково",
                    ),
                    null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false,
                    0, 0, null, null, composer, 0, 0, 131070
                )
                return Unit
            }
            15 -> {
                val composer = composerArg as Composer
                val changed = (changedArg as Number).toInt()
                if ((changed and 3) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                    return Unit
                }
                // Uses the same five-language pattern, here for the registration country label.
                Composables.Text(
                    Localizer.localize(
                        text,
                        "Страна номера",
                        "Registration country",
                        "País de matriculación",
                        "Държава на регистрация",
                        "Країна реєстрації",
                    ),
                    null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false,
                    0, 0, null, null, composer, 0, 0, 131070
                )
                return Unit
            }
            16 -> {
                val composer = composerArg as Composer
                val changed = (changedArg as Number).toInt()
                if ((changed and 3) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                    return Unit
                }
                // Uses the same five-language pattern, here for the country search prompt.
                Composables.Text(
                    Localizer.localize(
                        text,
                        "Поиск страны",
                        "Search countries",
                        "Buscar país",
                        "Търсене на държава",
                        "Пошук країни",
                    ),
                    null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false,
                    0, 0, null, null, composer, 0, 0, 131070
                )
                return Unit
            }
            17 -> {
                val composer = composerArg as Composer
                val changed = (changedArg as Number).toInt()
                if ((changed and 3) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                    return Unit
                }
                // Follows the same Icon call shape as case 8, but the hide label is offered in
                // all five languages through Localizer.localize.
                Composables.Icon(
                    Icons.Filled.Close,
                    Localizer.localize(
                        text,
                        "Скрыть до следующего входа",
                        "Hide until next app entry",
                        "Ocultar hasta volver a abrir la aplicación",
                        "Скриване до следващото отваряне",
                        "Приховати до наступного входу",
                    ),
                    null, 0L, composer, 0, 12
                )
                return Unit
            }
            18 -> {
                val composer = composerArg as Composer
                val changed = (changedArg as Number).toInt()
                if ((changed and 3) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                    return Unit
                }
                // Passes the raw text, exactly like cases 3, 4 and 9.
                Composables.Text(
                    text,
                    null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false,
                    0, 0, null, null, composer, 0, 0, 131070
                )
                return Unit
            }
            else -> {
                // Catches every caseIndex not listed above and renders the five-language
                // app-update title.
                val composer = composerArg as Composer
                val changed = (changedArg as Number).toInt()
                if ((changed and 3) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                    return Unit
                }
                Composables.Text(
                    Localizer.localize(
                        text,
                        "Обновление приложения",
                        "App update",
                        "Actualización de la aplicación",
                        "Актуализация на приложението",
                        "Оновлення застосунку",
                    ),
                    null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false,
                    0, 0, null, null, composer, 0, 0, 131070
                )
                return Unit
            }
        }
    }
}
