/*
 * Wires focus changes of a single-line text field to side effects. FormField keeps a one-slot flag
 * holding the last focus state and passes only real focus gains and losses to FocusChangeHandler.
 * On a gain, the handler calls the focus callback and launches a sheet expansion when a sheet
 * state is given. It also clears a lone "0" in numeric fields and launches repeated
 * bring-into-view requests on the field's requester. On a loss, it calls onCalculate.
 */
@file:OptIn(ExperimentalMaterial3Api::class)

package app.garage.ui

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.relocation.BringIntoViewRequester
import androidx.compose.foundation.relocation.bringIntoViewRequester
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.focus.FocusState
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.SheetState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

private fun FocusChangeHandler(
    onFocused: (() -> Unit)?,
    sync: SheetState?,
    submitOnEmpty: Boolean,
    value: String,
    onValueChange: (String) -> Unit,
    scope: CoroutineScope,
    onUnfocused: (() -> Unit)?,
    state: BringIntoViewRequester,
    focusState: FocusState
) {
    if (focusState.isFocused) {
        onFocused?.invoke()
        if (sync != null) {
            scope.launch { registrationRefreshJob(sync) }
        }
        // Only the exact text "0" is cleared, so "0.0" or "10" stays as it is; submitOnEmpty
        // receives the field's numeric flag.
        if (submitOnEmpty && value == "0") onValueChange("")
        // Runs at the same time as the sheet expansion above, because each is its own launch.
        scope.launch { retryBackoffLoop(state) }
    } else {
        onUnfocused?.invoke()
    }
}

/**
 * A record-editor field. Gaining focus expands the editor sheet and brings the field into view;
 * losing it runs onCalculate. A numeric field opens the decimal keyboard and clears a lone "0"
 * on focus.
 */
@Composable
internal fun FormField(
    label: String,
    value: String,
    numeric: Boolean = false,
    enabled: Boolean = true,
    modifier: Modifier = Modifier,
    onCalculate: (() -> Unit)? = null,
    onValueChange: (String) -> Unit,
) {
    val scope = rememberCoroutineScope()
    val requester = remember { BringIntoViewRequester() }
    val onFocused = LocalActionCallback.current
    val sheet = LocalSnackbarHostState.current
    // Focus events start with the field's first, unfocused state; only a real loss of focus counts.
    val focused = remember { booleanArrayOf(false) }
    OutlinedTextField(
        value = value,
        onValueChange = onValueChange,
        modifier = modifier.fillMaxWidth().bringIntoViewRequester(requester).testTag("field:$label").onFocusChanged {
            // Example: the first event is unfocused while the flag is false, so it is skipped.
            // Focusing runs the handler and sets the flag. Blurring then passes because the flag
            // is still true.
            if (it.isFocused || focused[0]) {
                focused[0] = it.isFocused
                FocusChangeHandler(onFocused, sheet, numeric, value, onValueChange, scope, onCalculate, requester, it)
            }
        },
        enabled = enabled,
        label = { Text(label) },
        singleLine = true,
        keyboardOptions = if (numeric) KeyboardOptions(keyboardType = KeyboardType.Decimal) else KeyboardOptions.Default,
    )
}
