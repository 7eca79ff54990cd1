package app.garage.update

import app.garage.ui.SwitchableFunction0
import app.update.UpdateViewModel
import com.talvara.app.data.updates.AppRelease

/** Where the app update stands; the order is the one the update dialog's body branches on. */
enum class UpdateStatus { IDLE, CHECKING, LATEST, AVAILABLE, DOWNLOADING, READY, ERROR }

/** Why the last step failed: the check, the download or its verification, the installer, the install permission. */
enum class UpdateError { CHECK, DOWNLOAD, INSTALL, PERMISSION }

/** The update view model: it also answers for the installed version (`repository`). */
typealias InstalledState = UpdateViewModel
typealias UpdateChecker = UpdateViewModel

data class UpdateState(
    val status: UpdateStatus = UpdateStatus.IDLE,
    val release: AppRelease? = null,
    val downloadedBytes: Long = 0L,
    val error: UpdateError? = null,
) {
    /** The downloaded share of the APK, 0..1. */
    val progress: Float get() = SwitchableFunction0(2, this)() as Float
}
