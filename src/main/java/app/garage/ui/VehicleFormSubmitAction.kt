/*
 * Builds a vehicle form's result from its field states and passes it to the submit callback. In
 * mode 0, it takes a catalog selection held in makeState, clears that selection and a boolean flag
 * in modelState, and submits a copy that includes the year, plate and country text. In mode 1, it
 * builds a Car from text fields, keeping the id, mileage and cloud id of the car being edited.
 * Each public constructor fixes the mode and the type stored in carOrCallback, and invoke's
 * unchecked casts depend on that pairing.
 */
package app.garage.ui

import androidx.compose.runtime.MutableState
import com.talvara.app.data.Car
import com.talvara.app.data.VehicleRegistration

/**
 * The constructor is private, so mode, the content of carOrCallback and the type of onSubmit can
 * only be set together through the two public constructors.
 */
internal class VehicleFormSubmitAction private constructor(
    private val mode: Int,
    private val makeState: MutableState<*>,
    private val modelState: MutableState<*>,
    private val yearState: MutableState<*>,
    private val plateState: MutableState<*>,
    private val countryState: MutableState<*>,
    // The completion callback in mode 0, the edited car (if any) in mode 1.
    private val carOrCallback: Any?,
    private val onSubmit: Function1<*, *>,
) : () -> Unit {
    constructor(
        makeState: MutableState<*>,
        modelState: MutableState<*>,
        yearState: MutableState<*>,
        plateState: MutableState<*>,
        countryState: MutableState<*>,
        callback: () -> Unit,
        onSubmit: (CatalogCarSelection) -> Unit,
    ) : this(0, makeState, modelState, yearState, plateState, countryState, callback, onSubmit)

    constructor(
        onSubmit: (Car) -> Unit,
        car: Car?,
        makeState: MutableState<*>,
        modelState: MutableState<*>,
        yearState: MutableState<*>,
        plateState: MutableState<*>,
        countryState: MutableState<*>,
    ) : this(1, makeState, modelState, yearState, plateState, countryState, car, onSubmit)

    @Suppress("UNCHECKED_CAST")
    override fun invoke() {
        when (mode) {
            0 -> {
                val selection = makeState.value as CatalogCarSelection?
                (modelState as MutableState<Boolean>).value = false
                (makeState as MutableState<CatalogCarSelection?>).value = null
                // When makeState held null, nothing is submitted and the callback is not run.
                selection?.let {
                    // Surrounding whitespace is trimmed, and blank text becomes null: " 2019 "
                    // gives "2019", and "   " gives null.
                    val yearValue = (yearState.value as String).trim().ifBlank { null }
                    val plateValue = (plateState.value as String).trim().ifBlank { null }
                    val countryValue = (countryState.value as String).trim().ifBlank { null }
                    CarFormHelpers.dispatchResult(
                        carOrCallback as () -> Unit,
                        onSubmit as (CatalogCarSelection) -> Unit,
                        CatalogCarSelection(
                            it.makeId,
                            it.makeExternalKey,
                            it.makeName,
                            it.modelId,
                            it.modelExternalKey,
                            it.modelLabel,
                            it.engineId,
                            it.engineExternalKey,
                            it.fuelType,
                            it.transmissionType,
                            it.carYear,
                            it.hasLpg,
                            it.mileage,
                            yearValue,
                            plateValue,
                            countryValue,
                            it.licensePlate,
                            it.plateCountryCode,
                            it.requestId,
                        ),
                    )
                }
            }

            else -> {
                // A null car means a new vehicle. It gets id 0, mileage 0 and no cloud id, while
                // an edited car keeps those three values.
                val car = carOrCallback as Car?
                (onSubmit as (Car) -> Unit)(
                    Car(
                        car?.id ?: 0L,
                        (makeState.value as String).trim(),
                        (modelState.value as String).trim(),
                        yearState.value as String,
                        car?.mileage ?: 0,
                        car?.cloudClientId,
                        VehicleRegistration.normalize(plateState.value as String),
                        countryState.value as String,
                    ),
                )
            }
        }
    }
}
