/*
 * Submit callback for the service record form. Each call of invoke reads every state, turns text
 * into numbers with fallbacks and builds the record. The entry kind decides the type key and which
 * of tax, discount, tags, interval, secondary id and reminder are filled; the others get 0.0, null
 * or false. Nothing is validated here, so an unparseable number silently becomes its fallback, and
 * onSave is called once per invoke.
 */
package app.garage.ui;

import com.talvara.app.data.Car;
import com.talvara.app.data.Record;

import java.util.Collection;
import java.util.Set;

import androidx.compose.runtime.MutableIntState;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.State;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.text.StringsKt;

/**
 * Builds a Record from the form states and passes it to onSave. When editing, the id and cloud
 * client id of original are kept; a new record gets id 0 and a null cloud client id.
 */
public final class ServiceRecordSubmitter implements Function0 {
    /**
     * Receives the built Record once per invoke; whatever it returns is ignored.
     */
    public final Function1 onSave;
    public final Record original;
    public final Car car;
    /**
     * Chooses whether liters or the secondary amount is read; see the gate in invoke.
     */
    public final boolean isAlternate;
    public final String ownerId;
    /**
     * Category 1 means repair and 2 diagnostics; any other value means maintenance. This holds
     * both for the key and for the default service title.
     */
    public final MutableIntState categoryState;
    /**
     * Drives the type key, the default title and every kind-specific gate in invoke.
     */
    public final MutableIntState entryKindState;
    public final MutableState descriptionState;
    public final MutableState titleState;
    /**
     * Holds a Number that is read as a long.
     */
    public final MutableState dateState;
    public final MutableState amountState;
    public final MutableState mileageState;
    public final MutableState litersState;
    public final MutableState pricePerUnitState;
    public final MutableState secondaryAmountState;
    public final MutableState taxState;
    public final MutableState discountState;
    /**
     * Holds a Set, which is sorted before it is joined.
     */
    public final MutableState tagsState;
    public final MutableState secondaryIdState;
    public final MutableState intervalState;
    public final MutableState reminderState;
    public final MutableState noteState;
    /**
     * Holds a Number that is stored as given, not recomputed from amount, tax or discount.
     */
    public final MutableState totalState;

    public ServiceRecordSubmitter(Function1 onSave, Record original, Car car, boolean isAlternate, String ownerId,
            MutableIntState categoryState, MutableIntState entryKindState, MutableState descriptionState, MutableState titleState,
            MutableState dateState, MutableState amountState, MutableState mileageState, MutableState litersState,
            MutableState pricePerUnitState, MutableState secondaryAmountState, MutableState taxState, MutableState discountState,
            MutableState tagsState, MutableState secondaryIdState, MutableState intervalState, MutableState reminderState,
            MutableState noteState, MutableState totalState) {
        this.onSave = onSave;
        this.original = original;
        this.car = car;
        this.isAlternate = isAlternate;
        this.ownerId = ownerId;
        this.categoryState = categoryState;
        this.entryKindState = entryKindState;
        this.descriptionState = descriptionState;
        this.titleState = titleState;
        this.dateState = dateState;
        this.amountState = amountState;
        this.mileageState = mileageState;
        this.litersState = litersState;
        this.pricePerUnitState = pricePerUnitState;
        this.secondaryAmountState = secondaryAmountState;
        this.taxState = taxState;
        this.discountState = discountState;
        this.tagsState = tagsState;
        this.secondaryIdState = secondaryIdState;
        this.intervalState = intervalState;
        this.reminderState = reminderState;
        this.noteState = noteState;
        this.totalState = totalState;
    }

    @Override
    public final Object invoke() {
        MutableIntState categoryState = this.categoryState;
        int category = categoryState.getIntValue();
        // Example: category 2 gives "diagnostics", while 0, 3 or any other value gives
        // "maintenance".
        String categoryKey = category != 1 ? category != 2 ? "maintenance" : "diagnostics" : "repair";
        MutableIntState entryKindState = this.entryKindState;
        int entryKind = entryKindState.getIntValue();
        // Entry kind 1 gives "fuel", 2 gives "document" and 3 gives "expense"; 0 or any other
        // value gives "service".
        String typeKey = entryKind != 1 ? entryKind != 2 ? entryKind != 3 ? "service" : "expense" : "document" : "fuel";
        int kind = entryKindState.getIntValue();
        State descriptionState = this.descriptionState;
        // Default title when none was entered
        String title;
        // For entry kind 1 the description text becomes the default title. Kind 2 uses "Документ"
        // and kind 3 or higher uses "Расход", while kind 0 picks a word from the category.
        if (kind != 0) {
            title = kind != 1 ? kind != 2 ? "Расход" : "Документ" : (String) descriptionState.getValue();
        } else {
            int serviceCategory = categoryState.getIntValue();
            title = serviceCategory != 1 ? serviceCategory != 2 ? "ТО" : "Диагностика" : "Поломка";
        }
        Record original = this.original;
        long recordId = original != null ? original.getId() : 0L;
        Car car = this.car;
        long carId = car.getId();
        String enteredTitle = (String) this.titleState.getValue();
        // A title made only of whitespace counts as empty, so the default stays. A non-blank title
        // replaces it untrimmed.
        if (!StringsKt.isBlank(enteredTitle)) {
            title = enteredTitle;
        }
        long date = ((Number) this.dateState.getValue()).longValue();
        Double amountValue = StringsKt.toDoubleOrNull((String) this.amountState.getValue());
        double amount = amountValue != null ? amountValue.doubleValue() : 0.0;
        Integer mileageValue = StringsKt.toIntOrNull((String) this.mileageState.getValue());
        // Empty or unparseable mileage falls back to the car's current mileage, not to 0. For
        // example, "abc" with a car at 120000 stores 120000.
        int mileage = mileageValue != null ? mileageValue.intValue() : car.getMileage();
        boolean isAlternate = this.isAlternate;
        double liters;
        Double litersValue;
        // Liters are read only when not isAlternate, and the secondary amount only when
        // isAlternate. The other one stays 0.0, so at most one of the two is non-zero.
        if (!isAlternate && (litersValue = StringsKt.toDoubleOrNull((String) this.litersState.getValue())) != null) {
            liters = litersValue;
        } else {
            liters = 0.0;
        }
        Double pricePerUnitValue = StringsKt.toDoubleOrNull((String) this.pricePerUnitState.getValue());
        // Price per unit is read for every entry kind and in both modes.
        double pricePerUnit = pricePerUnitValue != null ? pricePerUnitValue.doubleValue() : 0.0;
        Double secondaryAmountValue;
        double secondaryAmount;
        if (isAlternate && (secondaryAmountValue = StringsKt.toDoubleOrNull((String) this.secondaryAmountState.getValue())) != null) {
            secondaryAmount = secondaryAmountValue;
        } else {
            secondaryAmount = 0.0;
        }
        Double taxValue;
        double tax;
        // Tax and discount apply only to entry kind 0. For other kinds any typed text is ignored
        // and 0.0 is stored.
        if (entryKindState.getIntValue() == 0 && (taxValue = StringsKt.toDoubleOrNull((String) this.taxState.getValue())) != null) {
            tax = taxValue;
        } else {
            tax = 0.0;
        }
        Double discountValue;
        double discount;
        if (entryKindState.getIntValue() == 0 && (discountValue = StringsKt.toDoubleOrNull((String) this.discountState.getValue())) != null) {
            discount = discountValue;
        } else {
            discount = 0.0;
        }
        State tagsState;
        String tags;
        if (entryKindState.getIntValue() == 0 && !((Collection) (Set) (tagsState = this.tagsState).getValue()).isEmpty()) {
            // Sorting makes the output independent of set order, so {"oil", "brakes"} becomes
            // "brakes,oil". The limit of -1 means the list is never truncated.
            tags = CollectionsKt.joinToString(CollectionsKt.sorted((Iterable) (Set) tagsState.getValue()), ",", "", "", -1, "...", null);
        } else {
            // An empty set or a kind other than 0 yields null, not an empty string.
            tags = null;
        }
        String description = (String) descriptionState.getValue();
        // Secondary id and reminder are kept only for entry kind 2, and interval only for kind 0.
        // For kind 0, unparseable interval text gives null rather than 0.
        Long secondaryId = entryKindState.getIntValue() == 2 ? (Long) this.secondaryIdState.getValue() : null;
        Integer interval = entryKindState.getIntValue() == 0 ? StringsKt.toIntOrNull((String) this.intervalState.getValue()) : null;
        boolean reminder = entryKindState.getIntValue() == 2 && ((Boolean) this.reminderState.getValue()).booleanValue();
        String note = (String) this.noteState.getValue();
        double total = ((Number) this.totalState.getValue()).doubleValue();
        // Only the id and cloud client id come from original. ownerId comes from the constructor
        // for new and edited records alike.
        String cloudClientId = original != null ? original.getCloudClientId() : null;
        // Arguments are positional, so their order must match the Record constructor. Swapping two
        // doubles, such as tax and discount, would still compile and store each value in the
        // other's field.
        Record record = new Record(recordId, carId, typeKey, title, date, amount, mileage, liters, pricePerUnit,
                secondaryAmount, description, secondaryId, interval, tax, discount, tags, categoryKey, reminder, note,
                total, this.ownerId, cloudClientId);
        this.onSave.invoke(record);
        return Unit.INSTANCE;
    }
}
