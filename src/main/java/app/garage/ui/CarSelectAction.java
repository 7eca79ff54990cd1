/*
 * Wraps a car and a one-argument callback as a no-argument action whose invoke hands the car to
 * the callback and returns Unit; variant decides whether a null car is filtered out first.
 */
package app.garage.ui;

import com.talvara.app.data.Car;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

/**
 * Only variant 0 drops a null car. Variants 1 and above pass car to the callback even when it is
 * null.
 */
public final class CarSelectAction implements Function0 {
    public final int variant;
    public final Car car;
    public final Function1 onCarSelected;

    @Override
    public final Object invoke() {
        switch (this.variant) {
            case 0:
                // The field is read into a local once, so the null check and the callback call see
                // the same value.
                Car car = this.car;
                if (car != null) {
                    this.onCarSelected.invoke(car);
                }
                return Unit.INSTANCE;
            case 1:
                this.onCarSelected.invoke(this.car);
                return Unit.INSTANCE;
            default:
                this.onCarSelected.invoke(this.car);
                return Unit.INSTANCE;
        }
    }

    public CarSelectAction(Function1 onCarSelected, Car car, int variant) {
        this.variant = variant;
        this.onCarSelected = onCarSelected;
        this.car = car;
    }

    /**
     * Shorthand that fixes variant 0, the only variant that filters.
     */
    public CarSelectAction(Car car, Function1 onCarSelected) {
        this.variant = 0;
        this.car = car;
        this.onCarSelected = onCarSelected;
    }
}
