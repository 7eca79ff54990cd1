/*
 * Two-argument callback that copies a Boolean into the loading state and a message into the
 * message state. It then sets the result to null when the Boolean is true, or to a localized "no
 * active purchase" text when it is false.
 */
package app.garage.ui;

import app.util.AppUtilsKt;

public final class PurchaseStateHandler implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public final androidx.compose.runtime.MutableState $loading;
    public final androidx.compose.runtime.MutableState $message;
    public final androidx.compose.runtime.MutableState $purchaseLabel;
    public final androidx.compose.runtime.MutableState $result;

    public PurchaseStateHandler(androidx.compose.runtime.MutableState mutableState, androidx.compose.runtime.MutableState mutableState2, androidx.compose.runtime.MutableState mutableState3, androidx.compose.runtime.MutableState mutableState4) {
        this.$loading = mutableState;
        this.$message = mutableState2;
        this.$purchaseLabel = mutableState3;
        this.$result = mutableState4;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Boolean bool = (Boolean) obj;
        String str = (String) obj2;
        // A null Boolean is stored here without error, but it throws NullPointerException two
        // lines later when it is unboxed.
        this.$loading.setValue(bool);
        this.$message.setValue(str);
        // AppUtilsKt.localized chooses the text from the purchaseLabel value and the two language
        // variants.
        this.$result.setValue(bool.booleanValue() ? null : AppUtilsKt.localized((String) this.$purchaseLabel.getValue(), "Активная покупка не найдена.", "No active purchase found."));
        return kotlin.Unit.INSTANCE;
    }
}
