package app.garage.i18n

import android.app.Activity
import androidx.activity.compose.BackHandler
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.platform.LocalContext
import app.garage.state.ScreenState

/** Back on the main screen with nothing open leaves the app; open dialogs and sheets take back themselves. */
@Suppress("UNUSED_PARAMETER")
@Composable
fun ExitBackHandler(state: ScreenState, enabled: Boolean, composer: Composer?, changed: Int) {
    val activity = LocalContext.current as? Activity
    BackHandler(enabled = enabled && !state.uiState.value.overlayVisible) { activity?.finish() }
}
