/*
 * Callback for one entry of a currency picker. Invoking it copies that entry's Currency code into
 * one Compose state, then clears a second, boolean state that keeps the picker shown.
 */
package app.garage.ui;

import androidx.compose.runtime.MutableState;

import java.util.Currency;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Both ids do the same thing: they store the currency's ISO 4217 code in $codeState, then set
 * $pickerOpenState to false. The code is written before the picker closes.
 */
public final class CurrencySelector implements Function0 {
    /**
     * Only chooses the switch branch. Both branches write the same values, so any int gives the
     * same result.
     */
    public final int kind;
    public final Currency $currency;
    public final MutableState $codeState;
    public final MutableState $pickerOpenState;

    public CurrencySelector(Currency currency, MutableState codeState, MutableState pickerOpenState, int kind) {
        this.kind = kind;
        this.$currency = currency;
        this.$codeState = codeState;
        this.$pickerOpenState = pickerOpenState;
    }

    @Override
    public final Object invoke() {
        Unit unit = Unit.INSTANCE;
        MutableState mutableState = this.$pickerOpenState;
        MutableState mutableState2 = this.$codeState;
        Currency currency = this.$currency;
        switch (this.kind) {
            case 0:
                // getCurrencyCode returns the three-letter code, for example "EUR" for the euro,
                // so the stored value is a String rather than the Currency object.
                mutableState2.setValue(currency.getCurrencyCode());
                mutableState.setValue(Boolean.FALSE);
                return unit;
            default:
                String currencyCode = currency.getCurrencyCode();
                mutableState2.setValue(currencyCode);
                mutableState.setValue(Boolean.FALSE);
                return unit;
        }
    }
}
