/*
 * Packs several unrelated callbacks into one function object: the kind code picks a branch of
 * invoke, and target, source and extra hold that branch's arguments, whose meaning and type change
 * with kind. The secondary constructors fix the slot order for kinds 2, 6 and 3, while kinds 0 and
 * 1 are reached only through the primary constructor. Branches 0 to 2 update Compose state, branch
 * 3 hands off to ReverseRateLambda, and every other kind turns an HttpURLConnection into a Ktor
 * HttpResponseData.
 */
package app.garage.ui

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.lifecycle.viewModelScope
import app.util.localizeCommon
import com.talvara.app.data.Car
import com.talvara.app.data.GarageDao_Impl
import com.talvara.app.data.PendingV2Operation
import com.talvara.app.data.catalog.CatalogEngine
import io.ktor.client.engine.HttpClientEngineConfig
import io.ktor.client.request.HttpRequestData
import io.ktor.client.request.HttpResponseData
import io.ktor.client.request.ResponseAdapterAttributeKey
import io.ktor.http.HeadersImpl
import io.ktor.http.HttpProtocolVersion
import io.ktor.http.HttpStatusCode
import io.ktor.util.date.GMTDate
import io.ktor.utils.io.InternalAPI
import io.ktor.utils.io.ByteReadChannel
import io.ktor.utils.io.jvm.javaio.toByteReadChannel
import kotlinx.coroutines.launch
import java.io.IOException
import java.net.HttpURLConnection
import java.util.Locale
import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext

@OptIn(InternalAPI::class)
internal class ActionDispatcher(
    private val target: Any?,
    private val source: Any?,
    private val extra: Any?,
    private val kind: Int
) : (Any?) -> Any? {

    /**
     * Editor save callback: the visibility flag goes to target, the edited car to source and the
     * view model to extra, under kind 2.
     */
    constructor(
        viewModel: CloudSyncViewModel,
        editorVisible: MutableState<Boolean>,
        editedCar: MutableState<Car?>
    ) : this(editorVisible, editedCar, viewModel, 2)

    /**
     * Response builder under kind 6; config is accepted but not stored, and requestTime lands in
     * extra for use as the response's request time.
     */
    constructor(
        callContext: CoroutineContext,
        requestData: HttpRequestData,
        config: HttpClientEngineConfig,
        requestTime: GMTDate
    ) : this(callContext, requestData, requestTime, 6)

    /**
     * Kind 3 stores the error message state in target, the callback in source and the language in
     * extra, which is not the parameter order.
     */
    constructor(
        onPasswordChanged: () -> Unit,
        language: String,
        errorMessage: MutableState<String?>
    ) : this(errorMessage, onPasswordChanged, language, 3)

    /**
     * Every branch casts its slots unchecked, so a slot of the wrong type for its kind fails with
     * ClassCastException only when invoked.
     */
    override fun invoke(value: Any?): Any? {
        return when (kind) {
            0 -> {
                val selected = value as CatalogEngine
                (target as MutableState<CatalogEngine?>).value = selected
                (source as MutableState<String>).value = ""
                (extra as MutableIntState).intValue = 4
                Unit
            }
            // A string that parses to a positive number stores its reciprocal and flips the two
            // flags, so "4" gives 0.25, while "0", "-2" or "abc" leave all state untouched.
            1 -> {
                (value as String).toDoubleOrNull()?.takeIf { it > 0.0 }?.let { rate ->
                    (target as MutableState<Boolean>).value = false
                    (source as MutableState<Boolean>).value = true
                    (extra as MutableState<Double>).value = 1.0 / rate
                }
                Unit
            }
            2 -> {
                val carToSave = value as Car
                val viewModel = extra as CloudSyncViewModel
                // The save runs in viewModelScope without being awaited, so the editor closes and
                // the edited car clears before the save finishes, and a failed save does not
                // reopen it.
                viewModel.viewModelScope.launch {
                    viewModel.saveCar(carToSave)
                }
                (target as MutableState<Boolean>).value = false
                (source as MutableState<Car?>).value = null
                Unit
            }
            // A new ReverseRateLambda is built on each call, and its result is returned as is.
            3 -> ReverseRateLambda(source as () -> Unit, extra as String, target as MutableState<String?>)(value as Boolean)
            else -> {
                val connection = value as HttpURLConnection
                val responseCode = connection.responseCode
                val responseMessage = connection.responseMessage
                // HttpURLConnection gives a null message when the status line has none, so the
                // code alone then picks the status, for example 404 through
                // HttpStatusCode.fromValue(404).
                val status = if (responseMessage != null) {
                    HttpStatusCode(responseCode, responseMessage)
                } else {
                    HttpStatusCode.fromValue(responseCode)
                }
                val callContext = target as CoroutineContext
                // Responses with code 204 or 304 carry no body, so no stream is opened for them.
                val body: ByteReadChannel = if (responseCode in listOf(HttpStatusCode.NoContent.value, HttpStatusCode.NotModified.value)) {
                    ByteReadChannel.Empty
                } else {
                    // The error stream carries the body when the input stream fails.
                    val stream = try {
                        connection.inputStream?.buffered()
                    } catch (e: IOException) {
                        connection.errorStream?.buffered()
                    }
                    // With neither stream available the body is empty rather than an error.
                    if (stream != null) {
                        stream.toByteReadChannel(callContext)
                    } else {
                        ByteReadChannel.Empty
                    }
                }
                // The status line comes under a null key, which maps to "" and is dropped by the
                // blank filter; other names are lowercased with the device locale.
                val headerFields = connection.headerFields
                    .mapKeys { it.key?.lowercase(Locale.getDefault()) ?: "" }
                    .filter { it.key.isNotBlank() }
                val headers = HeadersImpl(headerFields)
                // A request carrying a response adapter attribute ends here with
                // ClassCastException instead of a response.
                if ((source as HttpRequestData).attributes.getOrNull(ResponseAdapterAttributeKey) != null) {
                    throw ClassCastException()
                }
                // The protocol is reported as HTTP/1.1 in every case, with extra as the request
                // time.
                HttpResponseData(status, extra as GMTDate, headers, HttpProtocolVersion.HTTP_1_1, body, callContext)
            }
        }
    }
}
