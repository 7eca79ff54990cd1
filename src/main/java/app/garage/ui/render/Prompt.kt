package app.garage.ui.render

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.currentComposer

/*
 * The progress indicator and the text button PromptComposableLambda (written in compiled form)
 * calls, drawn with the library's source API.
 */

private val progressIndicator: @Composable () -> Unit = { CircularProgressIndicator() }

@Suppress("UNCHECKED_CAST", "UNUSED_PARAMETER")
fun LoadingIndicator(progress: Float, color: Int, strokeCap: Int, trackColor: Long, gapSize: Long, composer: Composer, modifier: Any?) {
    (progressIndicator as Function2<Composer, Int, Any?>)(composer, 0)
}

/** material3 TextButton with its defaults (the caller's default mask covers every other parameter). */
@Suppress("UNCHECKED_CAST", "UNUSED_PARAMETER")
fun TextActionButton(
    onClick: Function0<*>,
    modifier: Any?,
    enabled: Boolean,
    shape: Any?,
    colors: Any?,
    elevation: Any?,
    border: Any?,
    contentPadding: Any?,
    interactionSource: Any?,
    content: Any,
    composer: Composer,
    changed: Int,
    defaults: Int,
) {
    // Composable lambdas pass Kotlin's function-type cast only for their arity 2 (composer, changed).
    val button: @Composable () -> Unit = {
        TextButton(onClick = { onClick() }) { (content as Function3<RowScope, Composer, Int, Any?>)(this, currentComposer, 0) }
    }
    (button as Function2<Composer, Int, Any?>)(composer, 0)
}
