/*
 * Exposes the language and currency composition locals as static fields.
 */
package app.garage.ui

object RecordComposables {
    @JvmField val LocalLanguage = LocalAppLanguage
    @JvmField val compositionLocal = LocalAppLanguage
    @JvmField val currencyLocal = AmountFormatter.currencyLocal
}
