/*
 * Renders one of ten small composable pieces, or checks two values for equality, depending on a
 * branch number fixed at construction. Each instance captures two untyped values, and each branch
 * casts them to the types it needs. A caller must therefore pair each branch number with matching
 * argument types, or the cast throws a ClassCastException when that branch composes. The two
 * constructors differ only in parameter order and in whether primary must be a MutableState.
 */
package app.garage.ui

import app.garage.app.AppUpdateState
import app.garage.app.ChannelState
import app.garage.components.ConfirmPanel
import app.util.createChannel
import app.util.localizeCommon
import app.util.pickLocalized
import com.talvara.app.data.Record
import com.talvara.app.data.RecordAccessError
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.WindowInsetsSides
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.only
import androidx.compose.foundation.layout.systemBars
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.NavigationBar
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import kotlin.jvm.functions.Function0
import kotlin.jvm.functions.Function1
import java.util.Currency
import java.util.Locale

/**
 * Content of several small composable lambdas sharing one class; [branch] selects which one runs.
 * The last branch is a plain predicate that compares its two arguments with the captured values.
 */
class BranchingComposeLambda {
    /**
     * Values 0 through 9 pick a UI branch, and any other value picks the equality check in the
     * else branch.
     */
    val branch: Int
    val primary: Any?
    val secondary: Any?

    constructor(secondary: Any?, branch: Int, primary: Any?) {
        this.branch = branch
        this.secondary = secondary
        this.primary = primary
    }
    /**
     * Only this constructor types primary as MutableState at compile time; the field itself stays
     * Any? either way.
     */
    constructor(primary: MutableState<*>, secondary: Any?, branch: Int) {
        this.branch = branch
        this.primary = primary
        this.secondary = secondary
    }

    /**
     * Branches 0 to 9 ignore first and second; only the fallback reads them.
     */
    @Composable
    operator fun invoke(first: Any?, second: Any?): Any? {
        when (branch) {
        0 -> {
            // primary holds a language tag in a MutableState, so reading its value here recomposes
            // when the language changes, and the currency's display name follows that locale.
            val currency = secondary as Currency
            Text("${currency.getCurrencyCode()} — ${currency.getDisplayName(AmountFormatter.toLocale((primary as MutableState<*>).value as String))}")
        }

        1 -> {
            // secondary is a formatter applied to primary, and the resulting text wraps to at most
            // two lines.
            Text((secondary as Function1<Any?, String>).invoke(primary), maxLines = 2)
        }

        2 -> {
            Box(modifier = Modifier.fillMaxSize().padding(horizontal = 20.dp)) {
                // A null record means a new entry is being added, and any non-null record means an
                // existing one is being edited; the flag picks between the two titles.
                val defaultLanguage = secondary as Record? == null
                val language = AmountFormatter.LocalAppLanguage.current

                Text(
                    text = if (defaultLanguage) localizeCommon(
                        language,
                        "Добавить запись",
                        "Add record"
                    ) else localizeCommon(
                        language,
                        "Редактировать запись",
                        "Edit record"
                    ),
                    style = MaterialTheme.typography.headlineSmall,
                    modifier = Modifier.align(Alignment.CenterStart).padding(end = 48.dp),
                )
                // The end padding of 48dp on the title keeps long text from running under this
                // close button, which is aligned to the same end edge.
                IconButton(onClick = (primary as Function0<Unit>), modifier = Modifier.align(Alignment.CenterEnd)) {
                    Icon(Icons.Filled.Close, contentDescription = null)
                }
            }
        }

        3 -> {
            ConfirmPanel(secondary as ConfirmPanelState)
            // This runs on every composition of this branch, right after the panel, with the
            // second argument fixed to true.
            createChannel(primary as ChannelState, true)
        }

        4 -> {
            // Only the horizontal and bottom system-bar insets are applied, so the bar pads above
            // the navigation area but not under the status bar.
            NavigationBar(
                containerColor = MaterialTheme.colorScheme.surface,
                tonalElevation = 3.dp,
                windowInsets = WindowInsets.systemBars.only(WindowInsetsSides.Horizontal + WindowInsetsSides.Bottom),
            ) {
                MainTabItems(primary as MutableState<*>, secondary as MutableIntState)
            }
        }

        5 -> {
            val viewModel = secondary as CarViewModel
            // Keying remember on the view model keeps the same method reference across
            // recompositions, so the button's onClick changes only when a different view model
            // arrives.
            Button(onClick = remember(viewModel) { viewModel::dismissInternetMessage }) {
                DismissMessageLabel(primary as MutableState<*>)
            }
        }

        6 -> {
            val function0 = secondary as Function0<Unit>
            // The remembered closure hides the dialog by setting primary to false before it runs
            // the action, and it is rebuilt only when function0 changes.
            val onClick = remember(function0) {
                {
                    (primary as MutableState<Boolean>).value = false
                    function0()
                }
            }
            Button(
                onClick = onClick,
                colors = ButtonDefaults.buttonColors(containerColor = MaterialTheme.colorScheme.error),
            ) {
                DestructiveButtonLabel()
            }
        }

        7 -> {
            var recordType = secondary as String
            DeleteAccountDialogText(recordType, primary as MutableIntState)
        }

        8 -> {
            // Only INTERVAL_LIMIT gets the interval-specific text, while a null error or any other
            // error falls through to the generic Premium message; primary is the language code
            // passed to pickLocalized.
            var limitMsg  = if ((secondary as RecordAccessError?) == RecordAccessError.INTERVAL_LIMIT) {
                pickLocalized((primary as String), "Без Premium можно иметь не больше двух активных интервалов замены на автомобиль. Отметьте выполненное обслуживание или подключите Premium.", "The free plan allows two active replacement intervals per vehicle. Mark a service as completed or get Premium.", "El plan gratuito permite dos intervalos de sustitución activos por vehículo. Marca un servicio como completado o activa Premium.", "Безплатният план позволява два активни интервала за смяна на автомобил. Отбележете извършеното обслужване или активирайте Premium.", "Без Premium можна мати до двох активних інтервалів заміни на автомобіль. Позначте виконане обслуговування або підключіть Premium.")
            }
            else {
                pickLocalized((primary as String), "Для этой функции нужна подписка Premium.", "This feature requires Premium.", "Esta función requiere Premium.", "За тази функция е необходим Premium.", "Для цієї функції потрібна підписка Premium.")
            }
            Text(limitMsg)
        }

        9 -> {
            // With no key, the closure built on the first composition is reused for good; clicking
            // it sets primary to false, and secondary supplies the label.
            TextButton(onClick = remember { { (primary as MutableState<Boolean>).value = false } }) {
                Text(secondary as String)
            }
        }

        else -> {
            // Fallback predicate compares with equals(): first against secondary and second against
            // primary, the reverse of the constructor's naming. With both pairs null it returns
            // true.
            return first == secondary && second == primary
        }
    }
        // Every UI branch ends here, so invoke yields Unit for branches 0 to 9 and a Boolean only
        // from the fallback.
        return Unit
    }
}
