/*
 * Shows a localized button label chosen by an integer variant. The label is drawn through an
 * invoke operator on RowScope, so a button's content lambda can call it directly. Labels come
 * either from localizeCommon, which takes only Russian and English texts, or from pickLocalized,
 * which takes five.
 */
package app.garage.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import app.util.localizeCommon
import app.util.pickLocalized

internal class ActionButtonContent(
    private val language: String,
    private val variant: Int
) {
    @Composable
    operator fun RowScope.invoke() {
        // Variants 0, 1 and 8 all show Close. Any value outside 0..9, such as -1 or 10, falls
        // through to Check for updates.
        when (variant) {
        0 -> Text(localizeCommon(language, "Закрыть", "Close"))
        1 -> Text(localizeCommon(language, "Закрыть", "Close"))
        2 -> Text(pickLocalized(language, "Определять автоматически", "Detect automatically", "Detectar automáticamente", "Автоматично разпознаване", "Визначати автоматично"))
        3 -> Text(localizeCommon(language, "Уточнить за 15 секунд", "Complete in 15 seconds"))
        4 -> Text(pickLocalized(language, "Добавить номер", "Add number", "Añadir matrícula", "Добавяне на номер", "Додати номер"))
        5 -> Text(pickLocalized(language, "Скачать обновление", "Download update", "Descargar actualización", "Изтегляне на актуализацията", "Завантажити оновлення"))
        6 -> Text(pickLocalized(language, "Установить", "Install", "Instalar", "Инсталиране", "Встановити"))
        7 -> Text(pickLocalized(language, "Повторить", "Retry", "Reintentar", "Опитайте отново", "Повторити"))
        8 -> Text(localizeCommon(language, "Закрыть", "Close"))
        9 -> Text(pickLocalized(language, "Позже", "Later", "Más tarde", "По-късно", "Пізніше"))
        else -> Text(pickLocalized(language, "Проверить обновления", "Check for updates", "Buscar actualizaciones", "Проверка за актуализации", "Перевірити оновлення"))
        }
    }
}
