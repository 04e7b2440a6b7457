package net.dravator.scan

import android.content.Context
import android.graphics.Bitmap
import barcode.HybridBinarizer
import com.alibaba.android.arouter.facade.annotation.Route
import com.dravator.basic.common.service.ScanService
import com.google.zxing.BinaryBitmap
import com.google.zxing.ReaderException
import com.google.zxing.RGBLuminanceSource
import com.google.zxing.qrcode.QRCodeReader

/**
 * The scan module's service (route tables "scan" and module_scan_zxing): decodes the QR code of a
 * picture with ZXing, binarized by the module's HybridBinarizer.
 */
@Route(path = "/scan/ScanService")
class ScanServiceImpl : ScanService {
    override fun init(context: Context?) {}

    override fun decodeQrCode(context: Context?, bitmap: Bitmap?): String? {
        bitmap ?: return null
        val pixels = IntArray(bitmap.width * bitmap.height)
        bitmap.getPixels(pixels, 0, bitmap.width, 0, 0, bitmap.width, bitmap.height)
        val source = RGBLuminanceSource(bitmap.width, bitmap.height, pixels)
        return try {
            QRCodeReader().decode(BinaryBitmap(HybridBinarizer(source))).text
        } catch (e: ReaderException) {
            null
        }
    }
}
