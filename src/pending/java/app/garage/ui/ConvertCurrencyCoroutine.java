package app.garage.ui;

import com.talvara.app.data.CurrencyConversion;

/**
 * Coroutine body that converts amount into result once per launch for the captured currency code,
 * unless skipConversion is set.
 */
public final class ConvertCurrencyCoroutine extends W3.i_2 implements f4.m_2 {
    public final String $code;
    public final H.c0_2 $skipConversion;
    public final H.c0_2 $amount;
    public final H.c0_2 $result;

    public ConvertCurrencyCoroutine(String str, H.c0_2 mutableState, H.c0_2 mutableState2, H.c0_2 mutableState3, U3.c_2 continuation) {
        super(2, continuation);
        this.$code = str;
        this.$skipConversion = mutableState;
        this.$amount = mutableState2;
        this.$result = mutableState3;
    }

    @Override
    public final U3.c_2 create(Object obj, U3.c_2 continuation) {
        return new ConvertCurrencyCoroutine(this.$code, this.$skipConversion, this.$amount, this.$result, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // The body runs to the end without suspending, so the caller always gets Q3.G_2.a back.
        ConvertCurrencyCoroutine convertCurrencyCoroutine = (ConvertCurrencyCoroutine) create((z5.w_2) obj, (U3.c_2) obj2);
        Q3.G_2 unit = Q3.G_2.a;
        convertCurrencyCoroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        V3.a_2 coroutineSingletons = V3.a_2.COROUTINE_SUSPENDED;
        R3.r_2.S(obj);
        H.z_2 localValue = AmountFormatterKt.localValue;
        // When skipConversion is true, result keeps its previous value. amount must hold a Number,
        // since it is cast and passed to convert as a double.
        if (!((Boolean) this.$skipConversion.getValue()).booleanValue()) {
            CurrencyConversion currencyConversion = CurrencyConversion.INSTANCE;
            double doubleValue = ((Number) this.$amount.getValue()).doubleValue();
            this.$result.setValue(currencyConversion.convert(this.$code, doubleValue));
        }
        return Q3.G_2.a;
    }
}
