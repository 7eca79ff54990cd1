package app.garage.ui;

import app.util.AppUtilsKt;

public final class PurchaseStateHandler implements f4.m_2 {
    public final H.c0_2 $loading;
    public final H.c0_2 $message;
    public final H.c0_2 $purchaseLabel;
    public final H.c0_2 $result;

    public PurchaseStateHandler(H.c0_2 mutableState, H.c0_2 mutableState2, H.c0_2 mutableState3, H.c0_2 mutableState4) {
        this.$loading = mutableState;
        this.$message = mutableState2;
        this.$purchaseLabel = mutableState3;
        this.$result = mutableState4;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Boolean bool = (Boolean) obj;
        String str = (String) obj2;
        this.$loading.setValue(bool);
        this.$message.setValue(str);
        // Result is cleared when the flag is true. Otherwise it gets one of the two given texts,
        // chosen by AppUtilsKt.localized from $purchaseLabel's value.
        this.$result.setValue(bool.booleanValue() ? null : AppUtilsKt.localized((String) this.$purchaseLabel.getValue(), "Активная покупка не найдена.", "No active purchase found."));
        return Q3.G_2.a;
    }
}
