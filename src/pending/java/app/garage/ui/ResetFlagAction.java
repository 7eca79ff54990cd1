/*
 * Writes by id: most ids set FALSE or TRUE, and ids 1 and 3 flip the current boolean. Ids 22, 24,
 * 25 and 26 set null, and id 23 passes the state with false to StateFlags.setDialogOpen. The write
 * happens on every call, so one instance can be invoked repeatedly. TRUE is set by 9, 11, 13, 15,
 * 16, 19, 28 and the default; FALSE by the remaining numbered ids.
 */
package app.garage.ui;

import androidx.compose.runtime.MutableState;

import app.ui.GarageScreens;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * One action type serves many handlers. The id picks a fixed write to the single state it holds,
 * and every branch returns Unit.INSTANCE.
 */
public final class ResetFlagAction implements Function0 {

    /**
     * Ids 0 to 28 have their own cases. Any other value, negatives included, takes the default and
     * sets TRUE.
     */
    public final int id;

    public final MutableState state;

    public ResetFlagAction(MutableState state, int id) {
        this.id = id;
        this.state = state;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        Unit unit = Unit.INSTANCE;
        final MutableState mutableState = this.state;
        switch (this.id) {
            case 0:
                mutableState.setValue(Boolean.FALSE);
                return unit;
            case 1:
                // The current value is read through GarageScreens.getBooleanValue and inverted, so
                // repeated calls alternate between true and false.
                mutableState.setValue(Boolean.valueOf(!GarageScreens.getBooleanValue(mutableState)));
                return unit;
            case 2:
                mutableState.setValue(Boolean.FALSE);
                return unit;
            case 3:
                // The value must be a non-null Boolean: a null makes booleanValue throw, and
                // another type fails the cast.
                mutableState.setValue(Boolean.valueOf(!((Boolean) mutableState.getValue()).booleanValue()));
                return unit;
            case 4:
                mutableState.setValue(Boolean.FALSE);
                return unit;
            case 5:
                mutableState.setValue(Boolean.FALSE);
                return unit;
            case 6:
                mutableState.setValue(Boolean.FALSE);
                return unit;
            case 7:
                mutableState.setValue(Boolean.FALSE);
                return unit;
            case 8:
                mutableState.setValue(Boolean.FALSE);
                return unit;
            case 9:
                mutableState.setValue(Boolean.TRUE);
                return unit;
            case 10:
                mutableState.setValue(Boolean.FALSE);
                return unit;
            case 11: {
                mutableState.setValue(Boolean.TRUE);
                return unit;
            }
            case 12: {
                mutableState.setValue(Boolean.FALSE);
                return unit;
            }
            case 13: {
                mutableState.setValue(Boolean.TRUE);
                return unit;
            }
            case 14: {
                mutableState.setValue(Boolean.FALSE);
                return unit;
            }
            case 15: {
                mutableState.setValue(Boolean.TRUE);
                return unit;
            }
            case 16: {
                mutableState.setValue(Boolean.TRUE);
                return unit;
            }
            case 17: {
                mutableState.setValue(Boolean.FALSE);
                return unit;
            }
            case 18: {
                mutableState.setValue(Boolean.FALSE);
                return unit;
            }
            case 19: {
                mutableState.setValue(Boolean.TRUE);
                return unit;
            }
            case 20: {
                mutableState.setValue(Boolean.FALSE);
                return unit;
            }
            case 21: {
                mutableState.setValue(Boolean.FALSE);
                return unit;
            }
            case 22:
                // Ids 22, 24, 25 and 26 store null rather than a boolean, so they fit states that
                // hold a nullable object.
                mutableState.setValue(null);
                return unit;
            case 23:
                // Unlike the other cases, id 23 does not write directly; StateFlags.setDialogOpen
                // decides how false is stored.
                StateFlags.setDialogOpen(mutableState, false);
                return unit;
            case 24:
                mutableState.setValue(null);
                return unit;
            case 25:
                mutableState.setValue(null);
                return unit;
            case 26:
                mutableState.setValue(null);
                return unit;
            case 27:
                mutableState.setValue(Boolean.FALSE);
                return unit;
            case 28:
                mutableState.setValue(Boolean.TRUE);
                return unit;
            default:
                mutableState.setValue(Boolean.TRUE);
                return unit;
        }
    }
}
