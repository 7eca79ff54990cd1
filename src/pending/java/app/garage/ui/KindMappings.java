/*
 * Fills a lookup table once, when the class loads, indexed by Kind ordinal and read by switches
 * over Kind.
 */
package app.garage.ui;

import app.model.Kind;

// Maps Kind ordinals to the case numbers used by switches over Kind.
public abstract class KindMappings {
    public static final int[] $SwitchMap$app$model$Kind;

    static {
        // Sized from Kind.values(), so each Kind has an entry. Any ordinal not assigned below
        // keeps the value 0.
        int[] mapping = new int[Kind.values().length];
        try {
            // Example: ordinal 1 maps to case 1 and ordinal 0 maps to case 2, so case numbers do
            // not follow declaration order.
            mapping[1] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[0] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[4] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[2] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[3] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[5] = 6;
        } catch (NoSuchFieldError e) {}
        // Published only after every entry is written, so readers see the completed table.
        $SwitchMap$app$model$Kind = mapping;
    }
}
