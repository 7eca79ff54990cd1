package com.talvara.app.data.cloud

/**
 * The billing service: the paywall's purchase of a plan and the restore of purchases. The app
 * bundles no billing SDK; the BILLING_SERVICE setting names the object that serves it (the stand-in
 * in stubs/ under tests). Without the setting there is no billing.
 */
interface Billing {
    /** Shows the paywall for [plan]; the purchase reaches the app through [restore]. */
    fun purchase(plan: String)

    /** Looks up the active purchase: onResult(active, validUntil). */
    fun restore(onResult: (Boolean, String?) -> Unit)

    companion object {
        fun service(): Billing? = SupabaseSettings.setting("BILLING_SERVICE").takeIf { it.isNotBlank() }
            ?.let { Class.forName(it).getField("INSTANCE").get(null) as Billing }
    }
}
