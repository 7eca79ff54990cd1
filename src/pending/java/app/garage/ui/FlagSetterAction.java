/*
 * Zero-argument callback that stores a constant Boolean into a MutableState. Kinds 0, 3, 5 and 12
 * set true directly and kind 9 passes true to TextReaders.setFlag. Kinds 10 and 11 pass false to
 * that helper, and 1, 2, 4, 6, 7, 8 and every other value set false directly.
 */
package app.garage.ui;

import androidx.compose.runtime.MutableState;

import app.garage.text.TextReaders;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Callback that writes a fixed Boolean into $flag. Only kind decides which value is written.
 */
public final class FlagSetterAction implements Function0 {
    /**
     * No range check: any value outside 0 to 12, including a negative one, falls to the default
     * branch and writes false.
     */
    public final int kind;
    /**
     * The same MutableState passed in is written each time, so anything reading it sees the
     * change.
     */
    public final MutableState $flag;

    public FlagSetterAction(MutableState flag, int kind) {
        this.kind = kind;
        this.$flag = flag;
    }

    @Override
    public final Object invoke() {
        int i = this.kind;
        // Every branch returns this Unit, because a Function0 must return an Object.
        Unit unit = Unit.INSTANCE;
        MutableState flag = this.$flag;
        // Reading the static field makes sure RecordComposables is initialized first.
        switch (i) {
            case 0: {
                flag.setValue(Boolean.TRUE);
                return unit;
            }
            case 1: {
                flag.setValue(Boolean.FALSE);
                return unit;
            }
            case 2: {
                flag.setValue(Boolean.FALSE);
                return unit;
            }
            case 3: {
                flag.setValue(Boolean.TRUE);
                return unit;
            }
            case 4: {
                flag.setValue(Boolean.FALSE);
                return unit;
            }
            case 5: {
                flag.setValue(Boolean.TRUE);
                return unit;
            }
            case 6: {
                flag.setValue(Boolean.FALSE);
                return unit;
            }
            case 7: {
                flag.setValue(Boolean.FALSE);
                return unit;
            }
            case 8: {
                flag.setValue(Boolean.FALSE);
                return unit;
            }
            // Kinds 9 to 11 give the state and value to TextReaders.setFlag instead of calling
            // setValue directly.
            case 9:
                TextReaders.setFlag(flag, true);
                return unit;
            case 10:
                TextReaders.setFlag(flag, false);
                return unit;
            case 11:
                TextReaders.setFlag(flag, false);
                return unit;
            case 12:
                flag.setValue(Boolean.TRUE);
                return unit;
            default:
                flag.setValue(Boolean.FALSE);
                return unit;
        }
    }
}
