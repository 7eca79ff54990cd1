package app.garage.ui

import androidx.compose.foundation.relocation.BringIntoViewRequester
import androidx.compose.ui.focus.FocusState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

private fun FocusChangeHandler(
    onFocused: (() -> Unit)?,
    sync: E.k3_2?,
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
        // With submitOnEmpty, a lone "0" is cleared on focus so typing replaces it.
        if (submitOnEmpty && value == "0") onValueChange("")
        // Launched separately so the focus callback does not wait on the delays.
        scope.launch { retryBackoffLoop(state) }
    } else {
        onUnfocused?.invoke()
    }
}
