/*
 * Supplies Compose content as a three-argument function, where the arguments are a scope, a
 * Composer and a changed bitmask. caseId picks what is drawn. Case 0 shows either a loading
 * indicator or a localized sign-in or create-account label read from two State values. Every other
 * caseId shows a localized permission message, followed by a TextActionButton whose label comes
 * from ActionButtonLabel. The constructor fixes all four fields, and each branch casts firstArg
 * and secondArg to the types it expects. Every call returns Unit.
 */
package app.garage.ui

import app.garage.ui.Composables.Text
import androidx.compose.runtime.Composer
import androidx.compose.runtime.State
import app.garage.ui.render.LoadingIndicator
import app.garage.ui.render.TextActionButton
import app.garage.ui.render.rememberComposableLambda as rememberContent
import app.util.pickLocalized

/**
 * In case 0, firstArg and secondArg must be State objects holding a Boolean and a String, and flag
 * selects the loading indicator. In any other case, firstArg must be the language String and
 * secondArg a Function0 click action, and flag selects the exact-alarm text over the notification
 * text. A wrong type fails with ClassCastException at the cast.
 */
class PromptComposableLambda(
    @JvmField val caseId: Int,
    @JvmField val firstArg: Any?,
    @JvmField val secondArg: Any?,
    @JvmField val flag: Boolean
) : Function3<Any?, Any?, Any?, Any?> {

    override fun invoke(scope: Any?, composerArg: Any?, changedArg: Any?): Any? {
        when (caseId) {
            0 -> {
                val composer = composerArg as Composer
                val changed = (changedArg as Number).toInt()
                // The body is skipped only when bit 0x10 is set, bit 0x01 is clear and the
                // composer reports skipping. For example, changed = 16 gives 16 and 0x11 = 16, so
                // it can skip, while changed = 17 gives 17 and always composes.
                if ((changed and 0x11) == 16 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else if (flag) {
                    // The two branches open replace groups with different keys, so Compose keeps
                    // the loading content and the label content apart when flag flips. Each start
                    // is closed by the endReplaceGroup in the same branch.
                    composer.startReplaceGroup(-2079984266)
                    LoadingIndicator(0f, 0, 0, 0L, 0L, composer, null)
                    composer.endReplaceGroup()
                } else {
                    composer.startReplaceGroup(-2079983012)
                    val signUpState = firstArg as State<*>
                    val isSignUp = signUpState.value as Boolean
                    val languageState = secondArg as State<*>
                    val language = languageState.value as String
                    // pickLocalized receives the language and then five translations, in the same
                    // language order as the message calls below. isSignUp switches every
                    // translation between account-creation and sign-in wording.
                    Text(
                        pickLocalized(
                            language,
                            if (isSignUp) "Зарегистрироваться" else "Войти",
                            if (isSignUp) "Create account" else "Sign in",
                            if (isSignUp) "Crear cuenta" else "Iniciar sesión",
                            if (isSignUp) "Създаване на акаунт" else "Вход",
                            if (isSignUp) "Створити обліковий запис" else "Увійти"
                        ),
                        null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null,
                        composer, 0, 0, 131070
                    )
                    composer.endReplaceGroup()
                }
            }
            else -> {
                val composer = composerArg as Composer
                val changed = (changedArg as Number).toInt()
                if ((changed and 0x11) == 16 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    val language = firstArg as String
                    val exactAlarms = flag
                    // When flag is false, the text asks for notifications. When it is true, the
                    // text explains the separate exact-alarm permission and the noon reminder
                    // seven days before expiry.
                    val message = if (!exactAlarms) {
                        pickLocalized(
                            language,
                            "Разрешите уведомления, чтобы получать напоминания о документах.",
                            "Allow notifications to receive document reminders.",
                            "Permite las notificaciones para recibir recordatorios de documentos.",
                            "Разрешете известията, за да получавате напомняния за документи.",
                            "Дозвольте сповіщення, щоб отримувати нагадування про документи."
                        )
                    } else {
                        pickLocalized(
                            language,
                            "Для напоминаний за 7 дней до окончания документа в 12:00 разрешите точные будильники. Это отдельное разрешение Android. Без него напоминание может задержаться.",
                            "Allow exact alarms for reminders at 12:00 seven days before a document expires. This is a separate Android permission. Otherwise reminders may be delayed.",
                            "Permite las alarmas exactas para avisos a las 12:00, siete días antes del vencimiento. Es un permiso independiente de Android. Sin él, los avisos pueden retrasarse.",
                            "Разрешете точните аларми за напомняния в 12:00, седем дни преди изтичане на документа. Това е отделно разрешение на Android. Без него напомнянията може да закъснеят.",
                            "Для нагадувань за 7 днів до закінчення документа о 12:00 дозвольте точні будильники. Це окремий дозвіл Android. Без нього нагадування може затриматися."
                        )
                    }
                    Text(
                        message,
                        null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null,
                        composer, 0, 0, 131070
                    )
                    // The button content is built from the same language and flag as the message
                    // above, so the label and the message switch together.
                    val content = rememberContent(1763278326, ActionButtonLabel(1, language, exactAlarms), composer)
                    // secondArg is cast to Function0 and passed as the button's click action.
                    TextActionButton(
                        secondArg as Function0<*>, null, false, null, null, null, null, null, null, content,
                        composer, 805306368, 510
                    )
                }
            }
        }
        return Unit
    }
}
