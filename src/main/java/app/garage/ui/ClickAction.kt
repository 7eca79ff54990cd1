package app.garage.ui

import android.content.SharedPreferences
import androidx.compose.runtime.MutableState
import androidx.lifecycle.viewModelScope
import com.talvara.app.data.cloud.SupabaseRepository
import kotlinx.coroutines.launch

/** Click actions built with four captured values; kind picks the action. */
class ClickAction(
    private val first: Any?,
    private val second: Any?,
    private val third: Any?,
    private val fourth: Any?,
    private val kind: Int,
) : () -> Unit {
    @Suppress("UNCHECKED_CAST")
    override fun invoke() {
        when (kind) {
            // Verify (SettingsBannerContent): checks the typed code at the server; the pending token
            // from a link is used up and the answer goes to the result state.
            4 -> {
                val viewModel = second as CarViewModel
                val result = fourth as MutableState<SupabaseRepository.VerifiedReport?>
                viewModel.viewModelScope.launch {
                    verifyReport(viewModel, (third as MutableState<String>).value) {
                        (first as SharedPreferences).edit().remove("pending_verify_token").apply()
                        result.value = it
                    }
                }
            }
        }
    }
}
