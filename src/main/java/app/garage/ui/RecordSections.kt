package app.garage.ui

import android.content.Context
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.dp
import app.util.localizeCommon
import com.talvara.app.data.Car
import com.talvara.app.data.Record

/*
 * The record tabs and the record editor as the main screen calls them. Their contents belong to
 * the records issue (RecordComposables.fuelSection, documentsSection, HistoryContent, RecordForm);
 * until it lands they show the tab's title only.
 */

@Composable
fun RecordComposables.fuelSection(@Suppress("UNUSED_PARAMETER") viewModel: CarViewModel, @Suppress("UNUSED_PARAMETER") onRecord: (Record) -> Unit) {
    Text(localizeCommon(LocalAppLanguage.current, "Топливо", "Fuel"), Modifier.testTag("fuel-tab"))
}

@Composable
fun RecordComposables.documentsSection(
    @Suppress("UNUSED_PARAMETER") viewModel: CarViewModel,
    @Suppress("UNUSED_PARAMETER") onRecord: (Record) -> Unit,
    @Suppress("UNUSED_PARAMETER") onEnableReminders: DocumentsSectionAction,
) {
    Text(localizeCommon(LocalAppLanguage.current, "Документы", "Documents"), Modifier.testTag("documents-tab"))
}

@Composable
fun RecordComposables.HistoryContent(@Suppress("UNUSED_PARAMETER") viewModel: CarViewModel, @Suppress("UNUSED_PARAMETER") onRecord: (Record) -> Unit) {
    Text(localizeCommon(LocalAppLanguage.current, "История", "History"), Modifier.testTag("history-tab"))
}

/** The fuel tab without Premium. */
object CoroutineUtils {
    @Composable
    fun FuelSectionFallback(@Suppress("UNUSED_PARAMETER") onOpen: () -> Unit) {
        Text("Premium", Modifier.testTag("fuel-premium"))
    }
}

/** The documents tab's "enable reminders" action (the reminders issue). */
class DocumentsSectionAction(
    @Suppress("UNUSED_PARAMETER") car: State<Car?>,
    @Suppress("UNUSED_PARAMETER") viewModel: CarViewModel,
    @Suppress("UNUSED_PARAMETER") context: Context,
    @Suppress("UNUSED_PARAMETER") records: State<*>,
    @Suppress("UNUSED_PARAMETER") remindersOn: State<*>,
    @Suppress("UNUSED_PARAMETER") language: MutableState<*>,
) : () -> Unit {
    override fun invoke() = Unit
}

/** The record editor sheet (RecordComposables.RecordForm). */
@OptIn(ExperimentalMaterial3Api::class)
@Suppress("UNUSED_PARAMETER")
@Composable
fun RecordEditorSheet(
    viewModel: CarViewModel,
    car: Car,
    record: Record?,
    premium: Boolean,
    intervalLocked: Boolean,
    onSave: Function1<*, *>,
    onClose: () -> Unit,
    composer: Composer?,
    changed: Int,
) {
    ModalBottomSheet(onDismissRequest = onClose) {
        Column(Modifier.padding(20.dp).testTag("record-editor"), verticalArrangement = Arrangement.spacedBy(8.dp)) {
            Text(localizeCommon(LocalAppLanguage.current, "Добавить запись", "Add record"))
        }
    }
}
