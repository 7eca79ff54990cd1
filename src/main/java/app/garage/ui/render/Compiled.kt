/*
 * Each adapter keeps only the arguments the library call uses. The composer and the change and
 * default masks are dropped, because the real composables take their composer from the
 * composition. Slot content objects are drawn by Slot, which chooses how to call them by their
 * runtime type.
 */
package app.garage.ui.render

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.material3.FabPosition
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.State
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.garage.ui.CarSelectionContent
import app.garage.ui.LocalizedText
import app.garage.ui.ScreenComposables
import app.garage.ui.ScreenFab
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.StateFlow

/*
 * Source-form stand-ins for the library calls that code written in compiled form makes with an
 * explicit composer and flag words (CarDetailScreenContent): the same argument lists, drawn with
 * the library's source API. Slot contents are the screen's own content classes.
 */

/** A slot's content as its class built it; remembered by the class instance itself. */
@Suppress("UNUSED_PARAMETER")
fun rememberComposableLambda(key: Int, block: Any, composer: Composer): Any = block

/** Draws a slot content object. */
@Composable
internal fun Slot(block: Any?) {
    // null draws nothing, and the three screen classes are invoked as composables. Any other
    // object is cast to Function2 and called with the current composer and a zero change mask, so
    // an object of another type throws ClassCastException.
    when (block) {
        null -> Unit
        is ScreenComposables -> block()
        is ScreenFab -> block()
        is LocalizedText -> block()
        else -> @Suppress("UNCHECKED_CAST") (block as Function2<Composer, Int, Any?>)(currentComposer, 0)
    }
}

@Suppress("UNUSED_PARAMETER")
@Composable
fun Scaffold(
    modifier: Modifier?,
    topBar: Any?,
    bottomBar: Any?,
    snackbarHost: Any?,
    floatingActionButton: Any?,
    fabPosition: Int,
    containerColor: Color,
    contentColor: Long,
    contentWindowInsets: Any?,
    content: Any,
    composer: Composer,
    changed: Int,
) {
    // fabPosition and contentColor are ignored, and the button always sits at FabPosition.End.
    // content must be a CarSelectionContent, which receives the scaffold's inner padding.
    androidx.compose.material3.Scaffold(
        modifier = modifier ?: Modifier,
        topBar = { Slot(topBar) },
        bottomBar = { Slot(bottomBar) },
        snackbarHost = { Slot(snackbarHost) },
        floatingActionButton = { Slot(floatingActionButton) },
        floatingActionButtonPosition = FabPosition.End,
        containerColor = containerColor,
    ) { padding: PaddingValues ->
        (content as CarSelectionContent)(padding)
    }
}

@Suppress("UNUSED_PARAMETER")
@Composable
fun AlertDialog(
    onDismissRequest: () -> Unit,
    confirmButton: Any,
    modifier: Modifier?,
    dismissButton: Any?,
    icon: Any?,
    title: Any?,
    text: Any?,
    shape: Any?,
    containerColor: Long,
    iconContentColor: Long,
    titleContentColor: Long,
    textContentColor: Long,
    tonalElevation: Float,
    properties: Any?,
    composer: Composer,
    changed: Int,
    changed1: Int,
    defaults: Int,
) {
    // A null dismissButton, title or text passes null, so the dialog leaves that slot out. The
    // caller's colours, shape, icon, elevation and properties are dropped, and the container uses
    // the theme's surface colour.
    androidx.compose.material3.AlertDialog(
        onDismissRequest = onDismissRequest,
        confirmButton = { Slot(confirmButton) },
        dismissButton = dismissButton?.let { { Slot(it) } },
        title = title?.let { { Slot(it) } },
        text = text?.let { { Slot(it) } },
        containerColor = MaterialTheme.colorScheme.surface,
    )
}

@Suppress("UNUSED_PARAMETER")
@Composable
fun LaunchedEffect(keys: Array<Any?>, block: suspend CoroutineScope.() -> Unit, composer: Composer) {
    // The array is spread into the vararg form, so the effect restarts when any key changes.
    androidx.compose.runtime.LaunchedEffect(*keys, block = block)
}

@Suppress("UNUSED_PARAMETER")
@Composable
fun LaunchedEffect(key1: Any?, key2: Any?, key3: Any?, block: suspend CoroutineScope.() -> Unit, composer: Composer) {
    androidx.compose.runtime.LaunchedEffect(key1, key2, key3, block = block)
}

@Suppress("UNUSED_PARAMETER")
@Composable
fun <T> StateFlow<T>.collectAsStateWithLifecycle(composer: Composer): State<T> = collectAsStateWithLifecycle()
