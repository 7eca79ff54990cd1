/*
 * Three-argument callback that ends loading and then either records an error or shows a text. With
 * the first argument true, it raises the error flag, stores the third argument as the code and
 * sets message to FALSE. Otherwise it puts the second argument in errorText.
 */
package app.garage.ui;

import androidx.compose.runtime.MutableState;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;

public final class DialogResultHandler implements Function3 {
    public final MutableState $loading;
    public final MutableState $error;
    public final MutableState $code;
    public final MutableState $message;
    public final MutableState $errorText;

    public DialogResultHandler(MutableState loading, MutableState error, MutableState code, MutableState message, MutableState errorText) {
        this.$loading = loading;
        this.$error = error;
        this.$code = code;
        this.$message = message;
        this.$errorText = errorText;
    }

    @Override
    public final Object invoke(Object showErrorArg, Object textArg, Object codeArg) {
        boolean showError = ((Boolean) showErrorArg).booleanValue();
        String text = (String) textArg;
        String code = (String) codeArg;
        // Loading is cleared before branching, so both outcomes stop it.
        this.$loading.setValue(Boolean.FALSE);
        if (showError) {
            this.$error.setValue(Boolean.TRUE);
            this.$code.setValue(code);
            this.$message.setValue(Boolean.FALSE);
        } else {
            // This path leaves error, code and message untouched, so any earlier error flag stays
            // raised.
            this.$errorText.setValue(text);
        }
        return Unit.INSTANCE;
    }
}
