/*
 * Composes an action button's label by choosing one localized string from kind and enabled. Kind 0
 * shows "Save changes" when enabled and "Add vehicle" otherwise. Any other kind shows "Enable
 * notifications" when not enabled and "Allow exact timing" when enabled. Both branches skip
 * composing the text when the changed bits and the composer say nothing changed.
 */
package app.garage.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composer
import app.util.localizeCommon
import app.util.pickLocalized

class ActionButtonLabel(private val kind: Int, private val language: String, private val enabled: Boolean) : Function3<RowScope, Composer, Int, Unit> {
    override fun invoke(scope: RowScope, composer: Composer, changed: Int) {
        // Only 0 selects the save/add label; 1, 2 or any other value falls to the notification
        // branch.
        when (kind) {
            // Skips the text when the composer reports nothing changed
            0 -> if ((changed and 0x11) == 16 && composer.skipping) {
                // Keeps the text composed last time instead of building it again.
                composer.skipToGroupEnd()
            } else {
                Composables.Text(
                    if (enabled) localizeCommon(language, "Сохранить изменения", "Save changes") else pickLocalized(language, "Добавить автомобиль", "Add vehicle", "Añadir vehículo", "Добавяне на автомобил", "Додати автомобіль"),
                    null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070
                )
            }
            else -> if ((changed and 0x11) == 16 && composer.skipping) {
                composer.skipToGroupEnd()
            } else {
                Composables.Text(
                    if (!enabled) pickLocalized(language, "Включить уведомления", "Enable notifications", "Activar notificaciones", "Включване на известия", "Увімкнути сповіщення") else pickLocalized(language, "Разрешить точное время", "Allow exact timing", "Permitir hora exacta", "Разрешаване на точен час", "Дозволити точний час"),
                    null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070
                )
            }
        }
    }
}
