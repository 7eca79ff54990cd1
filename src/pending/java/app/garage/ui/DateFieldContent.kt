/*
 * Renders the text inside a row field. By mode, it shows an expiry date, a record date or a record
 * currency, all read from the same untyped dateState. Dates are epoch-millisecond Longs formatted
 * as two-digit day, short month and four-digit year in the locale derived from locale. The
 * currency case adds a selector icon pushed to the row end. The secondary constructor selects the
 * expiry-date mode.
 */
package app.garage.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import app.icons.selectorIcon
import app.util.localizeCommon
import app.util.pickLocalized
import app.util.toLocale
import java.text.SimpleDateFormat
import java.util.Date

internal class DateFieldContent(
    private val locale: String,
    private val dateState: MutableState<Any?>,
    // 0: expiry date, 1: record date, otherwise: record currency
    private val mode: Int,
) {
    /**
     * Takes its arguments in the opposite order from the primary constructor and fixes mode to 0.
     */
    constructor(dateState: MutableState<Any?>, locale: String) : this(locale, dateState, 0)

    @Composable
    @Suppress("FunctionName")
    fun RowScope.Content() {
        when(mode){
            0 -> {
                // A null value shows a prompt instead of a date; for example, 0L appears as 01 Jan
                // 1970 under an English locale and UTC time zone.
                Text(
                    text = (dateState.value as Long?)?.let { date ->
                        SimpleDateFormat(
                            "dd MMM yyyy",
                            locale.toLocale(),
                        ).format(
                            Date(date)
                        )
                    } ?: CurrentLanguage.current.localizeCommon(
                        "Выбрать дату окончания",
                        "Choose expiry date"
                    )
                )
            }
            1 -> {
                // In this mode dateState must hold a non-null Long, because the cast here does not
                // accept null.
                Text(
                    "${
                        CurrentLanguage.current.localizeCommon(
                            "Дата записи",
                            "Record date"
                        )
                    }: ${
                        SimpleDateFormat(
                            "dd MMM yyyy",
                            locale.toLocale(),
                        ).format(
                            Date(
                                dateState.value as Long,
                            ),
                        )
                    }",
                )
            }
            else -> {
                // In this mode dateState must hold a String, which is shown after the localized
                // label.
                Text(
                    "${
                        locale.pickLocalized(
                            "Валюта записи",
                            "Record currency",
                            "Moneda del registro",
                            "Валута на записа",
                            "Валюта запису",
                        )
                    }: ${dateState.value as String}",
                )
                // The weighted spacer takes the remaining row width, so the icon sits at the row's
                // end.
                Spacer(Modifier.weight(1f))
                Icon(selectorIcon(), contentDescription = null)
            }
        }
    }
}
