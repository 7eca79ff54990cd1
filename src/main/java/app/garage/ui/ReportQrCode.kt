package app.garage.ui

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import com.google.zxing.BarcodeFormat
import com.google.zxing.qrcode.QRCodeWriter

/** The QR code of [text] on the report's verification page, 240 points wide below its title. */
internal fun drawQrCode(canvas: Canvas, text: String) {
    val matrix = QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 0, 0)
    val cell = 240f / matrix.width
    val paint = Paint().apply { color = Color.BLACK; style = Paint.Style.FILL }
    for (y in 0 until matrix.height) for (x in 0 until matrix.width) {
        if (matrix[x, y]) canvas.drawRect(24f + x * cell, 90f + y * cell, 24f + (x + 1) * cell, 90f + (y + 1) * cell, paint)
    }
}
