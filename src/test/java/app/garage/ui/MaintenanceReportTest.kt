/*
 * Exercises the maintenance report end to end. A car with one service record, one fuel record and
 * two mileage readings is written straight to the DAO, the share button is clicked, and the report
 * file is read back from the app's external documents directory with readText. TextPdfDocument is
 * registered as a Robolectric shadow. Assertions split pages on form feeds and read a trailing
 * rect count on the last page. The report_verifications row links the code and fingerprint in the
 * file to the server, and the account sheet's verify field is then checked against that code.
 */
package app.garage.ui

import android.content.Intent
import android.net.Uri
import android.os.Environment
import androidx.compose.ui.test.hasTestTag
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.v2.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextReplacement
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.talvara.app.MainActivity
import com.talvara.app.data.Car
import com.talvara.app.data.MileageLog
import com.talvara.app.data.Record
import java.io.File
import java.time.Instant
import java.time.temporal.ChronoUnit
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The maintenance report: shared as a PDF and registered at the stand-in, then verified by its code. */
@RunWith(AndroidJUnit4::class)
@Config(shadows = [TextPdfDocument::class])
class MaintenanceReportTest {
    /**
     * Supplies the application, database, server and signed-in user id that both tests use.
     */
    private val harness = MainScreenHarness()

    @get:Rule
    val rule = createAndroidComposeRule<MainActivity>()

    /**
     * Replaces the activity's content with the harness's main screen on the UI thread.
     */
    private fun show(h: MainScreenHarness) = rule.runOnUiThread { rule.activity.showContent { h.Screen() } }

    private fun waitFor(text: String) =
        rule.waitUntil(15_000) { rule.onAllNodes(hasText(text, substring = true)).fetchSemanticsNodes().isNotEmpty() }

    private fun click(tag: String) {
        rule.waitUntil(15_000) { rule.onAllNodes(hasTestTag(tag)).fetchSemanticsNodes().isNotEmpty() }
        rule.onNodeWithTag(tag).apply { runCatching { performScrollTo() } }.performClick()
        rule.waitForIdle()
    }

    /**
     * Lists the files in the reports folder. listFiles returns null when the folder does not exist
     * yet, which becomes an empty list.
     */
    private fun reports(h: MainScreenHarness) =
        File(h.app.getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS), "reports").listFiles().orEmpty().toList()

    private fun MainScreenHarness.addCarWithHistory() = runBlocking {
        // Deletes reports left by earlier tests, so single() and isEmpty() only see this test's
        // output.
        reports(this@addCarWithHistory).forEach { it.delete() }
        val dao = app.database.dao()
        // insertCar returns the new row id, which ties the records and readings to this car.
        val carId = dao.insertCar(Car(name = "Skoda", model = "Octavia", engine = "Дизель", mileage = 91000))
        // The report prints the service interval itself, giving "Next service after: 60000 km".
        dao.insertRecord(Record(carId = carId, kind = "service", title = "Timing belt", amount = 420.0, mileage = 90000, intervalKm = 60000))
        dao.insertRecord(Record(carId = carId, kind = "fuel", title = "Fuel", amount = 60.0, mileage = 90500))
        // Readings of 88000 and 91000 only rise, so the report has no reverse jumps and its
        // largest step is 91000 − 88000 = 3000 km.
        dao.insertMileageLog(MileageLog(carId = carId, mileage = 88000, recordedAt = 1_000_000L))
        dao.insertMileageLog(MileageLog(carId = carId, mileage = 91000, recordedAt = 2_000_000L))
    }

    @Test
    fun premiumReportIsSharedRegisteredAndVerified() {
        val h = harness.attach(rule.activity)
        // A premium row valid for 30 days from now gives this user access to the report.
        h.server.table("user_subscriptions") += buildJsonObject {
            put("user_id", h.userId); put("status", "premium"); put("valid_until", Instant.now().plus(30, ChronoUnit.DAYS).toString())
        }
        h.addCarWithHistory()
        show(h)
        click("share-report")
        // The share sheet opens once the report is written and registered.
        rule.waitUntil(15_000) { shadowOf(rule.activity).peekNextStartedActivity() != null }
        val pdf = reports(h).single().readText()
        // The car, its service record (not the fuel one), the mileage chart and the verification page with the QR code.
        assertTrue(pdf, "Make: Skoda" in pdf && "1. Timing belt" in pdf && "Next service after: 60000 km" in pdf)
        assertTrue(pdf, "Fuel" !in pdf.substringBefore("Mileage chart") && "Reverse jumps" !in pdf && "Largest step between adjacent readings: 3000 km" in pdf)
        val verificationPage = pdf.substringAfterLast("\u000c")
        // The last line of the final page ends with "<n> rects". More than 200 rectangles on that
        // page is taken as the drawn QR code.
        assertTrue(verificationPage, verificationPage.substringAfterLast("\n").removeSuffix(" rects").toInt() > 200)
        val row = h.server.table("report_verifications").single { it["user_id"] == JsonPrimitive(h.userId) }
        // The token is a JSON string, so its quotes are trimmed before comparing it with the text
        // in the file.
        val token = row["token"]!!.toString().trim('"')
        assertTrue(pdf, "Verification code: $token" in verificationPage && row["fingerprint"]!!.toString().trim('"') in verificationPage)
        // Only the service record is counted, which matches the fuel record being left out of the
        // history.
        assertEquals(JsonPrimitive(1), row["record_count"])
        // Offered through the app's FileProvider.
        val chooser = shadowOf(rule.activity).nextStartedActivity
        // The chooser wraps the send intent in EXTRA_INTENT, and the file's content URI travels as
        // its EXTRA_STREAM.
        val send = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        val uri = send.getParcelableExtra(Intent.EXTRA_STREAM, Uri::class.java)!!
        // The URI points to the app's FileProvider under a "reports" path and the file's own name.
        assertEquals("content://com.talvara.app.fileprovider/reports/${reports(h).single().name}", uri.toString())

        // The account sheet verifies a report's code: the registered one is valid, another is not.
        rule.onNodeWithText("Account").performScrollTo().performClick()
        click("verify-code")
        // The token is entered in lower case, so this also checks that verification does not
        // depend on letter case.
        rule.onNodeWithTag("verify-code").performTextReplacement(token.lowercase())
        rule.onNodeWithText("Verify").performClick()
        // The verdict names the car, its mileage and the registered record count of 1.
        waitFor("Report is authentic: Skoda Octavia, 91000 km, 1")
        rule.onNodeWithTag("verify-code").performTextReplacement("0".repeat(32))
        rule.onNodeWithText("Verify").performClick()
        waitFor("Report not found")
    }

    @Test
    fun unpaidUserGetsThePremiumErrorAndNoReport() {
        val h = harness.attach(rule.activity)
        h.addCarWithHistory()
        show(h)
        click("share-report")
        // Without a subscription row the share button only shows the Premium error.
        waitFor("This feature requires Premium.")
        assertTrue(reports(h).isEmpty())
        assertTrue(h.server.table("report_verifications").none { it["user_id"] == JsonPrimitive(h.userId) })
    }
}
