package app.garage.ui

import androidx.compose.material3.ListItem
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.internal.ComposableLambda
import app.util.localized
import app.util.toLocale as localeFor
import com.talvara.app.data.VehicleRegistration
import java.util.Locale

/**
 * Renders one of three labels chosen by variant. The same two strings mean different things per
 * variant. In variants 0 and 1, locale is UI text and countryCode is a region code.
 */
internal class VehicleButtonContent(
    private val locale: String,
    private val countryCode: String?,
    private val variant: Int,
) : Function3<Any, Composer, Int, Unit> {
    @Composable fun Content(scope: Any, composer: Composer, changed: Int): Unit {
        // Skips only when recomposition isn't forced and the composer allows it. scope is not read,
        // so its change bits play no part.
        if ((changed and 0x11) == 16 && composer.skipping) {
            composer.skipToGroupEnd()
            return
        }
        when (variant) {
            // Card body: two lines of text with a leading icon
            0 -> ListItem(
                headlineContent = { VehicleInfoText(text = locale, variant = 0) },
                supportingContent = { VehicleInfoText(text = countryCode, variant = 1) },
                leadingContent = VehicleComposables.listLeadingIcon,
            )
            // OutlinedButton label: registration country, or "automatic" when none is set
            1 -> {
                // The five strings are passed in a fixed order for localized to choose from by
                // locale.
                val title = localized(
                    locale,
                    "\u0421\u0442\u0440\u0430\u043d\u0430 \u043d\u043e\u043c\u0435\u0440\u0430",
                    "Registration country",
                    "Pa\u00eds de matriculaci\u00f3n",
                    "\u0414\u044a\u0440\u0436\u0430\u0432\u0430 \u043d\u0430 \u0440\u0435\u0433\u0438\u0441\u0442\u0440\u0430\u0446\u0438\u044f",
                    "\u041a\u0440\u0430\u0457\u043d\u0430 \u0440\u0435\u0454\u0441\u0442\u0440\u0430\u0446\u0456\u0457",
                )
                // A null code shows the fallback text instead. Locale with an empty language gives
                // a region-only locale, and its country name is rendered in the UI locale.
                val country = if (countryCode != null) {
                    VehicleRegistration.flag(countryCode) + " " +
                        Locale("", countryCode).getDisplayCountry(localeFor(locale))
                } else {
                    localized(
                        locale,
                        "\u0410\u0432\u0442\u043e\u043c\u0430\u0442\u0438\u0447\u0435\u0441\u043a\u0438",
                        "Automatic",
                        "Autom\u00e1tico",
                        "\u0410\u0432\u0442\u043e\u043c\u0430\u0442\u0438\u0447\u043d\u043e",
                        "\u0410\u0432\u0442\u043e\u043c\u0430\u0442\u0438\u0447\u043d\u043e",
                    )
                }
                Text(text = "$title: $country")
            }
            // TextButton label: flag followed by the text
            else -> Text(text = VehicleRegistration.flag(locale) + " " + countryCode)
        }
    }

    // A Function3 built outside composition: the body runs as a composable lambda with the caller's composer.
    private val content: @Composable (Any) -> Unit = { scope -> Content(scope, currentComposer, 0) }

    override fun invoke(scope: Any, composer: Composer, changed: Int) {
        (content as ComposableLambda)(scope, composer, changed)
    }
}
