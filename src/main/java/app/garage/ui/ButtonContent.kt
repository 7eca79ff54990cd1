/*
 * Turns a variant number into the inside of a button or card, usually one localized text and
 * sometimes an icon, spacer or list item. The class builds one composable lambda when it is
 * constructed and hands it to callers as a plain Function3 content slot; its invoke passes the
 * scope, composer and flags straight to that lambda. The private composable then picks a branch by
 * variant. For most variants label goes first to pickLocalized (five strings) or localizeCommon
 * (two strings); for 14, 15, 23 and 25 it is the text that gets shown.
 */
package app.garage.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Icon
import androidx.compose.material3.ListItem
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.icons.getDropdownIcon
import app.util.getPdfIcon
import app.util.localizeCommon
import app.util.pickLocalized

/**
 * ButtonContent as its callers build it: the content lambda of a button (RowScope, composer,
 * changed flags) for a language, or a text for 14, 15, 23 and 25, and a variant.
 */
class ButtonContent(label: String, variant: Int) : Function3<RowScope, Composer, Int, Unit> {
    // Outside a composition the compiler keeps a composable lambda as a ComposableLambda, which
    // takes the composer by hand.
    private val content: @Composable (RowScope) -> Unit = { scope -> ButtonContent(scope, label, variant) }

    /**
     * Passes scope, composer and changed to content unchanged; the cast works only while content
     * is held as a ComposableLambda, otherwise it throws ClassCastException.
     */
    override fun invoke(scope: RowScope, composer: Composer, changed: Int) {
        (content as ComposableLambda)(scope, composer, changed)
    }
}

// scope is the button's RowScope, or the card's ColumnScope for variants 17 and 21.
@Composable
private fun ButtonContent(scope: Any, label: String, variant: Int) {
    // Any variant outside 0 to 28 falls to the else branch and shows the two-language Close text;
    // pairs such as 6 and 7, 11 and 26, or 12 and 27 draw identical text.
    when (variant) {
        0 -> Text(pickLocalized(label, "Моего автомобиля нет в каталоге", "My vehicle is not in the catalog", "Mi vehículo no está en el catálogo", "Моят автомобил не е в каталога", "Мого автомобіля немає в каталозі"))
        1 -> Text(pickLocalized(label, "Разрешить доступ", "Allow access", "Permitir acceso", "Разрешаване на достъп", "Дозволити доступ"))
        2 -> Text(pickLocalized(label, "Сохранить без него", "Save without it", "Guardar sin ubicación", "Запази без местоположение", "Зберегти без нього"))
        3 -> Text(pickLocalized(label, "Сохранить", "Save", "Save", "Save", "Save"))
        4 -> Text(pickLocalized(label, "Пропустить", "Skip", "Skip", "Skip", "Skip"))
        5 -> Text(pickLocalized(label, "Сохранить автомобиль", "Save vehicle", "Guardar vehículo", "Запазване на автомобила", "Зберегти автомобіль"))
        6 -> Text(pickLocalized(label, "Моей работы нет в списке", "My service is not listed", "Mi servicio no está en la lista", "Услугата ми не е в списъка", "Моєї роботи немає у списку"))
        7 -> Text(pickLocalized(label, "Моей работы нет в списке", "My service is not listed", "Mi servicio no está en la lista", "Услугата ми не е в списъка", "Моєї роботи немає у списку"))
        8 -> Text(pickLocalized(label, "Выбрать работу из списка", "Choose from service list", "Elegir de la lista", "Изберете от списъка", "Вибрати зі списку"))
        9 -> Text(localizeCommon(label, "Обновить", "Update"))
        10 -> {
            // The icon has no content description, so the text beside it is what describes the
            // button, and the 8.dp spacer keeps the two apart.
            Icon(getPdfIcon(), contentDescription = null)
            Spacer(modifier = Modifier.width(8.dp))
            Text(pickLocalized(label, "Экспорт ТО в PDF", "Export maintenance to PDF", "Exportar mantenimiento a PDF", "Експорт на поддръжката в PDF", "Експорт ТО у PDF"))
        }
        11 -> Text(pickLocalized(label, "Попробовать Premium", "Try Premium", "Probar Premium", "Изпробвайте Premium", "Спробувати Premium"))
        12 -> Text(pickLocalized(label, "Продолжить бесплатно", "Continue for free", "Continuar gratis", "Продължете безплатно", "Продовжити безкоштовно"))
        13 -> Text(localizeCommon(label, "Сохранить пароль", "Save password"))
        // Here label is the selected value and the prefix language comes from LocalAppLanguage, so
        // "EUR" with English gives "Currency: EUR". The weighted spacer needs RowScope and pushes
        // the dropdown icon to the far end; the cast throws if the caller passes any other scope.
        14 -> { Text("${localizeCommon(LocalAppLanguage.current, "Валюта", "Currency")}: $label"); with(scope as RowScope) { Spacer(modifier = Modifier.weight(1f)) }; Icon(getDropdownIcon(), contentDescription = null) }
        // Same layout as variant 14, with the chosen language name as label.
        15 -> { Text("${localizeCommon(LocalAppLanguage.current, "Язык", "Language")}: $label"); with(scope as RowScope) { Spacer(modifier = Modifier.weight(1f)) }; Icon(getDropdownIcon(), contentDescription = null) }
        16 -> Text(pickLocalized(label, "Оформить Premium", "Get Premium", "Obtener Premium", "Вземете Premium", "Оформити Premium"))
        // Headline and leading slots reuse the shared ListItemParts values, while the supporting
        // slot calls the SearchFieldContent lambda for variant 5 directly with the current
        // composer and 0 as its changed flags.
        17 -> ListItem(
            headlineContent = ListItemParts.headline,
            supportingContent = { SearchFieldContent(label, 5)(currentComposer, 0) },
            leadingContent = ListItemParts.leading,
        )
        18 -> Text(pickLocalized(label, "Проверить отчёт PDF", "Verify PDF report", "Verificar informe PDF", "Проверка на PDF отчет", "Перевірити PDF-звіт"))
        19 -> Text(pickLocalized(label, "Проверить", "Verify", "Verificar", "Проверка", "Перевірити"))
        20 -> Text(pickLocalized(label, "Закрыть", "Close", "Cerrar", "Затваряне", "Закрити"))
        // Fills the width with 18.dp of vertical padding and centred, single-line text, so the
        // label sits in the middle of the card; scope is not used here.
        21 -> Text(pickLocalized(label, "Запись", "Record", "Registro", "Запис", "Запис"), modifier = Modifier.fillMaxWidth().padding(vertical = 18.dp), textAlign = TextAlign.Center, maxLines = 1)
        22 -> Text(pickLocalized(label, "Понятно", "Got it", "Entendido", "Разбрах", "Зрозуміло"))
        // The label is shown exactly as given, with no localization.
        23 -> Text(label)
        24 -> Text(localizeCommon(label, "Отмена", "Cancel"))
        // Like variant 23, this shows the raw label.
        25 -> Text(label)
        26 -> Text(pickLocalized(label, "Попробовать Premium", "Try Premium", "Probar Premium", "Изпробвайте Premium", "Спробувати Premium"))
        27 -> Text(pickLocalized(label, "Продолжить бесплатно", "Continue for free", "Continuar gratis", "Продължете безплатно", "Продовжити безкоштовно"))
        // Last numbered variant; every higher number reaches the else branch below.
        28 -> Text(pickLocalized(label, "Открыть Premium", "View Premium", "Ver Premium", "Към Premium", "Переглянути Premium"))
        else -> Text(localizeCommon(label, "Закрыть", "Close"))
    }
}
