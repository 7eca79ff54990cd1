/*
 * Activates a subscription plan for the signed-in user in a suspend block that takes a
 * CoroutineScope, then reports the outcome through onResult. On success it runs activation, user
 * sync, a status fetch and a local cache save, in that order. Any failure along the way ends in a
 * single localized error message.
 */
package app.garage.ui

import app.util.detectLanguageCode
import app.util.pickLocalized
import com.talvara.app.data.cloud.PremiumCache
import kotlinx.coroutines.CoroutineScope

class SubscriptionActivationLambda(
    val viewModel: CarViewModel,
    val onResult: (Boolean, String?, String?) -> Unit,
    val planId: String,
) : suspend (CoroutineScope) -> Unit {
    /**
     * The scope argument is never read. All steps run one after another in the caller's coroutine,
     * so onResult is called in whatever context launched this block.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        val userId = viewModel.repository.currentUserId()
        val status = try {
            // A missing user id is turned into an exception so it reaches the same catch as every
            // other failure and gets the same message.
            if (userId == null) throw IllegalArgumentException("Required value was null.")
            val subtype = viewModel.repository
            subtype.activateTestSubscription(planId)
            viewModel.syncUser(userId)
            // status is a pair: first is read as the active flag, and second is handed to onResult
            // on success.
            val status = subscriptionStatusFetch(viewModel, userId)
            // check throws IllegalStateException when the fetched status is not active, so a plan
            // that did not take effect counts as a failure and nothing is cached.
            check(status.first)
            val newCache = PremiumCache(viewModel.preferences)
            newCache.save(userId, status.first, status.second)
            status
        } catch (failure: Throwable) {
            // The stored language preference comes first; the detected code is the default and
            // also covers a null result from getString.
            val key = viewModel.preferences.getString("language", detectLanguageCode()) ?: detectLanguageCode()
            // pickLocalized picks one of these variants by the language key; the English text is
            // one of them.
            val firstElement = key.pickLocalized(
                "\u041d\u0435 \u0443\u0434\u0430\u043b\u043e\u0441\u044c \u0430\u043a\u0442\u0438\u0432\u0438\u0440\u043e\u0432\u0430\u0442\u044c \u043f\u043e\u0434\u043f\u0438\u0441\u043a\u0443. \u041f\u043e\u043f\u0440\u043e\u0431\u0443\u0439\u0442\u0435 \u0435\u0449\u0451 \u0440\u0430\u0437 \u043f\u043e\u0437\u0436\u0435.",
                "Could not activate the subscription. Please try again later.",
                "No se pudo activar la suscripci\u00f3n. Int\u00e9ntalo de nuevo m\u00e1s tarde.",
                "\u0410\u0431\u043e\u043d\u0430\u043c\u0435\u043d\u0442\u044a\u0442 \u043d\u0435 \u043c\u043e\u0436\u0430 \u0434\u0430 \u0431\u044a\u0434\u0435 \u0430\u043a\u0442\u0438\u0432\u0438\u0440\u0430\u043d. \u041e\u043f\u0438\u0442\u0430\u0439\u0442\u0435 \u043e\u0442\u043d\u043e\u0432\u043e \u043f\u043e-\u043a\u044a\u0441\u043d\u043e.",
                "\u041d\u0435 \u0432\u0434\u0430\u043b\u043e\u0441\u044f \u0430\u043a\u0442\u0438\u0432\u0443\u0432\u0430\u0442\u0438 \u043f\u0456\u0434\u043f\u0438\u0441\u043a\u0443. \u0421\u043f\u0440\u043e\u0431\u0443\u0439\u0442\u0435 \u0449\u0435 \u0440\u0430\u0437 \u043f\u0456\u0437\u043d\u0456\u0448\u0435.",
            )
            onResult(false, firstElement, null)
            // Returning here skips both the success callback and the sync enqueue.
            return
        }
        onResult(true, null, status.second)
        // Sync is enqueued only after the caller has been told of success.
        viewModel.syncScheduler.enqueue()
    }
}
