/*
 * Pre-fills the car form from a saved car once the catalog has loaded, as a coroutine body with no
 * suspension points. invokeSuspend reads the catalog envelope from catalogState and searches its
 * makes, models and engines for the entries whose ids equal the saved car's make_id, model_id and
 * engine_id. Only when all three are found does it write them, together with the fuel choice,
 * transmission, year text, odometer text and LPG flag, into the shared Compose states, and then
 * pass 4 to CarFormUi.setIntValue with the startup step. create copies every captured state into a
 * fresh instance for each run, and invoke runs that instance with Unit.
 */
package app.garage.ui;

import androidx.compose.runtime.MutableIntState;
import androidx.compose.runtime.MutableState;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

import com.talvara.app.data.catalog.CatalogEngine;
import com.talvara.app.data.catalog.CatalogEnvelope;
import com.talvara.app.data.catalog.CatalogMake;
import com.talvara.app.data.catalog.CatalogModel;
import com.talvara.app.data.cloud.V2Repository;

import java.util.Iterator;

public final class CarCatalogMatcher extends SuspendLambda implements Function2<Object, Object, Object> {
    public final MutableState engineState;
    public final MutableState catalogState;
    public final MutableState fuelState;
    public final MutableState lpgState;
    public final MutableState makeState;
    public final MutableState modelState;
    public final MutableState odometerState;
    /**
     * Startup step shared with the other form handlers; it is touched only after a complete match.
     */
    public final MutableIntState $startupStep$delegate;
    public final MutableState transmissionState;
    public final V2Repository.UserCarV2 userCar;
    public final MutableState yearState;
    public final String region;
    /**
     * When non-null, this replaces the saved car's current_odometer_km in the odometer text.
     */
    public final Integer odometerOverride;

    public CarCatalogMatcher(V2Repository.UserCarV2 userCar, String region, Integer odometerOverride, MutableState catalogState, MutableState makeState, MutableState modelState, MutableState fuelState, MutableState engineState, MutableState transmissionState, MutableState yearState, MutableState odometerState, MutableState lpgState, MutableIntState startupStep, Continuation continuation) {
        super(2, continuation);
        this.userCar = userCar;
        this.region = region;
        this.odometerOverride = odometerOverride;
        this.catalogState = catalogState;
        this.makeState = makeState;
        this.modelState = modelState;
        this.fuelState = fuelState;
        this.engineState = engineState;
        this.transmissionState = transmissionState;
        this.yearState = yearState;
        this.odometerState = odometerState;
        this.lpgState = lpgState;
        this.$startupStep$delegate = startupStep;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        // Each run gets a new instance with the same captured states and the given continuation;
        // the value argument is not used.
        return new CarCatalogMatcher(this.userCar, this.region, this.odometerOverride, this.catalogState, this.makeState, this.modelState, this.fuelState, this.engineState, this.transmissionState, this.yearState, this.odometerState, this.lpgState, this.$startupStep$delegate, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        Unit unit = Unit.INSTANCE;
        ((CarCatalogMatcher) create((CoroutineScope) scope, (Continuation) continuation)).invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        Object matchedMake;
        Object matchedModel;
        Object matchedEngine;
        // Rethrows if the coroutine was resumed with a failure.
        ResultKt.throwOnFailure(result);
        CatalogEnvelope catalog = (CatalogEnvelope) this.catalogState.getValue();
        Unit unit = Unit.INSTANCE;
        if (catalog == null) {
            return unit;
        }
        V2Repository.UserCarV2 userCar = this.userCar;
        // A non-null make means the form already holds a selection. Returning here keeps a later
        // run of the effect from overwriting what the user picked.
        if (userCar == null || this.makeState.getValue() != null) {
            return unit;
        }
        // This is a linear search in which the first make with a matching id wins. If nothing
        // matches, the loop ends with matchedMake set to null rather than the last make visited.
        Iterator<CatalogMake> it = catalog.getMakes().iterator();
        while (true) {
            if (!it.hasNext()) {
                matchedMake = null;
                break;
            }
            matchedMake = it.next();
            long id = ((CatalogMake) matchedMake).getId();
            Long make_id = userCar.getMake_id();
            // A null make_id never matches, so a car saved without a make leaves catalogMake null.
            if (make_id != null && id == make_id.longValue()) {
                break;
            }
        }
        CatalogMake catalogMake = (CatalogMake) matchedMake;
        Iterator<CatalogModel> modelIterator = catalog.getModels().iterator();
        while (true) {
            if (!modelIterator.hasNext()) {
                matchedModel = null;
                break;
            }
            matchedModel = modelIterator.next();
            long modelId = ((CatalogModel) matchedModel).getId();
            Long model_id = userCar.getModel_id();
            if (model_id != null && modelId == model_id.longValue()) {
                break;
            }
        }
        CatalogModel catalogModel = (CatalogModel) matchedModel;
        Iterator<CatalogEngine> engineIterator = catalog.getEngines().iterator();
        while (true) {
            if (!engineIterator.hasNext()) {
                matchedEngine = null;
                break;
            }
            matchedEngine = engineIterator.next();
            long engineId = ((CatalogEngine) matchedEngine).getId();
            Long engine_id = userCar.getEngine_id();
            if (engine_id != null && engineId == engine_id.longValue()) {
                break;
            }
        }
        CatalogEngine catalogEngine = (CatalogEngine) matchedEngine;
        // A partial match writes nothing. For example, if the make and model are found but engine
        // id 7 is absent from the catalog, every state and the step stay as they were.
        if (catalogMake != null && catalogModel != null && catalogEngine != null) {
            this.makeState.setValue(catalogMake);
            this.modelState.setValue(catalogModel);
            // The fuel option is built from the saved fuel_type and the region string.
            FuelChoice fuelChoice = CarFormUi.createFuelOption(userCar.getFuel_type(), this.region);
            this.fuelState.setValue(fuelChoice);
            this.engineState.setValue(catalogEngine);
            this.transmissionState.setValue(userCar.getTransmission_type());
            Integer carYear = userCar.getCar_year();
            // A missing year becomes an empty string, so the year field never holds null.
            String yearText = carYear != null ? carYear.toString() : null;
            if (yearText == null) {
                yearText = "";
            }
            this.yearState.setValue(yearText);
            Integer num = this.odometerOverride;
            // With an override of 120000 the text is "120000". With a null override and a saved
            // 85000 km, it is "85000".
            this.odometerState.setValue(String.valueOf(num != null ? num.intValue() : userCar.getCurrent_odometer_km()));
            this.lpgState.setValue(userCar.getHas_lpg());
            // The step changes last, after every field already holds its value.
            CarFormUi.setIntValue(4, this.$startupStep$delegate);
        }
        return unit;
    }
}
