/*
 * Turns the car form's state holders into a CatalogCarSelection, then either delivers it or holds
 * it back behind a location permission request. The public vehicleSaveAction only forwards its
 * arguments by position to the private builder, so countryState arrives as vinState and lpgState
 * as turboState.
 */
package app.garage.ui

import android.Manifest
import android.content.Context
import androidx.compose.runtime.MutableState
import androidx.core.content.ContextCompat
import com.talvara.app.data.VehicleRegistration
import com.talvara.app.data.catalog.CatalogEngine
import com.talvara.app.data.catalog.CatalogMake
import com.talvara.app.data.catalog.CatalogModel

private fun VehicleSaveAction(
    userId: String,
    makeState: MutableState<CatalogMake?>,
    modelState: MutableState<CatalogModel?>,
    trimState: MutableState<FuelOption?>,
    engineState: MutableState<CatalogEngine?>,
    transmissionState: MutableState<String>,
    yearState: MutableState<String>,
    turboState: MutableState<Boolean>,
    mileageState: MutableState<String>,
    plateState: MutableState<String>,
    vinState: MutableState<String>,
    context: Context,
    onSaved: () -> Unit,
    onSuccess: (CatalogCarSelection) -> Unit,
    pendingRegistration: MutableState<CatalogCarSelection?>,
    permissionRequested: MutableState<Boolean>
) {
    // If make, model, fuel option or engine is unset, the function returns without touching any
    // state.
    val make = makeState.value ?: return
    val model = modelState.value ?: return
    val trim = trimState.value ?: return
    val engine = engineState.value ?: return
    val fuel = trim.key
    // Electric cars always get "single_speed", whatever the transmission field holds.
    val transmission = if (fuel == "electric") "single_speed" else transmissionState.value
    // Blank or non-numeric year text gives null instead of failing.
    val year = yearState.value.toIntOrNull()
    val isLpg = fuel == "petrol" || fuel == "hybrid"
    // The LPG flag counts only for petrol or hybrid, so a diesel with the flag set saves hasLpg =
    // false.
    val hasLpg = isLpg && turboState.value
    // Bad text becomes 0 and values are clamped: "-5" gives 0, and "60000000" gives 50000000.
    val mileage = mileageState.value.toIntOrNull()?.coerceIn(0, 50000000) ?: 0
    // licensePlate is normalized by VehicleRegistration, plateCountryCode takes the raw vinState
    // text, and requestId takes userId.
    val selection = CatalogCarSelection(
        makeId = make.id,
        makeExternalKey = make.external_key,
        makeName = make.name,
        modelId = model.id,
        modelExternalKey = model.external_key,
        modelLabel = CarFormHelpers.buildModelLabel(model),
        engineId = engine.id,
        engineExternalKey = engine.external_key,
        fuelType = fuel,
        transmissionType = transmission,
        carYear = year,
        hasLpg = hasLpg,
        mileage = mileage,
        manualCountryCode = null,
        manualRegion = null,
        manualCity = null,
        licensePlate = VehicleRegistration.normalize(plateState.value),
        plateCountryCode = vinState.value,
        requestId = userId,
    )
    val hasLocationPermission =
        ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) == android.content.pm.PackageManager.PERMISSION_GRANTED

    if (hasLocationPermission) {
        // With the permission granted, CarFormHelpers.dispatchResult receives both callbacks and
        // the selection.
        CarFormHelpers.dispatchResult(onSaved, onSuccess, selection)
    } else {
        // Without coarse location permission, the selection is stored in pendingRegistration and
        // permissionRequested is raised. Neither onSaved nor onSuccess is called here.
        pendingRegistration.value = selection
        permissionRequested.value = true
    }
}

/** The form's save button (CarFormUi.CarForm). */
internal fun vehicleSaveAction(
    requestId: String,
    makeState: MutableState<CatalogMake?>,
    modelState: MutableState<CatalogModel?>,
    trimState: MutableState<FuelOption?>,
    engineState: MutableState<CatalogEngine?>,
    transmissionState: MutableState<String>,
    yearState: MutableState<String>,
    lpgState: MutableState<Boolean>,
    mileageState: MutableState<String>,
    plateState: MutableState<String>,
    countryState: MutableState<String>,
    context: Context,
    onSaved: () -> Unit,
    onSuccess: (CatalogCarSelection) -> Unit,
    pendingRegistration: MutableState<CatalogCarSelection?>,
    permissionRequested: MutableState<Boolean>,
) = VehicleSaveAction(
    requestId, makeState, modelState, trimState, engineState, transmissionState, yearState, lpgState, mileageState,
    plateState, countryState, context, onSaved, onSuccess, pendingRegistration, permissionRequested,
)
