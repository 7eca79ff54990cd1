package app.garage.ui;

import com.talvara.app.data.Car;
import com.talvara.app.data.Record;

import java.util.Collection;
import java.util.Set;

import kotlin.jvm.functions.Function0;

/**
 * Builds a Record from the form states and passes it to $onSave. When editing, the id and cloud
 * client id of $original are kept; a new record gets id 0 and a null cloud client id.
 */
public final class ServiceRecordSubmitter implements Function0 {
    public final f4.j_2 $onSave;
    public final Record $original;
    public final Car $car;
    public final boolean $isAlternate;
    public final String $ownerId;
    public final H.g0_2 $categoryState;
    public final H.g0_2 $entryKindState;
    public final H.c0_2 $descriptionState;
    public final H.c0_2 $titleState;
    public final H.c0_2 $dateState;
    public final H.c0_2 $amountState;
    public final H.c0_2 $mileageState;
    public final H.c0_2 $litersState;
    public final H.c0_2 $pricePerUnitState;
    public final H.c0_2 $secondaryAmountState;
    public final H.c0_2 $taxState;
    public final H.c0_2 $discountState;
    public final H.c0_2 $tagsState;
    public final H.c0_2 $secondaryIdState;
    public final H.c0_2 $intervalState;
    public final H.c0_2 $reminderState;
    public final H.c0_2 $noteState;
    public final H.c0_2 $totalState;

    public ServiceRecordSubmitter(f4.j_2 onSave, Record original, Car car, boolean isAlternate, String ownerId,
            H.g0_2 categoryState, H.g0_2 entryKindState, H.c0_2 descriptionState, H.c0_2 titleState,
            H.c0_2 dateState, H.c0_2 amountState, H.c0_2 mileageState, H.c0_2 litersState,
            H.c0_2 pricePerUnitState, H.c0_2 secondaryAmountState, H.c0_2 taxState, H.c0_2 discountState,
            H.c0_2 tagsState, H.c0_2 secondaryIdState, H.c0_2 intervalState, H.c0_2 reminderState,
            H.c0_2 noteState, H.c0_2 totalState) {
        this.$onSave = onSave;
        this.$original = original;
        this.$car = car;
        this.$isAlternate = isAlternate;
        this.$ownerId = ownerId;
        this.$categoryState = categoryState;
        this.$entryKindState = entryKindState;
        this.$descriptionState = descriptionState;
        this.$titleState = titleState;
        this.$dateState = dateState;
        this.$amountState = amountState;
        this.$mileageState = mileageState;
        this.$litersState = litersState;
        this.$pricePerUnitState = pricePerUnitState;
        this.$secondaryAmountState = secondaryAmountState;
        this.$taxState = taxState;
        this.$discountState = discountState;
        this.$tagsState = tagsState;
        this.$secondaryIdState = secondaryIdState;
        this.$intervalState = intervalState;
        this.$reminderState = reminderState;
        this.$noteState = noteState;
        this.$totalState = totalState;
    }

    @Override
    public final Object invoke() {
        H.z_2 currencyLocal = RecordComposables.currencyLocal;
        H.g0_2 categoryState = this.$categoryState;
        int category = categoryState.d();
        // Category 1 maps to "repair", 2 to "diagnostics", and every other value, 0 included, to
        // "maintenance".
        String categoryKey = category != 1 ? category != 2 ? "maintenance" : "diagnostics" : "repair";
        H.g0_2 entryKindState = this.$entryKindState;
        int entryKind = entryKindState.d();
        // Entry kind 1 maps to "fuel", 2 to "document", 3 to "expense", and every other value to
        // "service". The title choice and the kind-only fields below read the same index.
        String typeKey = entryKind != 1 ? entryKind != 2 ? entryKind != 3 ? "service" : "expense" : "document" : "fuel";
        int kind = entryKindState.d();
        H.X0_2 descriptionState = this.$descriptionState;
        // Default title when none was entered
        String title;
        if (kind != 0) {
            // For fuel (kind 1), the default title is the description text. For kind 0, it is the
            // category label.
            title = kind != 1 ? kind != 2 ? "Расход" : "Документ" : (String) descriptionState.getValue();
        } else {
            int serviceCategory = categoryState.d();
            title = serviceCategory != 1 ? serviceCategory != 2 ? "ТО" : "Диагностика" : "Поломка";
        }
        Record original = this.$original;
        long recordId = original != null ? original.getId() : 0L;
        Car car = this.$car;
        long carId = car.getId();
        String enteredTitle = (String) this.$titleState.getValue();
        if (!v5.l_2.v0(enteredTitle)) {
            title = enteredTitle;
        }
        long date = ((Number) this.$dateState.getValue()).longValue();
        Double amountValue = v5.r_2.W((String) this.$amountState.getValue());
        // If the amount conversion yields null, the amount is stored as 0.0.
        double amount = amountValue != null ? amountValue.doubleValue() : 0.0;
        Integer mileageValue = v5.s_2.j0((String) this.$mileageState.getValue());
        // A null mileage falls back to the car's stored mileage, not 0, so an empty field keeps
        // the car's current reading.
        int mileage = mileageValue != null ? mileageValue.intValue() : car.getMileage();
        boolean isAlternate = this.$isAlternate;
        double liters;
        Double litersValue;
        // Liters are read only when not $isAlternate, and the secondary amount only when
        // $isAlternate. The other one stays 0.0, so at most one of the two is non-zero.
        if (!isAlternate && (litersValue = v5.r_2.W((String) this.$litersState.getValue())) != null) {
            liters = litersValue;
        } else {
            liters = 0.0;
        }
        Double pricePerUnitValue = v5.r_2.W((String) this.$pricePerUnitState.getValue());
        double pricePerUnit = pricePerUnitValue != null ? pricePerUnitValue.doubleValue() : 0.0;
        Double secondaryAmountValue;
        double secondaryAmount;
        if (isAlternate && (secondaryAmountValue = v5.r_2.W((String) this.$secondaryAmountState.getValue())) != null) {
            secondaryAmount = secondaryAmountValue;
        } else {
            secondaryAmount = 0.0;
        }
        Double taxValue;
        double tax;
        // Tax, discount, tags and interval are taken only for entry kind 0. Other kinds store 0.0
        // or null even if those fields still hold text.
        if (entryKindState.d() == 0 && (taxValue = v5.r_2.W((String) this.$taxState.getValue())) != null) {
            tax = taxValue;
        } else {
            tax = 0.0;
        }
        Double discountValue;
        double discount;
        if (entryKindState.d() == 0 && (discountValue = v5.r_2.W((String) this.$discountState.getValue())) != null) {
            discount = discountValue;
        } else {
            discount = 0.0;
        }
        H.X0_2 tagsState;
        String tags;
        // An empty tag set is stored as null, not as an empty string.
        if (entryKindState.d() == 0 && !((Collection) (Set) (tagsState = this.$tagsState).getValue()).isEmpty()) {
            tags = R3.q_2.r0(R3.q_2.H0((Iterable) (Set) tagsState.getValue()), ",", null, null, null, 62);
        } else {
            tags = null;
        }
        String description = (String) descriptionState.getValue();
        // The secondary id is read only for kind 2, and the reminder can be true only for kind 2.
        Long secondaryId = entryKindState.d() == 2 ? (Long) this.$secondaryIdState.getValue() : null;
        Integer interval = entryKindState.d() == 0 ? v5.s_2.j0((String) this.$intervalState.getValue()) : null;
        boolean reminder = entryKindState.d() == 2 && ((Boolean) this.$reminderState.getValue()).booleanValue();
        String note = (String) this.$noteState.getValue();
        double total = ((Number) this.$totalState.getValue()).doubleValue();
        String cloudClientId = original != null ? original.getCloudClientId() : null;
        Record record = new Record(recordId, carId, typeKey, title, date, amount, mileage, liters, pricePerUnit,
                secondaryAmount, description, secondaryId, interval, tax, discount, tags, categoryKey, reminder, note,
                total, this.$ownerId, cloudClientId);
        this.$onSave.invoke(record);
        return Q3.G_2.a;
    }
}
