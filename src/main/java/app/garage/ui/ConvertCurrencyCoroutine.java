/*
 * A coroutine body that, unless the skip flag is set, reads the captured amount state and writes a
 * converted value into the result state. create copies the currency code and the three states into
 * a fresh instance tied to the given continuation. invoke builds that instance and runs
 * invokeSuspend at once, so each launch gets its own object while the states stay shared with
 * whoever built the coroutine.
 */
package app.garage.ui;

import androidx.compose.runtime.MutableState;
import kotlin.Result;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.io.FilesKt;
import kotlin.jvm.functions.Function2;
import kotlin.text.Charsets;
import kotlinx.coroutines.CoroutineScope;

import com.talvara.app.data.CurrencyConversion;

public final class ConvertCurrencyCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final String code;
    public final MutableState skipConversion;
    public final MutableState amount;
    public final MutableState result;

    public ConvertCurrencyCoroutine(String code, MutableState skipConversion, MutableState amount, MutableState result, Continuation continuation) {
        // The arity 2 passed up matches the two-argument invoke, which takes a scope and a
        // continuation.
        super(2, continuation);
        this.code = code;
        this.skipConversion = skipConversion;
        this.amount = amount;
        this.result = result;
    }

    @Override
    public final Continuation create(Object scope, Continuation continuation) {
        return new ConvertCurrencyCoroutine(this.code, this.skipConversion, this.amount, this.result, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuationArg) {
        // The body runs to the end without suspending, so the caller always gets Unit.INSTANCE back.
        ConvertCurrencyCoroutine convertCurrencyCoroutine = (ConvertCurrencyCoroutine) create((CoroutineScope) scope, (Continuation) continuationArg);
        Unit unit = Unit.INSTANCE;
        convertCurrencyCoroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object resumeResult) {
        // A resume value that carries a failure is rethrown here, before any state is read.
        ResultKt.throwOnFailure(resumeResult);
        // When skipConversion holds true, result keeps whatever it held and only Unit is returned.
        if (!((Boolean) this.skipConversion.getValue()).booleanValue()) {
            CurrencyConversion currencyConversion = CurrencyConversion.INSTANCE;
            // The amount is read through Number, so any boxed numeric type works; a null value
            // makes doubleValue throw, and a non-number fails the cast.
            double doubleValue = ((Number) this.amount.getValue()).doubleValue();
            // The captured currency code and the amount just read go to convert, and the result
            // state takes its return value as is.
            this.result.setValue(currencyConversion.convert(this.code, doubleValue));
        }
        return Unit.INSTANCE;
    }
}
