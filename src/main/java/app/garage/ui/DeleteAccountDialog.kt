package app.garage.ui

import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.currentComposer
import app.util.pickLocalized

/*
 * The parts of GarageScreens.DeleteAccountSection's two-step dialog. deleteStep is 1 at the first
 * warning and 2 at the final confirmation; 0 closes the dialog.
 */

@Composable
fun DeleteAccountConfirmButton(isDeleting: Boolean, onDelete: () -> Unit, deleteStep: MutableIntState, language: String) =
    RecordFilterContent(isDeleting, onDelete, deleteStep, language)()

@Composable
fun DeleteAccountDismissButton(isDeleting: Boolean, deleteStep: MutableIntState, language: String) {
    TextButton(onClick = { DeferredAction(1, deleteStep, isDeleting).invoke() }, enabled = !isDeleting) {
        ButtonContent(language, 24)(this, currentComposer, 0)
    }
}

@Composable
fun DeleteAccountDialogTitle(title: String, language: String, deleteStep: MutableIntState) = Text(title)

/** BranchingComposeLambda 7 shows this text too. */
@Composable
fun DeleteAccountDialogText(recordType: String, primary: MutableIntState) {
            // Only intValue 1 shows the first-step warning. Any other value shows the final
            // confirmation text.
            var seasonCenterText =  if ((primary as MutableIntState).intValue == 1)
                pickLocalized(recordType, "Будут удалены аккаунт, автомобили, записи и облачные данные. Это действие нельзя отменить.", "Your account, vehicles, records and cloud data will be deleted. This cannot be undone.", "Se eliminarán la cuenta, los vehículos, los registros y los datos en la nube. Esta acción no se puede deshacer.", "Акаунтът, автомобилите, записите и данните в облака ще бъдат изтрити. Това действие не може да бъде отменено.", "Обліковий запис, автомобілі, записи й хмарні дані буде видалено. Цю дію неможливо скасувати.") 
            else 
                pickLocalized(recordType, "Последнее подтверждение: все данные аккаунта будут удалены навсегда. Сохраните нужные отчёты заранее.", "Final confirmation: all account data will be permanently deleted. Save any reports you need first.", "Confirmación final: todos los datos de la cuenta se eliminarán para siempre. Guarda antes los informes que necesites.", "Последно потвърждение: всички данни на акаунта ще бъдат изтрити завинаги. Първо запазете нужните отчети.", "Останнє підтвердження: усі дані облікового запису буде видалено назавжди. Заздалегідь збережіть потрібні звіти.")
           
            Text(seasonCenterText)
}
