package app.garage.state

import kotlinx.coroutines.flow.MutableStateFlow

/**
 * The root screen's own state, made once by MainActivity and handed to GarageScreenContent, the
 * main screen and its back handler.
 */
class ScreenState {
    @JvmField val uiState = MutableStateFlow(ScreenUiState())
}

/** overlayVisible: an overlay covers the screen, so the main screen opens no dialog of its own. */
class ScreenUiState(@JvmField val overlayVisible: Boolean = false)
