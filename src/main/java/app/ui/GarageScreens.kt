/*
 * Supplies an abstract text segment finder and a companion object of static helpers and Compose
 * screens. The finder builds start and end boundaries from one boundary sequence that subclasses
 * supply. The helpers pack layout constraints into one Long, clamp sizes against them, shift text
 * ranges after a deletion, turn accessor names into property names and run small index and
 * permission checks. The screens run from GarageScreenRoot, which reads loading and error state
 * from the view model, to GarageUnderControlScreen, which holds every form field as remembered
 * state and passes the holders to SignInFormCard. Icon vectors are built on first use and kept in
 * mutable companion fields that later calls reuse.
 */
package app.ui

import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.text.TextUtils
import androidx.activity.OnBackPressedCallback
import androidx.activity.compose.LocalOnBackPressedDispatcherOwner
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.KeyboardArrowRight
import androidx.compose.material.icons.materialIcon
import androidx.compose.material.icons.materialPath
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Checkbox
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.work.impl.WorkDatabase
import androidx.work.impl.background.systemjob.SystemJobService
import app.garage.ui.DeleteAccountConfirmButton
import app.garage.ui.DeleteAccountDialogText
import app.garage.ui.DeleteAccountDialogTitle
import app.garage.ui.DeleteAccountDismissButton
import app.garage.ui.GarageViewModel
import app.garage.ui.LocalAppLanguage
import app.garage.ui.SignInFormCard
import app.util.defaultLanguage
import app.util.localized
import okio.BufferedSource
import kotlin.reflect.jvm.internal.impl.util.capitalizeDecapitalize.CapitalizeDecapitalizeKt
import androidx.core.os.BundleCompat
import kotlin.reflect.jvm.internal.impl.load.kotlin.KotlinJvmBinaryClass
import kotlin.reflect.jvm.internal.impl.load.kotlin.KotlinClassFinder
import kotlin.reflect.jvm.internal.impl.name.ClassId
import kotlin.reflect.jvm.internal.impl.name.Name
import androidx.core.app.NotificationManagerCompat
import androidx.activity.result.ActivityResult
import android.text.SegmentFinder
import androidx.work.impl.WorkManagerImpl
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.IntSize
import kotlin.reflect.jvm.internal.impl.metadata.deserialization.MetadataVersion
import java.io.PrintWriter
import java.io.StringWriter
import java.util.Currency
import java.util.Locale
import kotlin.math.max
import kotlin.math.min
import kotlin.math.pow

/**
 * Subclasses give a single sequence of boundaries through nextBoundary and previousBoundary, where
 * -1 means none, and a segment is the text between two neighbouring boundaries.
 */
abstract class GarageScreens : SegmentFinder() {

    abstract fun nextBoundary(offset: Int): Int

    abstract fun previousBoundary(offset: Int): Int

    abstract fun updatePrimaryFlag(value: Boolean)

    abstract fun updateSecondaryFlag(value: Boolean)

    /**
     * Every boundary can open the segment that starts there, so the previous start is just the
     * previous boundary.
     */
    override fun previousStartBoundary(offset: Int): Int {
        return previousBoundary(offset)
    }

    /**
     * Every boundary can close the segment that ends there, so the next end is just the next
     * boundary.
     */
    override fun nextEndBoundary(offset: Int): Int {
        return nextBoundary(offset)
    }

    /**
     * A boundary starts a segment only if another boundary follows it. With boundaries at 0, 5 and
     * 10, nextStartBoundary(6) finds 10, but nothing follows 10, so the result is -1.
     */
    override fun nextStartBoundary(offset: Int): Int {
        val next = nextBoundary(offset)
        if (next == -1) {
            return -1
        }
        // The second lookup checks that the candidate has a closing boundary after it; without
        // this check the last boundary would be reported as the start of an empty segment.
        return if (nextBoundary(next) == -1) -1 else next
    }

    /**
     * A boundary ends a segment only if another boundary comes before it. With boundaries at 0, 5
     * and 10, previousEndBoundary(4) finds 0, and nothing comes before 0, so the result is -1.
     */
    override fun previousEndBoundary(offset: Int): Int {
        val previous = previousBoundary(offset)
        if (previous == -1) {
            return -1
        }
        // The second lookup checks that the candidate has an opening boundary before it, so the
        // first boundary is never reported as an end.
        return if (previousBoundary(previous) == -1) -1 else previous
    }

    companion object {
        @JvmField
        var sharedRuntime: WorkManagerImpl? = null

        @JvmField
        var spareIconCache: ImageVector? = null

        /**
         * Filled by closeIcon on its first call and returned on every later call.
         */
        @JvmField
        var closeIconCache: ImageVector? = null

        @JvmField
        var extraIconCache: ImageVector? = null

        /**
         * Filled by searchIcon on its first call and returned on every later call.
         */
        @JvmField
        var searchIconCache: ImageVector? = null

        @JvmField
        var accountCircle: ImageVector? = null

        /**
         * The auto-mirrored arrow is flipped in right-to-left layouts.
         */
        @JvmStatic
        fun getActionIcon(): ImageVector = Icons.AutoMirrored.Filled.KeyboardArrowRight

        /**
         * Unpacks the bounds from the packed Long and clamps the height into them. For example,
         * with bounds 0 to 100, a height of 150 gives 100.
         */
        @JvmStatic
        fun constrainHeight(height: Int, constraints: Long): Int {
            return height.coerceIn(Constraints(constraints).minHeight, Constraints(constraints).maxHeight)
        }

        /**
         * Unpacks the bounds from the packed Long and clamps the width into them, in the same way
         * as constrainHeight.
         */
        @JvmStatic
        fun constrainWidth(width: Int, constraints: Long): Int {
            return width.coerceIn(Constraints(constraints).minWidth, Constraints(constraints).maxWidth)
        }

        // Packs the four bounds into one Long; the low two bits tell how many bits the width part uses.
        @JvmStatic
        fun packConstraints(minWidth: Int, maxWidth: Int, minHeight: Int, maxHeight: Int): Long {
            // An unbounded maximum needs no bits of its own, so the bit count is sized from the
            // minimum instead. For example, a maxHeight of Int.MAX_VALUE with a minHeight of 40
            // needs 13 bits.
            val heightValue = if (maxHeight == Int.MAX_VALUE) minHeight else maxHeight
            val heightBits = bitsForSize(heightValue)
            val widthValue = if (maxWidth == Int.MAX_VALUE) minWidth else maxWidth
            val widthBits = bitsForSize(widthValue)
            // The width and height parts must fit in 31 bits together. Two 13-bit parts (26 bits)
            // fit, while two 18-bit parts (36 bits) throw. The 255 that bitsForSize returns for
            // sizes that are too large always makes this check fail.
            if (heightBits + widthBits > 31) {
                throw IllegalArgumentException(
                    "Can't represent a width of " + widthValue + " and height of " + heightValue + " in Constraints"
                )
            }
            // Each maximum is stored plus one, so 0 can mean unbounded. Int.MAX_VALUE + 1
            // overflows to Int.MIN_VALUE, its shr 31 is -1, and inv() of that is 0, so the AND
            // clears it to 0. A finite maximum of 99 is stored as 100.
            val maxWidthPlusOne = maxWidth + 1
            val encodedMaxWidth = maxWidthPlusOne and (maxWidthPlusOne shr 31).inv()
            val maxHeightPlusOne = maxHeight + 1
            val encodedMaxHeight = maxHeightPlusOne and (maxHeightPlusOne shr 31).inv()
            // Maps the width bit count to the two-bit tag: 13 bits give 0, 15 give 1, 16 give 2
            // and 18 give 3.
            var focus = 0
            if (widthBits != 13) {
                if (widthBits != 18) {
                    if (widthBits != 15) {
                        if (widthBits == 16) {
                            focus = 2
                        }
                    } else {
                        focus = 1
                    }
                } else {
                    focus = 3
                }
            }
            // Gives 0, 2, 3 and 5 for tags 0 to 3, which is the width bit count minus 13.
            // minHeight therefore starts right after minWidth, at bit 15, 17, 18 or 20, and
            // maxHeight starts 31 bits further on.
            val minHeightOffset = ((focus and 2) shr 1) * 3 + ((focus and 1) shl 1)
            // The layout is: tag in bits 0 and 1, minWidth from bit 2, minHeight after it,
            // maxWidth plus one from bit 33, and maxHeight plus one at the top. The bit check
            // above keeps the fields from overlapping.
            return (encodedMaxWidth.toLong() shl 33) or (focus.toLong() or (minWidth.toLong() shl 2)) or
                (minHeight.toLong() shl (minHeightOffset + 15)) or (encodedMaxHeight.toLong() shl (minHeightOffset + 46))
        }

        // Shifts the 16-byte block left by one bit and folds the carried-out bit back in with 0x87.
        @JvmStatic
        fun doubleBlock(value: ByteArray): ByteArray {
            if (value.size != 16) {
                throw IllegalArgumentException("value must be a block.")
            }
            val result = ByteArray(16)
            for (index in 0 until 16) {
                // The mask 0xfe keeps the low seven shifted bits of the byte and drops the sign
                // extension.
                val shifted = ((value[index].toInt() shl 1) and 0xfe).toByte()
                result[index] = shifted
                if (index < 15) {
                    // The top bit of the next byte becomes this byte's lowest bit. The last byte
                    // has no next byte, so it keeps a zero there.
                    result[index] = ((value[index + 1].toInt() shr 7 and 1).toByte().toInt() or shifted.toInt()).toByte()
                }
            }
            val last = result[15]
            // value[0] is sign-extended, so shr 7 gives -1 when its top bit is set and 0
            // otherwise. The AND with 0x87 therefore XORs 0x87 into the last byte only when a bit
            // was shifted out of the top.
            result[15] = ((value[0].toInt() shr 7 and 0x87).toByte().toInt() xor last.toInt()).toByte()
            return result
        }

        @JvmStatic
        fun BufferedSource.skipBuffered(byteCount: Long): Long {
            // Asks the source to buffer up to byteCount bytes. Near the end of the stream it may
            // buffer fewer.
            request(byteCount)
            // Skips only what is already buffered, so the return value can be less than byteCount,
            // and is 0 at the end of the stream.
            val count = min(byteCount, bufferedSize())
            buffer().skip(count)
            return count
        }

        @JvmStatic
        fun intEquals(first: Int, second: Int): Boolean {
            return first == second
        }

        @JvmStatic
        fun joinWithSeparator(separator: String, items: List<*>): String {
            // The empty prefix and suffix leave the result unchanged. An empty list gives "".
            val builder = StringBuilder()
            builder.append("")
            val size = items.size
            var count = 0
            for (index in 0 until size) {
                val item = items[index]
                // The separator goes before every item except the first, so ["a", "b"] joined with
                // ", " gives "a, b".
                if (++count > 1) {
                    builder.append(separator)
                }
                // A null item is appended as "null". Chars are appended as characters and any
                // other object through toString.
                if (item == null || item is CharSequence) {
                    builder.append(item as CharSequence?)
                } else if (item is Char) {
                    builder.append(item)
                } else {
                    builder.append(item.toString())
                }
            }
            builder.append("")
            return builder.toString()
        }

        /**
         * Returns null when nothing is found. A found value must be a KotlinJvmBinaryClass or null, because
         * any other type fails the cast with ClassCastException.
         */
        @JvmStatic
        fun KotlinClassFinder.findClassBinary(classId: ClassId, jvmMetadataVersion: MetadataVersion): KotlinJvmBinaryClass? {
            val result = findKotlinClassOrContent(classId, jvmMetadataVersion)
            return (result as? KotlinClassFinder.Result.KotlinClass)?.kotlinJvmBinaryClass
        }

        @JvmStatic
        fun closeIcon(): ImageVector {
            // The cache check comes first, so the path below is built only once while the field
            // stays set.
            val cached = closeIconCache
            if (cached != null) {
                return cached
            }
            val icon = materialIcon(name = "Filled.Close") {
                materialPath {
                    moveTo(19.0f, 6.41f)
                    lineTo(17.59f, 5.0f)
                    lineTo(12.0f, 10.59f)
                    lineTo(6.41f, 5.0f)
                    lineTo(5.0f, 6.41f)
                    lineTo(10.59f, 12.0f)
                    lineTo(5.0f, 17.59f)
                    lineTo(6.41f, 19.0f)
                    lineTo(12.0f, 13.41f)
                    lineTo(17.59f, 19.0f)
                    lineTo(19.0f, 17.59f)
                    lineTo(13.41f, 12.0f)
                    close()
                }
            }
            closeIconCache = icon
            return icon
        }

        @JvmStatic
        fun readParcelable(key: String, bundle: Bundle): Any? {
            // From API 34 the Bundle lookup is typed. Earlier versions read the value untyped and
            // return null unless it is an ActivityResult, which also covers a missing key.
            if (Build.VERSION.SDK_INT >= 34) {
                return BundleCompat.getParcelable(bundle, key, ActivityResult::class.java)
            }
            val parcelType = ActivityResult::class.java
            val parcelable = bundle.getParcelable<Parcelable>(key)
            return if (!parcelType.isInstance(parcelable)) null else parcelable
        }

        @JvmStatic
        fun BufferedSource.bufferedSize(): Long {
            return buffer().size
        }

        /**
         * Builds the magnifier path on the first call, caches it in searchIconCache and returns
         * the cached vector after that.
         */
        @JvmStatic
        fun searchIcon(): ImageVector {
            val cached = searchIconCache
            if (cached != null) {
                return cached
            }
            val icon = materialIcon(name = "Filled.Search") {
                materialPath {
                    moveTo(15.5f, 14.0f)
                    horizontalLineToRelative(-0.79f)
                    lineToRelative(-0.28f, -0.27f)
                    curveTo(15.41f, 12.59f, 16.0f, 11.11f, 16.0f, 9.5f)
                    curveTo(16.0f, 5.91f, 13.09f, 3.0f, 9.5f, 3.0f)
                    reflectiveCurveTo(3.0f, 5.91f, 3.0f, 9.5f)
                    reflectiveCurveTo(5.91f, 16.0f, 9.5f, 16.0f)
                    curveToRelative(1.61f, 0.0f, 3.09f, -0.59f, 4.23f, -1.57f)
                    lineToRelative(0.27f, 0.28f)
                    verticalLineToRelative(0.79f)
                    lineToRelative(5.0f, 4.99f)
                    lineTo(20.49f, 19.0f)
                    lineToRelative(-4.99f, -5.0f)
                    close()
                    moveTo(9.5f, 14.0f)
                    curveTo(7.01f, 14.0f, 5.0f, 11.99f, 5.0f, 9.5f)
                    reflectiveCurveTo(7.01f, 5.0f, 9.5f, 5.0f)
                    reflectiveCurveTo(14.0f, 7.01f, 14.0f, 9.5f)
                    reflectiveCurveTo(11.99f, 14.0f, 9.5f, 14.0f)
                    close()
                }
            }
            searchIconCache = icon
            return icon
        }

        @JvmStatic
        fun offsetConstraints(horizontal: Int = 0, vertical: Int = 0, constraints: Long): Long {
            // Adds the offset to each minimum and clamps it at 0. For example, a minWidth of 10
            // with horizontal -20 becomes 0.
            var minWidth = Constraints(constraints).minWidth + horizontal
            if (minWidth < 0) {
                minWidth = 0
            }
            var maxWidth = Constraints(constraints).maxWidth
            // An unbounded maximum stays unbounded. A finite one is shifted and clamped at 0, so a
            // maxWidth of 100 with horizontal -20 becomes 80.
            if (maxWidth != Int.MAX_VALUE) {
                maxWidth += horizontal
                if (maxWidth < 0) {
                    maxWidth = 0
                }
            }
            var minHeight = Constraints(constraints).minHeight + vertical
            if (minHeight < 0) {
                minHeight = 0
            }
            var maxHeight = Constraints(constraints).maxHeight
            if (maxHeight != Int.MAX_VALUE) {
                val shifted = maxHeight + vertical
                maxHeight = if (shifted >= 0) shifted else 0
            }
            // Repacks through constraints(), which throws if a shifted minimum now exceeds its
            // maximum, for example when a positive offset is applied to a minimum that already
            // equals its maximum.
            return constraints(minWidth, maxWidth, minHeight, maxHeight)
        }

        // Turns an accessor name such as "getURLValue" into its property name ("urlValue").
        @JvmStatic
        fun propertyNameFromAccessor(
            methodName: Name,
            prefix: String,
            removePrefix: Boolean = true,
            addPrefix: String? = null
        ): Name? {
            // Special names are never converted. Any name that fails a check below returns null.
            if (!methodName.isSpecial) {
                val identifier = methodName.asString()
                // The name must have something after the prefix, so "get" alone gives null.
                if (identifier.startsWith(prefix) && identifier.length != prefix.length) {
                    val charAt = identifier[prefix.length]
                    // The character after the prefix must not be a lowercase ASCII letter ('{'
                    // comes right after 'z'), so "getter" is rejected when the prefix is "get".
                    if ('a' > charAt || charAt >= '{') {
                        // With addPrefix set, the rest of the name is kept unchanged, so "getFoo"
                        // with prefix "get" and addPrefix "set" gives "setFoo".
                        if (addPrefix != null) {
                            return Name.identifier(addPrefix + identifier.removePrefix(prefix))
                        }
                        // When the prefix is not to be removed, the original accessor name is
                        // returned as it is.
                        if (!removePrefix) {
                            return methodName
                        }
                        var name = identifier.removePrefix(prefix)
                        // The casing is lowered only when the rest begins with an uppercase ASCII
                        // letter. Something like "get_x" keeps "_x" and then goes to the
                        // identifier check.
                        if (name.length != 0 && name[0] in 'A'..'Z') {
                            if (name.length != 1 && name[1] in 'A'..'Z') {
                                // In a run of capitals, all but the last are lowercased, because
                                // the last one starts the next word. For "URLValue", the first
                                // non-capital is at 4, so end is 3, which gives "url" + "Value".
                                val firstNotUpper = (0..name.length - 1).firstOrNull { name[it] !in 'A'..'Z' }
                                if (firstNotUpper != null) {
                                    val end = firstNotUpper - 1
                                    name = CapitalizeDecapitalizeKt.toLowerCaseAsciiOnly(name.substring(0, end)) + name.substring(end)
                                } else {
                                    // A name that is all capitals, such as "URL", is lowercased in
                                    // full to "url".
                                    name = CapitalizeDecapitalizeKt.toLowerCaseAsciiOnly(name)
                                }
                            } else if (name.length != 0) {
                                val first = name[0]
                                if ('A' <= first && first < '[') {
                                    name = Character.toLowerCase(first) + name.substring(1)
                                }
                            }
                        }
                        // Returns null if the result is not a valid identifier.
                        if (Name.isValidIdentifier(name)) {
                            return Name.identifier(name)
                        }
                    }
                }
            }
            return null
        }

        @JvmStatic
        fun captureStackTrace(error: Throwable): String {
            val writer = StringWriter()
            val printWriter = PrintWriter(writer)
            error.printStackTrace(printWriter)
            // The flush sends any text still buffered in the PrintWriter to the StringWriter
            // before it is read.
            printWriter.flush()
            return writer.toString()
        }

        @JvmStatic
        fun formatOneDecimal(value: Float): String {
            if (value.isNaN()) {
                return "NaN"
            }
            if (value.isInfinite()) {
                return if (value < 0.0f) "-Infinity" else "Infinity"
            }
            // digits is always 1, so the factor is 10 and the result always has one decimal.
            val digits = max(1, 0)
            val factor = 10.0.pow(digits).toFloat()
            val scaled = value * factor
            val truncated = scaled.toInt()
            // Rounds half up on the scaled value. For 2.345: scaled is 23.45, truncated is 23, and
            // the fraction 0.45 is below 0.5, so the result is 2.3. For 2.36: 23.6 rounds to 24,
            // giving 2.4.
            val rounded = (if (scaled - truncated >= 0.5f) truncated + 1 else truncated) / factor
            return if (digits > 0) rounded.toString() else rounded.toInt().toString()
        }

        @JvmStatic
        fun adjustRangeAfterDelete(range: TextRange, deleted: TextRange): TextRange {
            // Both ends start unchanged, which is the result when the deletion lies wholly after
            // the range.
            var start = range.start
            var end = range.end
            // The range and the deletion overlap in at least one character.
            if (deleted.start < range.end && range.start < deleted.end) {
                // A deletion that covers the whole range collapses it to the deletion start. For
                // example, range (4,6) with deleted (3,7) gives (3,3).
                if (deleted.start <= range.start && range.end <= deleted.end) {
                    start = deleted.start
                    end = start
                } else if (range.start <= deleted.start && deleted.end <= range.end) {
                    end -= deleted.length
                } else {
                    val deletedStart = deleted.start
                    // Inside the overlap branch, start >= deleted.end cannot hold, so this tests
                    // whether the deletion cuts off the tail. For example, range (2,8) with
                    // deleted (6,10) gives (2,6).
                    if (start >= deleted.end || deletedStart > start) {
                        end = deleted.start
                    } else {
                        // The deletion cuts off the head, so the range starts at the deletion and
                        // loses its length. For example, range (5,10) with deleted (3,7) gives
                        // (3,6).
                        start = deleted.start
                        end -= deleted.length
                    }
                }
            } else if (end > deleted.start) {
                start -= deleted.length
                end -= deleted.length
            }
            return TextRange(start, end)
        }

        @JvmStatic
        @Composable
        fun GarageUnderControlScreen(
            isLoading: Boolean,
            errorMessage: String?,
            onSignIn: (String, String, String) -> Unit,
            onSignUp: (String, String, String, String) -> Unit,
            onReset: (String, String) -> Unit
        ) {
            // Back presses are consumed while the entry screen is shown.
            BackPressHandler(true) { }
            // Every field lives in remembered state at this level, and the holders themselves are
            // passed to SignInFormCard, so the card can read and write them.
            val emailState = remember { mutableStateOf("") }
            val passwordState = remember { mutableStateOf("") }
            val confirmPasswordState = remember { mutableStateOf("") }
            val isSignUpState = remember { mutableStateOf(false) }
            val termsAcceptedState = remember { mutableStateOf(false) }
            val privacyAcceptedState = remember { mutableStateOf(false) }
            // The default currency comes from the device locale. If that lookup throws, for
            // example for a locale with no country, it falls back to "EUR".
            val currencyState = remember {
                mutableStateOf(runCatching { Currency.getInstance(Locale.getDefault()).currencyCode }.getOrDefault("EUR"))
            }
            val passwordVisibleState = remember { mutableStateOf(false) }
            val infoMessageState = remember { mutableStateOf("") }
            val context = LocalContext.current
            // The same private preferences file provides the stored language and the pending
            // email, and it is also passed to the form card.
            val preferences: SharedPreferences = remember { context.getSharedPreferences("garage_preferences", Context.MODE_PRIVATE) }
            // The stored language wins over defaultLanguage(). A null result from getString also
            // falls back to it.
            val languageState = remember {
                val storedLanguage = preferences.getString("language", defaultLanguage())
                mutableStateOf(storedLanguage ?: defaultLanguage())
            }
            // Runs once when the screen enters composition and fills the email from the stored
            // pending email, or "" if none is stored.
            LaunchedEffect(Unit) { emailState.value = preferences.getString("pending_email", "") ?: "" }
            // A mismatch counts only in sign-up mode and only after something has been typed into
            // the confirm field, so an empty confirm field shows no mismatch.
            val passwordMismatch = isSignUpState.value && confirmPasswordState.value.isNotEmpty() &&
                passwordState.value != confirmPasswordState.value
            // && binds tighter than ||, so sign-in can always be submitted, while sign-up needs a
            // non-empty matching confirmation and both consents checked.
            val canSubmit = !isSignUpState.value || confirmPasswordState.value.isNotEmpty() && !passwordMismatch &&
                termsAcceptedState.value && privacyAcceptedState.value
            // Arrangement.Bottom keeps the header and form at the bottom when the content is
            // short. The vertical scroll lets it move up when the content is taller than the
            // screen.
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .background(
                        Brush.verticalGradient(
                            listOf(
                                MaterialTheme.colorScheme.primaryContainer.copy(alpha = 0.42f),
                                MaterialTheme.colorScheme.background,
                                MaterialTheme.colorScheme.background
                            )
                        )
                    )
                    .verticalScroll(rememberScrollState())
                    .padding(horizontal = 24.dp, vertical = 32.dp),
                verticalArrangement = Arrangement.Bottom,
                horizontalAlignment = Alignment.Start
            ) {
                Text(
                    "MOTORLOG",
                    color = MaterialTheme.colorScheme.primary,
                    letterSpacing = 1.8.sp,
                    style = MaterialTheme.typography.labelLarge
                )
                // localized picks one of the five given translations from the current language
                // value, and it is called again whenever that state changes.
                val title = localized(
                    languageState.value,
                    "\u0413\u0430\u0440\u0430\u0436 \u043f\u043e\u0434 \u043a\u043e\u043d\u0442\u0440\u043e\u043b\u0435\u043c",
                    "Garage under control",
                    "Garaje bajo control",
                    "\u0413\u0430\u0440\u0430\u0436\u044a\u0442 \u043f\u043e\u0434 \u043a\u043e\u043d\u0442\u0440\u043e\u043b",
                    "\u0413\u0430\u0440\u0430\u0436 \u043f\u0456\u0434 \u043a\u043e\u043d\u0442\u0440\u043e\u043b\u0435\u043c"
                )
                Text(
                    title,
                    modifier = Modifier.fillMaxWidth().padding(top = 8.dp),
                    color = MaterialTheme.colorScheme.onBackground,
                    style = MaterialTheme.typography.headlineLarge
                )
                // The subtitle follows the sign-in and sign-up toggle, which the form card can
                // switch through isSignUpState.
                val description = if (isSignUpState.value) {
                    localized(
                        languageState.value,
                        "\u0421\u043e\u0437\u0434\u0430\u0439\u0442\u0435 \u0430\u043a\u043a\u0430\u0443\u043d\u0442 \u2014 \u043c\u044b \u0431\u0435\u0440\u0435\u0436\u043d\u043e \u0441\u043e\u0445\u0440\u0430\u043d\u0438\u043c \u0432\u0430\u0448\u0438 \u0434\u0430\u043d\u043d\u044b\u0435 \u0432 \u043e\u0431\u043b\u0430\u043a\u0435.",
                        "Create an account \u2014 we will keep your garage data safe in the cloud.",
                        "Crea una cuenta y guardaremos los datos de tu garaje en la nube.",
                        "\u0421\u044a\u0437\u0434\u0430\u0439\u0442\u0435 \u0430\u043a\u0430\u0443\u043d\u0442 \u2014 \u0449\u0435 \u043f\u0430\u0437\u0438\u043c \u0434\u0430\u043d\u043d\u0438\u0442\u0435 \u0437\u0430 \u0433\u0430\u0440\u0430\u0436\u0430 \u0432\u0438 \u0432 \u043e\u0431\u043b\u0430\u043a\u0430.",
                        "\u0421\u0442\u0432\u043e\u0440\u0456\u0442\u044c \u043e\u0431\u043b\u0456\u043a\u043e\u0432\u0438\u0439 \u0437\u0430\u043f\u0438\u0441 \u2014 \u043c\u0438 \u0437\u0431\u0435\u0440\u0435\u0436\u0435\u043c\u043e \u0434\u0430\u043d\u0456 \u0433\u0430\u0440\u0430\u0436\u0430 \u0432 \u0445\u043c\u0430\u0440\u0456."
                    )
                } else {
                    localized(
                        languageState.value,
                        "\u0412\u043e\u0439\u0434\u0438\u0442\u0435, \u0447\u0442\u043e\u0431\u044b \u0432\u0441\u0451 \u043d\u0435\u043e\u0431\u0445\u043e\u0434\u0438\u043c\u043e\u0435 \u0432\u0441\u0435\u0433\u0434\u0430 \u0431\u044b\u043b\u043e \u0440\u044f\u0434\u043e\u043c \u0438 \u0441\u043e\u0445\u0440\u0430\u043d\u044f\u043b\u043e\u0441\u044c \u0432 \u043e\u0431\u043b\u0430\u043a\u0435.",
                        "Sign in to keep everything available and backed up.",
                        "Inicia sesi\u00f3n para tenerlo todo disponible y guardado en la nube.",
                        "\u0412\u043b\u0435\u0437\u0442\u0435, \u0437\u0430 \u0434\u0430 \u0441\u0430 \u0434\u0430\u043d\u043d\u0438\u0442\u0435 \u0432\u0438 \u0432\u0438\u043d\u0430\u0433\u0438 \u0434\u043e\u0441\u0442\u044a\u043f\u043d\u0438 \u0438 \u0437\u0430\u0449\u0438\u0442\u0435\u043d\u0438 \u0432 \u043e\u0431\u043b\u0430\u043a\u0430.",
                        "\u0423\u0432\u0456\u0439\u0434\u0456\u0442\u044c, \u0449\u043e\u0431 \u0443\u0441\u0435 \u0431\u0443\u043b\u043e \u0434\u043e\u0441\u0442\u0443\u043f\u043d\u0438\u043c \u0456 \u0437\u0431\u0435\u0440\u0435\u0436\u0435\u043d\u0438\u043c \u0443 \u0445\u043c\u0430\u0440\u0456."
                    )
                }
                Text(
                    description,
                    modifier = Modifier.fillMaxWidth().padding(top = 8.dp, bottom = 20.dp),
                    color = MaterialTheme.colorScheme.onSurfaceVariant
                )
                Surface(
                    modifier = Modifier.fillMaxWidth(),
                    shape = RoundedCornerShape(28.dp),
                    color = MaterialTheme.colorScheme.surface,
                    tonalElevation = 5.dp
                ) {
                    // SignInFormCard receives the callbacks, the derived flags and every state
                    // holder, and returns a composable function that is invoked at once inside the
                    // Surface.
                    SignInFormCard(
                        preferences,
                        passwordMismatch,
                        errorMessage,
                        isLoading,
                        canSubmit,
                        onSignIn,
                        onSignUp,
                        onReset,
                        context,
                        languageState,
                        isSignUpState,
                        infoMessageState,
                        passwordVisibleState,
                        currencyState,
                        emailState,
                        passwordState,
                        confirmPasswordState,
                        termsAcceptedState,
                        privacyAcceptedState
                    )()
                }
            }
        }

        @JvmStatic
        @Composable
        fun GarageScreenRoot(viewModel: GarageViewModel) {
            // Both values are collected as Compose state, so the screen recomposes when the view
            // model emits a new loading flag or error.
            val isLoading by viewModel.isLoading.collectAsState()
            val errorMessage by viewModel.errorMessage.collectAsState()
            // The view model methods are passed as references, so the form reaches sign-in,
            // sign-up and reset without holding the view model.
            GarageUnderControlScreen(
                isLoading,
                errorMessage,
                viewModel::signIn,
                viewModel::signUp,
                viewModel::resetPassword
            )
        }

        @JvmStatic
        @Composable
        fun BackPressHandler(enabled: Boolean, onBack: () -> Unit) {
            // The callback below is created only once, so it reads onBack through this holder to
            // always call the latest lambda.
            val currentOnBack = rememberUpdatedState(onBack)
            val backCallback = remember {
                object : OnBackPressedCallback(enabled) {
                    override fun handleOnBackPressed() {
                        currentOnBack.value()
                    }
                }
            }
            // The enabled flag is copied to the callback after each successful composition, so a
            // change takes effect without registering it again.
            SideEffect { backCallback.isEnabled = enabled }
            // Throws IllegalStateException when the composition has no back dispatcher owner.
            val dispatcherOwner = checkNotNull(LocalOnBackPressedDispatcherOwner.current) {
                "No OnBackPressedDispatcherOwner was provided via LocalOnBackPressedDispatcherOwner"
            }
            val backDispatcher = dispatcherOwner.onBackPressedDispatcher
            val lifecycleOwner = LocalLifecycleOwner.current
            // Registering with the lifecycle owner keeps the callback active only while that
            // lifecycle is at least started. The effect registers again if the owner or the
            // dispatcher changes.
            DisposableEffect(lifecycleOwner, backDispatcher) {
                backDispatcher.addCallback(lifecycleOwner, backCallback)
                // Removes the callback when the composable leaves composition, so an old screen no
                // longer takes back presses.
                onDispose { backCallback.remove() }
            }
        }

        @JvmStatic
        @Composable
        fun ConsentCheckboxRow(
            checked: Boolean,
            onCheckedChange: (Boolean) -> Unit,
            url: String,
            tag: String,
            label: String
        ) {
            // The checkbox and its link get the tags tag and tag + "-link", which tests use to
            // find them.
            Row(modifier = Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
                Checkbox(
                    checked = checked,
                    onCheckedChange = onCheckedChange,
                    modifier = Modifier.testTag(tag)
                )
                // weight(1f) gives the link all the row width the checkbox does not use.
                ExternalLinkButton(label, url, Modifier.weight(1f).testTag(tag + "-link"))
            }
        }

        @JvmStatic
        fun constraints(
            minWidth: Int = 0,
            maxWidth: Int = Int.MAX_VALUE,
            minHeight: Int = 0,
            maxHeight: Int = Int.MAX_VALUE
        ): Long {
            // Checks the maximum-against-minimum pairs first, then the signs of the minimums, and
            // only then packs. Oversized values fail later inside packConstraints.
            if (!(maxWidth >= minWidth)) {
                throw IllegalArgumentException("maxWidth(" + maxWidth + ") must be >= than minWidth(" + minWidth + ")")
            }
            if (!(maxHeight >= minHeight)) {
                throw IllegalArgumentException("maxHeight(" + maxHeight + ") must be >= than minHeight(" + minHeight + ")")
            }
            if (!(minWidth >= 0 && minHeight >= 0)) {
                throw IllegalArgumentException("minWidth(" + minWidth + ") and minHeight(" + minHeight + ") must be >= 0")
            }
            // With the defaults, both maximums are unbounded and are stored as 0 by
            // packConstraints.
            return packConstraints(minWidth, maxWidth, minHeight, maxHeight)
        }

        @JvmStatic
        @Composable
        fun DeleteAccountSection(isDeleting: Boolean, message: String?, onDelete: () -> Unit) {
            val language = LocalAppLanguage.current
            // 0 hides the dialog. The button sets it to 1, and any value above 0 shows the dialog.
            // The dialog parts receive this state and can change the step.
            val deleteStep = remember { mutableIntStateOf(0) }
            val title = localized(
                language,
                "\u0423\u0434\u0430\u043b\u0438\u0442\u044c \u0430\u043a\u043a\u0430\u0443\u043d\u0442",
                "Delete account",
                "Eliminar cuenta",
                "\u0418\u0437\u0442\u0440\u0438\u0432\u0430\u043d\u0435 \u043d\u0430 \u0430\u043a\u0430\u0443\u043d\u0442\u0430",
                "\u0412\u0438\u0434\u0430\u043b\u0438\u0442\u0438 \u043e\u0431\u043b\u0456\u043a\u043e\u0432\u0438\u0439 \u0437\u0430\u043f\u0438\u0441"
            )
            // Disabled while a deletion runs, so the dialog cannot be opened again during it.
            OutlinedButton(
                onClick = { deleteStep.intValue = 1 },
                modifier = Modifier.fillMaxWidth().padding(top = 8.dp).testTag("delete-account"),
                enabled = !isDeleting,
                colors = ButtonDefaults.outlinedButtonColors(contentColor = MaterialTheme.colorScheme.error)
            ) {
                Text(title)
            }
            if (message != null) {
                Text(message, color = MaterialTheme.colorScheme.error)
            }
            if (deleteStep.intValue > 0) {
                // Tapping outside or pressing back closes the dialog only when no deletion is
                // running.
                AlertDialog(
                    onDismissRequest = { if (!isDeleting) deleteStep.intValue = 0 },
                    confirmButton = { DeleteAccountConfirmButton(isDeleting, onDelete, deleteStep, language) },
                    dismissButton = { DeleteAccountDismissButton(isDeleting, deleteStep, language) },
                    title = { DeleteAccountDialogTitle(title, language, deleteStep) },
                    text = { DeleteAccountDialogText(language, deleteStep) }
                )
            }
        }

        @JvmStatic
        @Composable
        fun ExternalLinkButton(text: String, url: String, modifier: Modifier = Modifier) {
            val context = LocalContext.current
            val language = LocalAppLanguage.current
            val openFailed = remember { mutableStateOf(false) }
            Column(modifier = modifier) {
                TextButton(
                    onClick = {
                        openFailed.value = runCatching {
                            // runCatching catches the failure when no app can open the link, for
                            // example ActivityNotFoundException, and sets openFailed. A later
                            // successful tap clears it again.
                            context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
                        }.isFailure
                    },
                    contentPadding = PaddingValues(horizontal = 8.dp, vertical = 4.dp)
                ) {
                    Text(text)
                }
                // The error text is shown under the button until a later tap succeeds.
                if (openFailed.value) {
                    Text(
                        localized(
                            language,
                            "\u041d\u0435 \u0443\u0434\u0430\u043b\u043e\u0441\u044c \u043e\u0442\u043a\u0440\u044b\u0442\u044c \u0441\u0441\u044b\u043b\u043a\u0443.",
                            "Could not open the link.",
                            "No se pudo abrir el enlace.",
                            "\u0412\u0440\u044a\u0437\u043a\u0430\u0442\u0430 \u043d\u0435 \u043c\u043e\u0436\u0435 \u0434\u0430 \u0431\u044a\u0434\u0435 \u043e\u0442\u0432\u043e\u0440\u0435\u043d\u0430.",
                            "\u041d\u0435 \u0432\u0434\u0430\u043b\u043e\u0441\u044f \u0432\u0456\u0434\u043a\u0440\u0438\u0442\u0438 \u043f\u043e\u0441\u0438\u043b\u0430\u043d\u043d\u044f."
                        ),
                        color = MaterialTheme.colorScheme.error,
                        style = MaterialTheme.typography.bodySmall
                    )
                }
            }
        }

        @JvmStatic
        @Composable
        fun LegalSection(
            termsAccepted: Boolean,
            privacyAccepted: Boolean,
            onTerms: (Boolean) -> Unit,
            onPrivacy: (Boolean) -> Unit
        ) {
            val language = LocalAppLanguage.current
            Column(modifier = Modifier.fillMaxWidth().padding(top = 12.dp)) {
                val termsLabel = localized(
                    language,
                    "\u041f\u0440\u0438\u043d\u0438\u043c\u0430\u044e \u0423\u0441\u043b\u043e\u0432\u0438\u044f \u0438\u0441\u043f\u043e\u043b\u044c\u0437\u043e\u0432\u0430\u043d\u0438\u044f",
                    "I accept the Terms of Use",
                    "Acepto las Condiciones de uso",
                    "\u041f\u0440\u0438\u0435\u043c\u0430\u043c \u0423\u0441\u043b\u043e\u0432\u0438\u044f\u0442\u0430 \u0437\u0430 \u043f\u043e\u043b\u0437\u0432\u0430\u043d\u0435",
                    "\u041f\u0440\u0438\u0439\u043c\u0430\u044e \u0423\u043c\u043e\u0432\u0438 \u0432\u0438\u043a\u043e\u0440\u0438\u0441\u0442\u0430\u043d\u043d\u044f"
                )
                // Each consent row reports changes through its own callback, and the checked
                // values come from the caller, so this section holds no state.
                ConsentCheckboxRow(termsAccepted, onTerms, "https://motorlog.example/terms", "terms-consent", termsLabel)
                ConsentCheckboxRow(
                    privacyAccepted,
                    onPrivacy,
                    "https://motorlog.example/privacy",
                    "privacy-consent",
                    localized(
                        language,
                        "\u0421\u043e\u0433\u043b\u0430\u0441\u0435\u043d \u0441 \u041f\u043e\u043b\u0438\u0442\u0438\u043a\u043e\u0439 \u043a\u043e\u043d\u0444\u0438\u0434\u0435\u043d\u0446\u0438\u0430\u043b\u044c\u043d\u043e\u0441\u0442\u0438",
                        "I agree to the Privacy Policy",
                        "Acepto la Pol\u00edtica de privacidad",
                        "\u0421\u044a\u0433\u043b\u0430\u0441\u0435\u043d \u0441\u044a\u043c \u0441 \u041f\u043e\u043b\u0438\u0442\u0438\u043a\u0430\u0442\u0430 \u0437\u0430 \u043f\u043e\u0432\u0435\u0440\u0438\u0442\u0435\u043b\u043d\u043e\u0441\u0442",
                        "\u041f\u043e\u0433\u043e\u0434\u0436\u0443\u044e\u0441\u044f \u0437 \u041f\u043e\u043b\u0456\u0442\u0438\u043a\u043e\u044e \u043a\u043e\u043d\u0444\u0456\u0434\u0435\u043d\u0446\u0456\u0439\u043d\u043e\u0441\u0442\u0456"
                    )
                )
            }
        }

        @JvmStatic
        @Composable
        fun LegalAnchorSelector() {
            val language = LocalAppLanguage.current
            Column(modifier = Modifier.fillMaxWidth().padding(top = 12.dp)) {
                // Shows the same terms and privacy links as LegalSection, plus a site link, as
                // plain link buttons without checkboxes.
                ExternalLinkButton(
                    localized(
                        language,
                        "\u0423\u0441\u043b\u043e\u0432\u0438\u044f \u0438\u0441\u043f\u043e\u043b\u044c\u0437\u043e\u0432\u0430\u043d\u0438\u044f",
                        "Terms of Use",
                        "Condiciones de uso",
                        "\u0423\u0441\u043b\u043e\u0432\u0438\u044f \u0437\u0430 \u043f\u043e\u043b\u0437\u0432\u0430\u043d\u0435",
                        "\u0423\u043c\u043e\u0432\u0438 \u0432\u0438\u043a\u043e\u0440\u0438\u0441\u0442\u0430\u043d\u043d\u044f"
                    ),
                    "https://motorlog.example/terms"
                )
                ExternalLinkButton(
                    localized(
                        language,
                        "\u041f\u043e\u043b\u0438\u0442\u0438\u043a\u0430 \u043a\u043e\u043d\u0444\u0438\u0434\u0435\u043d\u0446\u0438\u0430\u043b\u044c\u043d\u043e\u0441\u0442\u0438",
                        "Privacy Policy",
                        "Pol\u00edtica de privacidad",
                        "\u041f\u043e\u043b\u0438\u0442\u0438\u043a\u0430 \u0437\u0430 \u043f\u043e\u0432\u0435\u0440\u0438\u0442\u0435\u043b\u043d\u043e\u0441\u0442",
                        "\u041f\u043e\u043b\u0456\u0442\u0438\u043a\u0430 \u043a\u043e\u043d\u0444\u0456\u0434\u0435\u043d\u0446\u0456\u0439\u043d\u043e\u0441\u0442\u0456"
                    ),
                    "https://motorlog.example/privacy"
                )
                ExternalLinkButton(
                    localized(
                        language,
                        "\u0421\u0430\u0439\u0442 Motorlog",
                        "Motorlog website",
                        "Sitio web de Motorlog",
                        "\u0421\u0430\u0439\u0442 \u043d\u0430 Motorlog",
                        "\u0421\u0430\u0439\u0442 Motorlog"
                    ),
                    "https://motorlog.example/"
                )
            }
        }

        @JvmStatic
        fun maxOtherDimension(size: Int): Int {
            val limit: Int
            // Gives the largest size the other dimension may have. An n-bit field holds up to 2^n
            // − 1, and because maximums are stored plus one, the largest finite size is 2^n − 2.
            // For example, a size below 8191 uses 13 bits, leaving 18 bits and a limit of 262142.
            if (size < 8191) {
                limit = 262142
            } else if (size < 32767) {
                limit = 65534
            } else if (size < 65535) {
                limit = 32766
            } else {
                // Sizes of 262143 or more do not fit even in 18 bits, so they throw.
                if (size >= 262143) {
                    throw IllegalArgumentException("Can't represent a size of " + size + " in Constraints")
                }
                limit = 8190
            }
            return limit
        }

        @JvmStatic
        fun bitsForSize(size: Int): Int {
            // Picks the smallest field width, 13, 15, 16 or 18 bits, that holds the size. The 255
            // for larger sizes makes any bit sum exceed 31.
            return if (size < 8191) 13 else if (size < 32767) 15 else if (size < 65535) 16 else if (size < 262143) 18 else 255
        }

        @JvmStatic
        fun checkStartEndIndexes(startIndex: Int, endIndex: Int, size: Int) {
            // The bounds check runs before the order check, so (-1, 5) throws
            // IndexOutOfBoundsException, while (4, 2) within the size throws
            // IllegalArgumentException.
            if (startIndex < 0 || endIndex > size) {
                throw IndexOutOfBoundsException("startIndex: " + startIndex + ", endIndex: " + endIndex + ", size: " + size)
            }
            if (startIndex > endIndex) {
                throw IllegalArgumentException("startIndex: " + startIndex + " > endIndex: " + endIndex)
            }
        }

        @JvmStatic
        fun checkFromToIndexes(fromIndex: Int, toIndex: Int, size: Int) {
            // Same checks and order as checkStartEndIndexes, with messages in fromIndex and
            // toIndex terms.
            if (fromIndex < 0 || toIndex > size) {
                throw IndexOutOfBoundsException("fromIndex: " + fromIndex + ", toIndex: " + toIndex + ", size: " + size)
            }
            if (fromIndex > toIndex) {
                throw IllegalArgumentException("fromIndex: " + fromIndex + " > toIndex: " + toIndex)
            }
        }

        @JvmStatic
        fun checkSelfPermissionCompat(context: Context, permission: String?): Int {
            if (permission == null) {
                throw NullPointerException("permission must be non-null")
            }
            // Below API 33, POST_NOTIFICATIONS is not a runtime permission, so the result comes
            // from whether notifications are enabled for the app.
            if (Build.VERSION.SDK_INT < 33 && TextUtils.equals("android.permission.POST_NOTIFICATIONS", permission)) {
                return if (NotificationManagerCompat.from(context).areNotificationsEnabled()) PackageManager.PERMISSION_GRANTED else PackageManager.PERMISSION_DENIED
            }
            // Checks the permission for this process's own pid and uid.
            return context.checkPermission(permission, android.os.Process.myPid(), android.os.Process.myUid())
        }

        @JvmStatic
        fun comparatorOf(vararg selectors: (Any?) -> Comparable<*>?): Comparator<Any?> {
            // At least one selector is required. An empty call throws IllegalArgumentException.
            if (selectors.size <= 0) {
                throw IllegalArgumentException("Failed requirement.")
            }
            // Compares by the first selector and uses the next one only on a tie. A null key sorts
            // before a non-null one.
            return compareBy(*selectors)
        }

        @JvmStatic
        fun <T : Comparable<*>> compareNullable(first: T?, second: T?): Int {
            // An identity match returns 0, which covers two nulls.
            if (first === second) {
                return 0
            }
            // Null sorts before any value.
            if (first == null) {
                return -1
            }
            if (second == null) {
                return 1
            }
            // The unchecked cast lets values of one Comparable type compare. Mixed types throw
            // ClassCastException in compareTo.
            @Suppress("UNCHECKED_CAST")
            return (first as Comparable<Any>).compareTo(second)
        }

        @JvmStatic
        fun constrainSize(constraints: Long, size: Long): IntSize {
            // The size Long has the width in its high 32 bits and the height in its low 32 bits.
            // For example, a width of 300 with bounds 0 to 200 becomes 200.
            return IntSize(
                (size shr 32).toInt().coerceIn(Constraints(constraints).minWidth, Constraints(constraints).maxWidth),
                (size and 0xffffffffL).toInt().coerceIn(Constraints(constraints).minHeight, Constraints(constraints).maxHeight)
            )
        }

        @JvmStatic
        fun constrainConstraints(constraints: Long, other: Long): Long {
            // Clamps each bound of other into this constraint's range for the same axis and
            // repacks the result. Clamping keeps the order of each min and max pair, so the
            // validation in constraints() passes.
            return constraints(
                Constraints(other).minWidth.coerceIn(Constraints(constraints).minWidth, Constraints(constraints).maxWidth),
                Constraints(other).maxWidth.coerceIn(Constraints(constraints).minWidth, Constraints(constraints).maxWidth),
                Constraints(other).minHeight.coerceIn(Constraints(constraints).minHeight, Constraints(constraints).maxHeight),
                Constraints(other).maxHeight.coerceIn(Constraints(constraints).minHeight, Constraints(constraints).maxHeight)
            )
        }
    }
}
