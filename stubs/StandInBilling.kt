/*
 * BILLING STAND-IN (tests and the README's start command only; never part of the app).
 * Replaces the paywall and the purchase SDK behind com.talvara.app.data.cloud.Billing; the
 * BILLING_SERVICE setting (set by StandInServer.shared()) points the app at it. Billing answers
 * unpaid: a purchase is never completed and a restore finds no active purchase.
 */
package stubs

import com.talvara.app.data.cloud.Billing

object StandInBilling : Billing {
    override fun purchase(plan: String) = Unit

    override fun restore(onResult: (Boolean, String?) -> Unit) = onResult(false, null)
}
