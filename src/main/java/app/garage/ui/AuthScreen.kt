/*
 * Draws a Jetpack Compose form that handles both sign-in and sign-up, and hands the typed values
 * to the caller through onLogin, onRegister or onPasswordReset. Every editable value lives in a
 * MutableState passed in from outside. The caller drives feedback through showMismatchError,
 * errorMessage, disabled and allowSubmit, and the form only reads these. isSignUpMode picks the
 * layout: the currency picker, the password confirmation and the legal checkboxes appear only in
 * sign-up mode, and the reset link appears only in sign-in mode. Some values are also written to
 * the given SharedPreferences: lastEmail on every email keystroke, and currency, language and
 * pending_email just before onRegister is called.
 */
package app.garage.ui

import android.content.Context
import android.content.SharedPreferences
import android.content.res.Configuration
import android.util.Patterns
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.material3.Button
import androidx.compose.material3.Checkbox
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.FilterChip
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TextField
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.unit.dp
import app.ui.GarageScreens.Companion.LegalSection
import app.util.localizeCommon
import app.util.supportedCurrencies
import app.util.toLocale

/**
 * Holds no state of its own, so a new instance built from the same MutableState objects shows
 * exactly the same form. Switching modes or rebuilding the instance keeps whatever the user has
 * typed.
 */
class AuthScreen(
    val prefs: SharedPreferences,
    val showMismatchError: Boolean,
    val errorMessage: String?,
    val disabled: Boolean,
    val allowSubmit: Boolean,
    val onLogin: (String, String, String) -> Unit,
    val onRegister: (String, String, String, String) -> Unit,
    val onPasswordReset: (String, String) -> Unit,
    val context: Context,
    val languageState: MutableState<String>,
    val isSignUpMode: MutableState<Boolean>,
    val currencyQueryState: MutableState<String>,
    val currencyDropdownExpanded: MutableState<Boolean>,
    val selectedCurrencyState: MutableState<String>,
    val emailState: MutableState<String>,
    val passwordState: MutableState<String>,
    val confirmPasswordState: MutableState<String>,
    val termsAcceptedState: MutableState<Boolean>,
    val privacyAcceptedState: MutableState<Boolean>,
) {

    /**
     * Lays the form out top to bottom: language chips, then the sign-up-only currency picker,
     * email, password, the sign-up-only confirmation and consent, the error line, the submit
     * button, the mode toggle and the sign-in-only reset link.
     */
    @OptIn(ExperimentalMaterial3Api::class)
    @Composable
    operator fun invoke() {
        Column(
            modifier = Modifier.padding(20.dp),
        ) {
            // =========================
            // Выбор языка интерфейса
            // =========================
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .horizontalScroll(rememberScrollState())
                    .padding(bottom = 4.dp),
                horizontalArrangement = Arrangement.spacedBy(8.dp),
            ) {
                // These five codes are the same five that localizeCommon takes below. A chip is
                // shown as selected only when languageState equals its code, so any other stored
                // code leaves every chip unselected.
                listOf(
                    "ru" to "Русский",
                    "en" to "English",
                    "es" to "Español",
                    "bg" to "Български",
                    "uk" to "Українська",
                ).forEach { (code, title) ->
                    val selected = languageState.value == code

                    // The click does two things. Writing languageState recomposes every
                    // localizeCommon label at once. Changing the configuration of
                    // context.resources in place makes resource lookups through that context use
                    // the chosen locale from then on.
                    FilterChip(
                        selected = selected,
                        onClick = {
                            languageState.value = code

                            // Apply the chosen locale to the app resources
                            val config = Configuration(context.resources.configuration)
                            config.setLocale(toLocale(code))
                            context.resources.updateConfiguration(config, context.resources.displayMetrics)
                        },
                        label = {
                            Text(title)
                        },
                    )
                }
            }

            // =========================
            // Валюта пользователя
            // =========================
            if (isSignUpMode.value) {
                // remember keeps the list while the sign-up block stays in composition, so
                // supportedCurrencies is called again only after the block leaves and comes back,
                // for example after switching to sign-in and back.
                val allCurrencies = remember {
                    supportedCurrencies()
                }

                // Recomputed on every recomposition. The trimmed query matches either the currency
                // code or its display name in the chosen UI language, ignoring case. For example,
                // " eur " becomes "eur" and matches "EUR", while a blank query keeps the whole
                // list.
                val filteredCurrencies = allCurrencies.filter { currency ->
                    val query = currencyQueryState.value.trim()

                    query.isBlank() ||
                        currency.currencyCode.contains(query, ignoreCase = true) ||
                        currency.getDisplayName(
                            toLocale(languageState.value),
                        ).contains(query, ignoreCase = true)
                }

                // The Box wraps both the button and the DropdownMenu, so the menu opens anchored
                // to the button.
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(top = 12.dp),
                ) {
                    // Clears the previous search before opening, so the menu always starts with
                    // the full list.
                    OutlinedButton(
                        onClick = {
                            currencyQueryState.value = ""
                            currencyDropdownExpanded.value = true
                        },
                        modifier = Modifier.fillMaxWidth(),
                    ) {
                        // Shows the stored currency code exactly as it is, not its display name.
                        Text(selectedCurrencyState.value)
                    }

                    // Closing the menu by tapping outside only collapses it; the current selection
                    // and the search text stay as they are.
                    DropdownMenu(
                        expanded = currencyDropdownExpanded.value,
                        onDismissRequest = {
                            currencyDropdownExpanded.value = false
                        },
                        modifier = Modifier.heightIn(max = 420.dp),
                    ) {
                        // Typing writes currencyQueryState, which triggers a recomposition and so
                        // refilters filteredCurrencies above.
                        TextField(
                            value = currencyQueryState.value,
                            onValueChange = { currencyQueryState.value = it },
                            singleLine = true,
                            modifier = Modifier.fillMaxWidth().padding(horizontal = 8.dp),
                        )

                        // A tap stores only the currency code, never the display name, and closes
                        // the menu. The query is left as it is until the button clears it on the
                        // next open.
                        filteredCurrencies.forEach { currency ->
                            DropdownMenuItem(
                                text = {
                                    Text(
                                        currency.currencyCode + " — " +
                                            currency.getDisplayName(toLocale(languageState.value)),
                                    )
                                },
                                onClick = {
                                    selectedCurrencyState.value =
                                        currency.currencyCode

                                    currencyDropdownExpanded.value = false
                                },
                            )
                        }
                    }
                }

                // The wording changes with languageState just like the field labels do.
                Text(
                    text = localizeCommon(
                        languageState.value,
                        ru = "Это валюта для общей статистики. В отдельных поездках можно выбрать другую.",
                        en = "This currency is used for totals. You can choose another currency for individual trips.",
                        es = "Esta moneda se usa para los totales. En viajes concretos puedes elegir otra.",
                        bg = "Тази валута се използва за общите суми. За отделни пътувания можете да изберете друга.",
                        uk = "Ця валюта використовується для загальних підсумків. Для окремих поїздок можна вибрати іншу.",
                    ),
                    modifier = Modifier.padding(top = 4.dp),
                    style = MaterialTheme.typography.bodySmall,
                )
            }

            // =========================
            // Email
            // =========================
            TextField(
                value = emailState.value,
                onValueChange = {
                    emailState.value = it
                    prefs.edit().putString("lastEmail", it).apply()
                },
                singleLine = true,
                modifier = Modifier.fillMaxWidth().testTag("auth-email").padding(top = 12.dp),
                label = { Text("Email") },
            )

            // =========================
            // Пароль
            // =========================
            TextField(
                value = passwordState.value,
                onValueChange = { passwordState.value = it },
                singleLine = true,
                modifier = Modifier.fillMaxWidth().testTag("auth-password").padding(top = 8.dp),
                label = {
                    Text(
                        localizeCommon(
                            languageState.value,
                            ru = "Пароль",
                            en = "Password",
                            es = "Contraseña",
                            bg = "Парола",
                            uk = "Пароль",
                        ),
                    )
                },
                visualTransformation = PasswordVisualTransformation(),
            )

            // =========================
            // Повтор пароля при регистрации
            // =========================
            if (isSignUpMode.value) {
                // The red error state comes only from the caller's showMismatchError. This form
                // never compares the two password fields itself.
                TextField(
                    value = confirmPasswordState.value,
                    onValueChange = { confirmPasswordState.value = it },
                    singleLine = true,
                    modifier = Modifier.fillMaxWidth().testTag("auth-password-confirm").padding(top = 8.dp),
                    label = {
                        Text(
                            localizeCommon(
                                languageState.value,
                                ru = "Повторите пароль",
                                en = "Repeat password",
                                es = "Repite la contraseña",
                                bg = "Повторете паролата",
                                uk = "Повторіть пароль",
                            ),
                        )
                    },
                    isError = showMismatchError,
                    visualTransformation = PasswordVisualTransformation(),
                )

                // Shown together with the red field state, and likewise depends only on the
                // caller's flag.
                if (showMismatchError) {
                    Text(
                        text = localizeCommon(
                            languageState.value,
                            ru = "Пароли не совпадают",
                            en = "Passwords do not match",
                            es = "Las contraseñas no coinciden",
                            bg = "Паролите не съвпадат",
                            uk = "Паролі не збігаються",
                        ),
                        modifier = Modifier.padding(top = 4.dp),
                        color = MaterialTheme.colorScheme.error,
                        style = MaterialTheme.typography.bodySmall,
                    )
                }
            }

            // =========================
            // Согласие с условиями при регистрации
            // =========================
            if (isSignUpMode.value) {
                // Puts the current languageState into LocalAppLanguage for everything composed
                // inside LegalSection. The two checkbox values are read from and written back to
                // termsAcceptedState and privacyAcceptedState through the two lambdas.
                CompositionLocalProvider(LocalAppLanguage provides languageState.value) {
                    LegalSection(
                        termsAcceptedState.value,
                        privacyAcceptedState.value,
                        { termsAcceptedState.value = it },
                        { privacyAcceptedState.value = it },
                    )
                }
            }

            // =========================
            // Ошибка
            // =========================
            if (errorMessage != null) {
                // The caller's text is shown exactly as given. Unlike the labels, it is not passed
                // through localizeCommon here.
                Text(
                    text = errorMessage,
                    modifier = Modifier.padding(top = 8.dp),
                    color = MaterialTheme.colorScheme.error,
                )
            }

            // =========================
            // Кнопка входа / регистрации
            // =========================
            val canSubmit =
                !disabled &&
                    Patterns.EMAIL_ADDRESS
                        .matcher(emailState.value.trim())
                        .matches() &&
                    passwordState.value.length >= 6 &&
                    allowSubmit

            Button(
                onClick = {
                    val email = emailState.value.trim()
                    if (isSignUpMode.value) {
                        // Without both consents the tap is silently ignored. Nothing is saved and
                        // onRegister is not called.
                        if (termsAcceptedState.value && privacyAcceptedState.value) {
                            // These preferences are written before onRegister, so the callback can
                            // already read them from the same SharedPreferences. apply updates the
                            // in-memory values right away and writes to disk in the background.
                            prefs.edit()
                                .putString("currency", selectedCurrencyState.value).putString("language", languageState.value).putString("pending_email", email)
                                .apply()
                            // The email is trimmed but the password is passed exactly as typed.
                            // The currency and language are the current selections.
                            onRegister(email, passwordState.value, selectedCurrencyState.value, languageState.value)
                        }
                    } else {
                        // Sign-in sends no currency and writes nothing to prefs. The language goes
                        // along so the callback can use it.
                        onLogin(email, passwordState.value, languageState.value)
                    }
                },
                modifier = Modifier.fillMaxWidth().padding(top = 20.dp),
                enabled = canSubmit,
            ) {
                // While disabled, the label is replaced by a small spinner. The button is also not
                // clickable then, because canSubmit includes !disabled.
                if (disabled) {
                    CircularProgressIndicator(
                        modifier = Modifier.size(18.dp),
                        strokeWidth = 2.dp,
                    )
                } else {
                    // The label names the action for the current mode.
                    Text(
                        if (isSignUpMode.value) {
                            localizeCommon(
                                languageState.value,
                                ru = "Зарегистрироваться",
                                en = "Sign up",
                                es = "Registrarse",
                                bg = "Регистрация",
                                uk = "Зареєструватися",
                            )
                        } else {
                            localizeCommon(
                                languageState.value,
                                ru = "Войти",
                                en = "Sign in",
                                es = "Iniciar sesión",
                                bg = "Вход",
                                uk = "Увійти",
                            )
                        },
                    )
                }
            }

            // =========================
            // Переключение вход / регистрация
            // =========================
            TextButton(
                onClick = {
                    isSignUpMode.value = !isSignUpMode.value
                },
                modifier = Modifier.fillMaxWidth(),
            ) {
                // The label invites switching to the other mode. The toggle only flips
                // isSignUpMode, so every typed value and selection survives the switch.
                Text(
                    if (isSignUpMode.value) {
                        localizeCommon(
                            languageState.value,
                            ru = "Уже есть аккаунт? Войти",
                            en = "Already have an account? Sign in",
                            es = "¿Ya tienes cuenta? Inicia sesión",
                            bg = "Вече имате акаунт? Вход",
                            uk = "Вже є акаунт? Увійти",
                        )
                    } else {
                        localizeCommon(
                            languageState.value,
                            ru = "Нет аккаунта? Зарегистрироваться",
                            en = "No account? Sign up",
                            es = "¿No tienes cuenta? Regístrate",
                            bg = "Нямате акаунт? Регистрация",
                            uk = "Немає акаунта? Зареєструватися",
                        )
                    },
                )
            }

            // =========================
            // Сброс пароля
            // =========================
            if (!isSignUpMode.value) {
                // Enabling here is looser than for the submit button. It needs only no disabled
                // flag and an "@" anywhere in the raw email, with no pattern check and no
                // password. For example, "x@" enables reset but not sign-in. The callback gets the
                // trimmed email and the current language.
                TextButton(
                    onClick = {
                        onPasswordReset(emailState.value.trim(), languageState.value)
                    },
                    modifier = Modifier.fillMaxWidth(),
                    enabled =
                        !disabled &&
                            emailState.value.contains("@"),
                ) {
                    // Only offered in sign-in mode, because this whole block is skipped during
                    // sign-up.
                    Text(
                        localizeCommon(
                            languageState.value,
                            ru = "Забыли пароль?",
                            en = "Forgot password?",
                            es = "¿Olvidaste tu contraseña?",
                            bg = "Забравена парола?",
                            uk = "Забули пароль?",
                        ),
                    )
                }
            }
        }
    }
}

/** GarageScreens.GarageUnderControlScreen's name for this screen. */
typealias SignInFormCard = AuthScreen
