package app.garage.ui

import android.content.SharedPreferences
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TextField
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewModelScope
import app.util.localizeCommon
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/*
 * Password recovery: a recovery link sets "password_recovery", and GarageScreenContent then shows
 * InfoCard, where the user sets a new password.
 */

/**
 * The root screen's recovery view: the new-password form (FormContent's password form), "Save
 * password", which changes the password as SelectionAction 3 does, and "Cancel"; both end
 * recovery through ActionCallback 2.
 */
class InfoCard(
    private val navigator: CarViewModel,
    private val viewModel: GarageViewModel,
    private val preferences: SharedPreferences,
    private val recovery: MutableState<Boolean>,
    private val kind: Int,
) : Function2<Composer, Int, Unit> {
    private val content: @Composable () -> Unit = {
        val language = LocalAppLanguage.current
        val password = remember { mutableStateOf("") }
        val repeat = remember { mutableStateOf("") }
        val error = remember { mutableStateOf<String?>(null) }
        val dismiss = remember { ActionCallback(viewModel, recovery, preferences, 2) }
        Surface(Modifier.fillMaxSize(), color = MaterialTheme.colorScheme.background) {
            Column(Modifier.padding(24.dp)) {
                NewPasswordForm(language, password, repeat, error)
                Button(
                    onClick = {
                        val finisher = ReverseRateLambda(dismiss, language, error)
                        navigator.viewModelScope.launch(block = UpdatePasswordCoroutine(finisher, navigator, password.value))
                    },
                    modifier = Modifier.fillMaxWidth().padding(top = 16.dp).testTag("recovery-save"),
                    enabled = password.value.length >= 6 && password.value == repeat.value,
                ) { ButtonContent(language, 13)(this, currentComposer, 0) }
                TextButton(onClick = dismiss, modifier = Modifier.fillMaxWidth()) {
                    ButtonContent(language, 24)(this, currentComposer, 0)
                }
            }
        }
    }

    override fun invoke(composer: Composer, changed: Int) {
        (content as ComposableLambda)(composer, changed)
    }
}

/** FormContent's password form: the new password, its repeat and an optional red message. */
@Composable
fun NewPasswordForm(
    language: String,
    firstValue: MutableState<String>,
    secondValue: MutableState<String>,
    thirdValue: MutableState<String?>,
) {
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Unlike the location notice, this text is given only in Russian and
        // English.
        val message = localizeCommon(
            language,
            "Придумайте новый пароль для аккаунта.",
            "Create a new password for your account."
        )
        Text(text = message)
        // The first field gets 12 dp of top padding and the second only 8, which
        // separates the pair from the heading.
        TextField(
            value = firstValue.value,
            onValueChange = { firstValue.value = it },
            modifier = Modifier.fillMaxWidth().padding(top = 12.dp),
            label = { LabelContent(language, 27)(currentComposer, 0) },
            singleLine = true,
            visualTransformation = PasswordVisualTransformation()
        )
        TextField(
            value = secondValue.value,
            onValueChange = { secondValue.value = it },
            modifier = Modifier.fillMaxWidth().padding(top = 8.dp),
            label = { LabelContent(language, 28)(currentComposer, 0) },
            singleLine = true,
            visualTransformation = PasswordVisualTransformation()
        )
        // Reading the state here subscribes this composition to it. Setting a
        // message shows it under the fields, and setting null removes it again.
        val validationMessage = thirdValue.value
        if (validationMessage != null) {
            Text(
                text = validationMessage,
                modifier = Modifier.padding(top = 8.dp),
                color = MaterialTheme.colorScheme.error
            )
        }
    }
}

/** The password-change result (ActionDispatcher 3): true runs the callback, false shows the message. */
class ReverseRateLambda(
    private val source: Any?,
    private val extra: Any?,
    private val target: Any?,
) : (Boolean) -> Unit {
    override fun invoke(value: Boolean) {
        // true means the password change succeeded and the callback runs; false shows the
        // message instead.
        if (value as Boolean) {
            (source as () -> Unit)()
        } else {
            val message = localizeCommon(
                extra as String,
                "Не удалось изменить пароль. Проверьте соединение и попробуйте ещё раз.",
                "Could not change the password. Check your connection and try again."
            )
            (target as MutableState<String?>).value = message
        }
        Unit
    }
}

/** Ends password recovery: the recovery link's session is signed out (errors ignored). */
class DismissRecoveryJob(
    private val viewModel: GarageViewModel,
    continuation: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        runCatching { viewModel.repository.signOut() }
    }
}
