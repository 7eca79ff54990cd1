package app.garage.ui

import android.graphics.Canvas
import android.graphics.pdf.PdfDocument
import java.io.OutputStream
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements

/**
 * Robolectric has no PDF renderer (PdfDocument's pages fail as "document is closed"): here pages are
 * recording canvases, and the document writes, page by page, the text drawn and the count of
 * rectangles (the QR modules).
 */
@Implements(PdfDocument::class)
class TextPdfDocument {
    private val pages = mutableListOf<Canvas>()

    @Implementation
    protected fun __constructor__() = Unit

    @Implementation
    fun startPage(info: PdfDocument.PageInfo): PdfDocument.Page =
        PdfDocument.Page::class.java.getDeclaredConstructor(Canvas::class.java, PdfDocument.PageInfo::class.java)
            .apply { isAccessible = true }.newInstance(Canvas().also { pages += it }, info)

    @Implementation
    fun finishPage(page: PdfDocument.Page) = Unit

    @Implementation
    fun writeTo(out: OutputStream) = out.write(pages.joinToString("\n\u000c\n") { canvas ->
        val shadow = shadowOf(canvas)
        ((0 until shadow.textHistoryCount).map { shadow.getDrawnTextEvent(it).text } + "${shadow.rectPaintHistoryCount} rects").joinToString("\n")
    }.toByteArray())

    @Implementation
    fun close() = Unit
}
