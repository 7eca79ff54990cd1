package app.garage.ui;

import kotlin.jvm.functions.Function0;

/**
 * Both variants do the same thing: store $value in $textState, then set $flagState to FALSE.
 * Because of this order, the text is already set when the flag changes.
 */
public final class SetStringAction implements Function0 {
    public final int $$default;
    public final H.c0_2 $flagState;
    public final H.c0_2 $textState;
    public final String $value;

    public SetStringAction(String value, H.c0_2 textState, H.c0_2 flagState, int variant) {
        this.$$default = variant;
        this.$value = value;
        this.$textState = textState;
        this.$flagState = flagState;
    }

    @Override
    public final Object invoke() {
        switch (this.$$default) {
            case 0:
                Q3.G_2 unit = Q3.G_2.a;
                H.z_2 compositionLocal = RecordComposables.currencyLocal;
                this.$textState.setValue(this.$value);
                this.$flagState.setValue(Boolean.FALSE);
                return unit;
            default:
                Q3.G_2 unit2 = Q3.G_2.a;
                H.z_2 compositionLocal2 = RecordComposables.currencyLocal;
                this.$textState.setValue(this.$value);
                this.$flagState.setValue(Boolean.FALSE);
                return unit2;
        }
    }
}
