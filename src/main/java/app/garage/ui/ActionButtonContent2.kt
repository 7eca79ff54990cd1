package app.garage.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composer
import app.util.localizeCommon
import app.util.pickLocalized

/**
 * kind 0 picks between the save and add-vehicle labels, and any other kind picks between the
 * notification and exact-timing labels.
 */
class ActionButtonContent2(private val kind: Int, private val context2: String, private val enabled: Boolean) : Function3<RowScope, Composer, Int, Unit> {
    override fun invoke(p1: RowScope, p2: Composer, p3: Int) {
        when (kind) {
            // Skips the text when the composer reports nothing changed
            0 -> if ((p3 and 0x11) == 16 && p2.skipping) {
                p2.skipToGroupEnd()
            } else {
                // The save label passes two translations through localizeCommon, and the add label
                // passes five through pickLocalized.
                Composables.Text(
                    if (enabled) localizeCommon(context2, "Сохранить изменения", "Save changes") else pickLocalized(context2, "Добавить автомобиль", "Add vehicle", "Añadir vehículo", "Добавяне на автомобил", "Додати автомобіль"),
                    null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, p2, 0, 0, 131070
                )
            }
            else -> if ((p3 and 0x11) == 16 && p2.skipping) {
                // Every kind other than 0 lands in this branch.
                p2.skipToGroupEnd()
            } else {
                Composables.Text(
                    if (!enabled) pickLocalized(context2, "Включить уведомления", "Enable notifications", "Activar notificaciones", "Включване на известия", "Увімкнути сповіщення") else pickLocalized(context2, "Разрешить точное время", "Allow exact timing", "Permitir hora exacta", "Разрешаване на точен час", "Дозволити точний час"),
                    null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, p2, 0, 0, 131070
                )
            }
        }
    }
}
