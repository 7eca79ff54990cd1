package app.garage.ui

import com.talvara.app.data.Car
import com.talvara.app.data.MileageLog
import com.talvara.app.data.Record

/*
 * The view model's static helpers the record jobs call (SaveRecordV2Coroutine,
 * UpdateRecordCoroutine), as extensions of its companion.
 */

/** Runs once a new record is stored, before any upload. */
typealias RecordSavedCallback = () -> Unit

/**
 * A record's mileage above the car's reading is logged under the record's kind and becomes the
 * car's mileage (saved as the mileage update saves it); returns the car as it now stands.
 */
suspend fun CloudSyncViewModel.Companion.recordCarMileage(
    viewModel: CloudSyncViewModel,
    carId: Long,
    mileage: Int,
    date: Long,
    kind: String,
): Car? {
    val car = viewModel.garageDao.carById(carId) ?: return null
    if (mileage <= car.mileage) return car
    viewModel.garageDao.insertMileageLog(MileageLog(carId = carId, mileage = mileage, recordedAt = date, source = kind))
    val updated = car.copy(mileage = mileage)
    viewModel.saveCar(updated)
    return updated
}

/**
 * The follow-up of a stored record (SaveRecordV2Coroutine, UpdateRecordCoroutine): a document's
 * expiry reminder is armed or cancelled as the record now stands.
 */
fun CloudSyncViewModel.Companion.removeUnlinkedCars(viewModel: CloudSyncViewModel, record: Record) =
    viewModel.armReminder(record)
