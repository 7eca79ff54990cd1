package app.garage.ui

import app.util.localizeCommon
import app.util.pickLocalized

/**
 * kind 0 picks between the save and add-vehicle labels, and any other kind picks between the
 * notification and exact-timing labels.
 */
class ActionButtonContent2(private val kind: Int, private val context2: String, private val enabled: Boolean) : Function3<r.U_2, H.p_2, Int, Unit> {
    override fun invoke(p1: r.U_2, p2: H.p_2, p3: Int) {
        when (kind) {
            // Skips the text when the composer reports nothing changed
            0 -> if ((p3 and 0x11) == 16 && p2.D()) {
                p2.R()
            } else {
                // The save label passes two translations through localizeCommon, and the add label
                // passes five through pickLocalized.
                E.P3_2.b(
                    if (enabled) localizeCommon(context2, "Сохранить изменения", "Save changes") else pickLocalized(context2, "Добавить автомобиль", "Add vehicle", "Añadir vehículo", "Добавяне на автомобил", "Додати автомобіль"),
                    null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, p2, 0, 0, 131070
                )
            }
            else -> if ((p3 and 0x11) == 16 && p2.D()) {
                // Every kind other than 0 lands in this branch.
                p2.R()
            } else {
                E.P3_2.b(
                    if (!enabled) pickLocalized(context2, "Включить уведомления", "Enable notifications", "Activar notificaciones", "Включване на известия", "Увімкнути сповіщення") else pickLocalized(context2, "Разрешить точное время", "Allow exact timing", "Permitir hora exacta", "Разрешаване на точен час", "Дозволити точний час"),
                    null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, p2, 0, 0, 131070
                )
            }
        }
    }
}
