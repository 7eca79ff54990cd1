package app.garage.ui;

/**
 * Both branches do the same thing. Arguments are a flag, a result text and an error text.
 */
public final class PurchaseResultHandler implements f4.n_2 {
    public final int branch;
    public final H.c0_2 $loading;
    public final H.c0_2 $error;
    public final H.c0_2 $result;

    public PurchaseResultHandler(H.c0_2 mutableState, H.c0_2 mutableState2, H.c0_2 mutableState3, int branch) {
        this.branch = branch;
        this.$loading = mutableState;
        this.$error = mutableState2;
        this.$result = mutableState3;
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        int branch = this.branch;
        boolean booleanValue = ((Boolean) obj).booleanValue();
        String str = (String) obj2;
        String str2 = (String) obj3;
        switch (branch) {
            case 0:
                H.c0_2 mutableState = this.$result;
                // When true, loading becomes true, error takes the third argument and result is
                // cleared. Otherwise only result takes the second argument.
                if (booleanValue) {
                    this.$loading.setValue(Boolean.TRUE);
                    this.$error.setValue(str2);
                    mutableState.setValue(null);
                } else {
                    mutableState.setValue(str);
                }
                return Q3.G_2.a;
            default:
                H.c0_2 mutableState2 = this.$result;
                if (booleanValue) {
                    this.$loading.setValue(Boolean.TRUE);
                    this.$error.setValue(str2);
                    mutableState2.setValue(null);
                } else {
                    mutableState2.setValue(str);
                }
                return Q3.G_2.a;
        }
    }
}
