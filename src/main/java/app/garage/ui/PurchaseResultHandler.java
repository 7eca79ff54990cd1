/*
 * Three-argument callback that routes a result into loading, error and result states. When the
 * first argument is true, it sets loading to TRUE, stores the third argument as the error and
 * clears the result. Otherwise it stores the second argument as the result and leaves loading and
 * error unchanged.
 */
package app.garage.ui;

public final class PurchaseResultHandler implements kotlin.jvm.functions.Function3<Object, Object, Object, Object> {
    /**
     * Both branch 0 and any other value run the same code, so this value does not change the
     * outcome.
     */
    public final int branch;
    public final androidx.compose.runtime.MutableState $loading;
    public final androidx.compose.runtime.MutableState $error;
    public final androidx.compose.runtime.MutableState $result;

    public PurchaseResultHandler(androidx.compose.runtime.MutableState mutableState, androidx.compose.runtime.MutableState mutableState2, androidx.compose.runtime.MutableState mutableState3, int branch) {
        this.branch = branch;
        this.$loading = mutableState;
        this.$error = mutableState2;
        this.$result = mutableState3;
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        int branch = this.branch;
        // The first argument must be a non-null Boolean, because unboxing null throws
        // NullPointerException. The two String arguments may be null and are stored as given.
        boolean booleanValue = ((Boolean) obj).booleanValue();
        String str = (String) obj2;
        String str2 = (String) obj3;
        switch (branch) {
            case 0:
                androidx.compose.runtime.MutableState mutableState = this.$result;
                if (booleanValue) {
                    this.$loading.setValue(Boolean.TRUE);
                    this.$error.setValue(str2);
                    mutableState.setValue(null);
                } else {
                    // On this path loading and error keep whatever values they had before.
                    mutableState.setValue(str);
                }
                return kotlin.Unit.INSTANCE;
            default:
                androidx.compose.runtime.MutableState mutableState2 = this.$result;
                if (booleanValue) {
                    this.$loading.setValue(Boolean.TRUE);
                    this.$error.setValue(str2);
                    mutableState2.setValue(null);
                } else {
                    mutableState2.setValue(str);
                }
                return kotlin.Unit.INSTANCE;
        }
    }
}
