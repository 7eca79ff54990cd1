package app.garage.ui;

public final class DialogResultHandler implements f4.n_2 {
    public final H.c0_2 $loading;
    public final H.c0_2 $error;
    public final H.c0_2 $code;
    public final H.c0_2 $message;
    public final H.c0_2 $errorText;

    public DialogResultHandler(H.c0_2 mutableState, H.c0_2 mutableState2, H.c0_2 mutableState3, H.c0_2 mutableState4, H.c0_2 mutableState5) {
        this.$loading = mutableState;
        this.$error = mutableState2;
        this.$code = mutableState3;
        this.$message = mutableState4;
        this.$errorText = mutableState5;
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        boolean booleanValue = ((Boolean) obj).booleanValue();
        String str = (String) obj2;
        String str2 = (String) obj3;
        // Loading is cleared on both outcomes, before the branch.
        this.$loading.setValue(Boolean.FALSE);
        // On true, error is shown with the code from the third argument and message set false.
        // Otherwise only errorText is set, and earlier error and code stay as they were.
        if (booleanValue) {
            this.$error.setValue(Boolean.TRUE);
            this.$code.setValue(str2);
            this.$message.setValue(Boolean.FALSE);
        } else {
            this.$errorText.setValue(str);
        }
        return Q3.G_2.a;
    }
}
