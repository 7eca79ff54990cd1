/*
 * Builds a PDF maintenance report for one car, writes it to the app's external documents folder,
 * registers its token and data hash with the cloud repository, and opens a share chooser for it. A
 * premium check runs first, and a non-premium call emits PREMIUM_REQUIRED and returns before any
 * file work. Car details merge the matching cloud car's fields with the local car. The local
 * helpers startPage, finishPage, drawText and drawBodyText share the mutable page, canvas and y
 * cursor, and drawText starts a new page once y passes 790. The pages come in order: details and
 * service records, an optional mileage chart page, then a verification page with a QR code, code
 * and SHA-256 fingerprint.
 */
package app.garage.ui

import android.content.Context
import android.content.Intent
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Typeface
import android.graphics.pdf.PdfDocument
import android.os.Environment
import androidx.core.content.FileProvider
import app.util.localizeTitle
import app.util.pickLocalized
import com.talvara.app.data.Car
import com.talvara.app.data.MileageLog
import com.talvara.app.data.Record
import com.talvara.app.data.RecordAccessError
import java.io.File
import java.io.FileOutputStream
import java.security.MessageDigest
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.UUID
import kotlin.math.abs

/** SortComparator under the name and element type the report gives it (7 = record date, 8, 9 = log time). */
typealias SortKeyComparator<T> = SortComparator

/**
 * Written as an extension so it can read isPremium, cloudCarsById, pendingCarSelection and
 * cloudRepository from the view model.
 */
internal suspend fun CloudSyncViewModel.shareMaintenanceReport(
    context: Context,
    car: Car,
    records: List<Record>,
    mileageLogs: List<MileageLog>,
    language: String
) {
    // The check comes before any directory or file is touched, so a rejected call leaves nothing
    // on disk.
    if (!isPremium()) {
        pendingCarSelection.tryEmit(RecordAccessError.PREMIUM_REQUIRED)
        return
    }
    // A cloud car is used only when the local id is the cloud id with "v2-" in front. For example,
    // "v2-42" looks up "42" and keeps it only if that car's id is "42". An id "42" without the
    // prefix is looked up unchanged but fails the takeIf check, so cloudCar is null.
    val cloudCar = car.cloudClientId
        ?.removePrefix("v2-")
        ?.let { id -> cloudCarsById.value[id] }
        ?.takeIf { car.cloudClientId == "v2-${it.id}" }
    // The mkdirs result is ignored, and the call does nothing when the folder already exists.
    val reportsDir = File(context.getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS), "reports").apply { mkdirs() }
    // The millisecond timestamp keeps reports made at different moments under different names.
    val file = File(reportsDir, "maintenance-${System.currentTimeMillis()}.pdf")
    // A random UUID with its hyphens removed gives 32 uppercase hex characters, which serve as the
    // printed verification code and the server token.
    val code = UUID.randomUUID().toString().replace("-", "").uppercase(Locale.US)
    // Only records whose kind is exactly "service" reach the PDF and the fingerprint.
    val serviceRecords = records.filter { it.kind == "service" }.sortedWith(SortKeyComparator<Record>(7))
    // Each row is a label/value pair. The filter at the end drops pairs with blank values, so a
    // blank local model with no cloud model yields no Model row.
    val carDetails = buildList {
        add(
            pickLocalized(
                language,
                "Номер автомобиля",
                "Registration number",
                "Matrícula",
                "Регистрационен номер",
                "Номер автомобіля"
            ) to car.licensePlate.ifBlank { "—" }
        )
        // For make, model and engine, the first non-blank value wins: the cloud catalog name, then
        // the cloud custom text, then the local field.
        add(
            pickLocalized(language, "Марка", "Make", "Marca", "Марка", "Марка") to
                (cloudCar?.make_name?.takeIf { it.isNotBlank() } ?: cloudCar?.custom_make?.takeIf { it.isNotBlank() } ?: car.name)
        )
        add(
            pickLocalized(language, "Модель", "Model", "Modelo", "Модел", "Модель") to
                (cloudCar?.model_name?.takeIf { it.isNotBlank() } ?: cloudCar?.custom_model?.takeIf { it.isNotBlank() } ?: car.model)
        )
        // Only the local engine fallback goes through localizeTitle. Cloud engine names are
        // printed as stored.
        add(
            pickLocalized(language, "Двигатель", "Engine", "Motor", "Двигател", "Двигун") to
                (cloudCar?.engine_name?.takeIf { it.isNotBlank() } ?: cloudCar?.custom_engine?.takeIf { it.isNotBlank() } ?: car.engine.localizeTitle(language))
        )
        // Year, fuel, transmission and LPG rows appear only when a matching cloud car was found.
        // The year row is also skipped when car_year is null.
        if (cloudCar != null) {
            cloudCar.car_year?.let {
                add(
                    pickLocalized(
                        language,
                        "Год выпуска",
                        "Year",
                        "Año",
                        "Година на производство",
                        "Рік випуску"
                    ) to it.toString()
                )
            }
            add(
                pickLocalized(language, "Топливо", "Fuel", "Combustible", "Гориво", "Пальне") to
                    cloudCar.fuel_type.localizeTitle(language)
            )
            add(
                pickLocalized(
                    language,
                    "Коробка передач",
                    "Transmission",
                    "Transmisión",
                    "Скоростна кутия",
                    "Коробка передач"
                ) to CarFormUi.translateTransmission(cloudCar.transmission_type, language)
            )
            // A false has_lpg adds no row at all, rather than a "not installed" row.
            if (cloudCar.has_lpg) {
                add(
                    pickLocalized(language, "ГБО", "LPG system", "Sistema GLP", "Газова уредба", "ГБО") to
                        pickLocalized(language, "Установлено", "Installed", "Instalado", "Монтирана", "Встановлено")
                )
            }
        }
    }.filter { it.second.isNotBlank() }
    // Pipe-separated snapshot of the report data; its SHA-256 is printed as the data fingerprint
    val fingerprintSource = buildString {
        // The order of fields and the '|' separators define the hash, so reordering or adding any
        // append changes the fingerprint for identical data. The labels come from pickLocalized,
        // so the same car hashes differently per language.
        append(car.name).append('|')
        append(car.model).append('|')
        append(car.engine).append('|')
        append(car.mileage)
        carDetails.forEach { (label, value) -> append('|').append(label).append('|').append(value) }
        serviceRecords.forEach { r ->
            append('|').append(r.id).append('|').append(r.title).append('|').append(r.date)
            // A null intervalKm appends an empty string, which leaves two adjacent separators
            // instead of removing the field.
            append('|').append(r.amount).append('|').append(r.mileage).append('|').append(r.intervalKm ?: "")
            append('|').append(r.currencyCode).append('|').append(r.exchangeRate)
            append('|').append(r.exchangeRateBaseCurrency)
        }
        // The logs are sorted before hashing, so the order of the incoming list does not decide
        // the hash, as far as the comparator orders the logs fully.
        mileageLogs.sortedWith(SortKeyComparator<MileageLog>(9)).forEach { log ->
            append('|').append(log.id).append('|').append(log.recordedAt).append('|').append(log.mileage).append('|').append(log.source)
        }
    }
    // Each digest byte becomes two lowercase hex digits, so the fingerprint is always 64
    // characters.
    val fingerprint = MessageDigest.getInstance("SHA-256")
        .digest(fingerprintSource.toByteArray(Charsets.UTF_8))
        .joinToString("") { "%02x".format(it) }
    // The generation timestamp follows the device locale, while record dates follow the report
    // language through displayDate.
    val formatter = SimpleDateFormat("dd.MM.yyyy HH:mm", Locale.getDefault())
    val document = PdfDocument()
    val bodyPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        typeface = Typeface.create("sans-serif", Typeface.NORMAL)
        textSize = 10f
        color = Color.BLACK
    }
    // The Paint copy constructor carries over the 10pt size and black color, and only the typeface
    // is switched to bold.
    val titlePaint = Paint(bodyPaint).apply { typeface = Typeface.create("sans-serif", Typeface.BOLD) }
    // pageNumber holds the number for the next page: startPage uses it and then increments it.
    var pageNumber = 1
    var currentPage: android.graphics.pdf.PdfDocument.Page? = null
    var canvas: Canvas? = null
    var y = 0f
    // 595 by 842 points is A4 at 72 points per inch. Every new page resets the cursor to the top
    // margin of 40.
    fun startPage() { currentPage = document.startPage(PdfDocument.PageInfo.Builder(595, 842, pageNumber).create()); canvas = currentPage?.canvas; y = 40f; pageNumber += 1 }
    // Returns early when no page is open, so a second call in a row does nothing.
    fun finishPage() { document.finishPage(currentPage ?: return); currentPage = null; canvas = null }
    // Overflow is checked before drawing: past 790 the page is closed and a fresh one begins at y
    // 40. Text is drawn at x 24, and then y advances by step.
    fun drawText(value: String, paint: Paint, step: Float = 14f) {
        if (y > 790f) { finishPage(); startPage() }
        canvas?.drawText(value, 24f, y, paint)
        y += step
    }
    // Wraps long text into lines that fit the page width
    fun drawBodyText(value: String) {
        // Greedy wrap by character. A character is appended while the line stays within 545 points
        // (595 minus the 24 left margin and about 26 on the right). If it would overflow, the
        // current line is drawn with a 14 step and the character starts a new line, so words can
        // split mid-word. The last line gets a 16 step for a small paragraph gap.
        var line = ""
        value.forEach { ch ->
            val next = line + ch
            if (bodyPaint.measureText(next) > 545f && line.isNotEmpty()) {
                drawText(line, bodyPaint, 14f)
                line = ch.toString()
            } else {
                line = next
            }
        }
        if (line.isNotEmpty()) drawText(line, bodyPaint, 16f)
    }
    // Until a page is started, canvas is null and every canvas?. draw call does nothing, so this
    // must come before the first text.
    startPage()
    // Any language other than en, es, bg or uk falls through to the Russian-style dd.MM.yyyy
    // pattern.
    fun displayDate(value: Long) = when (language) {
        "en" -> SimpleDateFormat("MM/dd/yyyy", Locale.ENGLISH).format(Date(value))
        "es" -> SimpleDateFormat("dd/MM/yyyy", Locale("es")).format(Date(value))
        "bg" -> SimpleDateFormat("dd.MM.yyyy", Locale("bg")).format(Date(value))
        "uk" -> SimpleDateFormat("dd.MM.yyyy", Locale("uk")).format(Date(value))
        else -> SimpleDateFormat("dd.MM.yyyy", Locale("ru")).format(Date(value))
    }
    drawText(
        pickLocalized(
            language,
            "Отчёт по техническому обслуживанию",
            "Maintenance report",
            "Informe de mantenimiento",
            "Отчет за поддръжка",
            "Звіт з технічного обслуговування"
        ),
        titlePaint,
        24f
    )
    // A fixed, untranslated name line under the title.
    drawText("CarLedger", bodyPaint, 20f)
    carDetails.forEach { (label, value) -> drawBodyText("$label: $value") }
    drawBodyText(
        pickLocalized(
            language,
            "Пробег",
            "Mileage",
            "Kilometraje",
            "Пробег",
            "Пробіг"
        ) + ": ${car.mileage} km"
    )
    // The extra 24 step separates the header block from the records heading.
    drawText(
        pickLocalized(
            language,
            "Сформировано",
            "Generated",
            "Generado",
            "Генерирано",
            "Сформовано"
        ) + ": ${formatter.format(Date())}",
        bodyPaint,
        24f
    )
    drawText(
        pickLocalized(
            language,
            "Записи ТО",
            "Maintenance records",
            "Registros de mantenimiento",
            "Записи за поддръжка",
            "Записи ТО"
        ),
        titlePaint,
        20f
    )
    // The placeholder is drawn only for an empty list, and the loop below then draws nothing.
    if (serviceRecords.isEmpty()) {
        drawBodyText(
            pickLocalized(
                language,
                "Записей нет",
                "No records",
                "No hay registros",
                "Няма записи",
                "Записів немає"
            )
        )
    }
    // Numbering starts at 1. The amount uses two decimals and the device locale's decimal mark,
    // for example 1234.5 EUR prints as "1234.50 EUR" or "1234,50 EUR".
    serviceRecords.forEachIndexed { index, record ->
        drawText("${index + 1}. ${record.title.localizeTitle(language)}", titlePaint, 15f)
        drawText(
            "   ${displayDate(record.date)} · ${record.mileage} km · ${
                String.format(Locale.getDefault(), "%.2f %s", record.amount, record.currencyCode)
            }",
            bodyPaint,
            15f
        )
        // The interval line exists only for a non-null intervalKm. Its larger 17 step, or the 15
        // step of the line above when absent, separates one record from the next.
        record.intervalKm?.let {
            drawText(
                "   " + pickLocalized(
                    language,
                    "Следующая замена через",
                    "Next service after",
                    "Próximo servicio después de",
                    "Следваща смяна след",
                    "Наступна заміна через"
                ) + ": $it km",
                bodyPaint,
                17f
            )
        }
    }
    // The chart always starts on a new page, even if the records page has room left.
    val sortedLogs = mileageLogs.sortedWith(SortKeyComparator<MileageLog>(8))
    if (sortedLogs.isNotEmpty()) {
        finishPage()
        startPage()
        drawText(
            pickLocalized(
                language,
                "График пробега",
                "Mileage chart",
                "Gráfico de kilometraje",
                "Графика на пробега",
                "Графік пробігу"
            ),
            titlePaint,
            24f
        )
        // coerceAtLeast keeps both spans at least 1, so the divisions below never divide by zero.
        // With a single log at 50000 km, the max becomes 50001 and the point lands on the bottom
        // axis. The date caption's end date is then 1 ms after the start.
        val firstDate = sortedLogs.minOf { it.recordedAt }
        val lastDate = sortedLogs.maxOf { it.recordedAt }.coerceAtLeast(firstDate + 1L)
        val minMileage = sortedLogs.minOf { it.mileage }
        val maxMileage = sortedLogs.maxOf { it.mileage }.coerceAtLeast(minMileage + 1)
        val chartLeft = 70f
        val chartTop = 120f
        val chartWidth = 480f
        val chartHeight = 280f
        val xRange = (lastDate - firstDate).coerceAtLeast(1L).toFloat()
        val yRange = (maxMileage - minMileage).coerceAtLeast(1).toFloat()
        // The vertical axis runs down the left edge at x 70 and the horizontal axis along the
        // bottom at y 400 (120 plus 280).
        canvas?.drawLine(chartLeft, chartTop, chartLeft, chartTop + chartHeight, bodyPaint)
        canvas?.drawLine(chartLeft, chartTop + chartHeight, chartLeft + chartWidth, chartTop + chartHeight, bodyPaint)
        // The mileage labels sit left of the axis at x 8, with the minimum on the bottom baseline
        // and the maximum at the top.
        canvas?.drawText("$minMileage km", 8f, chartTop + chartHeight, bodyPaint)
        canvas?.drawText("$maxMileage km", 8f, chartTop, bodyPaint)
        // Time maps to x as 70 + (t − firstDate)/xRange × 480, and mileage maps to y inverted so
        // the lowest mileage is at 400. For example, logs at 10000 and 12000 km plot at y 400 and
        // y 120. Segments join neighbours in sortedLogs order.
        sortedLogs.zipWithNext().forEach { (first, second) ->
            val x1 = chartLeft + ((first.recordedAt - firstDate).toFloat() / xRange) * chartWidth
            val x2 = chartLeft + ((second.recordedAt - firstDate).toFloat() / xRange) * chartWidth
            val y1 = chartTop + chartHeight - ((first.mileage - minMileage).toFloat() / yRange) * chartHeight
            val y2 = chartTop + chartHeight - ((second.mileage - minMileage).toFloat() / yRange) * chartHeight
            canvas?.drawLine(x1, y1, x2, y2, titlePaint)
        }
        sortedLogs.forEach { point ->
            val x = chartLeft + ((point.recordedAt - firstDate).toFloat() / xRange) * chartWidth
            val y = chartTop + chartHeight - ((point.mileage - minMileage).toFloat() / yRange) * chartHeight
            canvas?.drawCircle(x, y, 3.5f, titlePaint)
        }
        // y jumps to 430, just below the chart bottom at 400, so the summary text never overlaps
        // the plot.
        y = 430f
        drawText("${displayDate(firstDate)} — ${displayDate(lastDate)}", bodyPaint, 22f)
        // A reset is an adjacent pair, in sorted order, whose mileage drops. For 1000, 1500, 1200
        // km, resets is 1 and maxJump is 500. A single log gives no pairs, so resets is 0 and
        // maxJump falls back to 0.
        val resets = sortedLogs.zipWithNext().count { (first, second) -> second.mileage < first.mileage }
        val maxJump = sortedLogs.zipWithNext().maxOfOrNull { abs(it.second.mileage - it.first.mileage) } ?: 0
        val consistencyTitle = pickLocalized(
            language,
            "Плавность роста",
            "Growth smoothness",
            "Suavidad del crecimiento",
            "Плавност на нарастването",
            "Плавність зростання"
        )
        val consistencyText = when (resets) {
            0 -> pickLocalized(
                    language,
                    "Пробег не уменьшается. Обратных скачков нет.",
                    "Mileage never decreases. No reverse jumps detected.",
                    "El kilometraje nunca disminuye. No se detectaron saltos inversos.",
                    "Пробегът не намалява. Няма обратни скокове.",
                    "Пробіг не зменшується. Зворотних стрибків не виявлено."
                )
            else -> pickLocalized(
                    language,
                    "Обнаружено обратных скачков: $resets",
                    "Reverse jumps detected: $resets",
                    "Saltos inversos detectados: $resets",
                    "Открити са обратни скокове: $resets",
                    "Виявлено зворотних стрибків: $resets"
                )
        }
        drawText(consistencyTitle, titlePaint, 16f)
        drawText(consistencyText, bodyPaint, 16f)
        drawText(
            pickLocalized(
                language,
                "Максимальный шаг между соседними замерами",
                "Largest step between adjacent readings",
                "Mayor salto entre lecturas consecutivas",
                "Най-голяма стъпка между съседни измервания",
                "Найбільший крок між сусідніми вимірами"
            ) + ": $maxJump km",
            bodyPaint,
            24f
        )
    }
    // The verification page always starts on a fresh page, whether or not a chart page was drawn.
    finishPage()
    startPage()
    drawText(
        pickLocalized(
            language,
            "Проверка оригинальности",
            "Authenticity check",
            "Comprobación de autenticidad",
            "Проверка на автентичност",
            "Перевірка оригінальності"
        ),
        titlePaint,
        24f
    )
    // The only thing the link carries is the random code. The fingerprint is printed separately
    // and is not part of it.
    val verifyUrl = "https://carledger.example/verify-report/?token=$code"
    // After the QR code is drawn, y is set to 350 so the following text starts at a fixed spot
    // whatever drawQrCode drew.
    canvas?.let { drawQrCode(it, verifyUrl) }
    y = 350f
    drawText(
        pickLocalized(
            language,
            "Отсканируйте QR-код камерой телефона. CarLedger проверит отчёт через сервер.",
            "Scan the QR code with your phone camera. CarLedger will verify the report through the server.",
            "Escanea el código QR con la cámara del teléfono. CarLedger verificará el informe mediante el servidor.",
            "Сканирайте QR кода с камерата на телефона. CarLedger ще провери отчета чрез сървъра.",
            "Відскануйте QR-код камерою телефона. CarLedger перевірить звіт через сервер."
        ),
        bodyPaint,
        20f
    )
    drawText(
        pickLocalized(
            language,
            "Код проверки",
            "Verification code",
            "Código de verificación",
            "Код за проверка",
            "Код перевірки"
        ) + ": $code",
        bodyPaint,
        20f
    )
    drawText(verifyUrl, bodyPaint, 20f)
    // Extra gap before the fingerprint block.
    y += 12f
    drawText(
        pickLocalized(
            language,
            "Контрольная сумма данных (SHA-256)",
            "Data fingerprint (SHA-256)",
            "Huella de datos (SHA-256)",
            "Контролна сума на данните (SHA-256)",
            "Контрольна сума даних (SHA-256)"
        ),
        titlePaint,
        15f
    )
    // The full 64-character hex digest, which fits on one line at 10pt.
    drawText(fingerprint, bodyPaint, 18f)
    drawText(
        pickLocalized(
            language,
            "Код проверки",
            "Verification code",
            "Código de verificación",
            "Код за проверка",
            "Код перевірки"
        ) + ": $code",
        bodyPaint,
        18f
    )
    drawText(
        pickLocalized(
            language,
            "Статический отчёт без редактируемых полей. Контрольная сумма рассчитана по данным записей на момент формирования.",
            "Static report without editable fields. The fingerprint is calculated from the records at generation time.",
            "Informe estático sin campos editables. La huella se calcula a partir de los registros al generarlo.",
            "Статичен отчет без редактируеми полета. Контролната сума е изчислена от записите при създаването.",
            "Статичний звіт без полів для редагування. Контрольну суму обчислено за записами на момент створення."
        ),
        bodyPaint,
        30f
    )
    // The last page has to be finished before writeTo, which throws IllegalStateException while a
    // page is still open.
    finishPage()
    // The finally block closes the document even if writing fails. The exception still propagates,
    // so no registration or sharing happens.
    try { FileOutputStream(file).use { document.writeTo(it) } } finally { document.close() }
    // Bundles the written file with its code and fingerprint for the registration and sharing
    // steps below.
    val report = MaintenanceReport(file, code, fingerprint)
    // Server registration is best effort; sharing continues even if it fails
    cloudRepository.currentUserId()?.let { ownerId ->
        runCatching {
            // Runs only for a signed-in user, with a non-null currentUserId. Any thrown failure is
            // swallowed by runCatching. recordCount recounts the "service" records, which equals
            // serviceRecords.size.
            cloudRepository.registerReport(
                token = report.token,
                fingerprint = report.fingerprint,
                car = car,
                recordCount = records.count { it.kind == "service" },
                userId = ownerId
            )
        }
    }
    // getUriForFile throws IllegalArgumentException unless the reports folder is covered by the
    // paths configured for this authority.
    val uri = FileProvider.getUriForFile(context, "${context.packageName}.fileprovider", report.file)
    // FLAG_ACTIVITY_NEW_TASK is added to the chooser so it can start even when context is not an
    // Activity.
    context.startActivity(
        Intent.createChooser(
            Intent(Intent.ACTION_SEND).apply {
                type = "application/pdf"
                putExtra(Intent.EXTRA_STREAM, uri)
                // The read grant lets the app the user picks open the content URI without storage
                // permission.
                addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            },
            pickLocalized(
                language,
                "Поделиться отчётом ТО",
                "Share maintenance report",
                "Compartir informe",
                "Споделяне на отчета",
                "Поділитися звітом ТО"
            )
        ).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    )
}
