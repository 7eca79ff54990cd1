package app.garage.common

import androidx.compose.ui.graphics.drawscope.DrawScope

/** The service interval bar's stop indicator (ServiceRecordDetails): none is drawn. */
class SharedCallback(@Suppress("UNUSED_PARAMETER") id: Int) : (DrawScope) -> Unit {
    override fun invoke(scope: DrawScope) = Unit
}
