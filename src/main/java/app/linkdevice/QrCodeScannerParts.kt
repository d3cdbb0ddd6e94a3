package app.linkdevice

import android.content.Context
import androidx.camera.camera2.Camera2Config
import androidx.camera.lifecycle.ExperimentalCameraProviderConfiguration
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.camera.view.LifecycleCameraController
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.State
import androidx.core.content.ContextCompat
import androidx.lifecycle.LifecycleOwner
import com.google.zxing.BinaryBitmap
import com.google.zxing.PlanarYUVLuminanceSource
import com.google.zxing.ResultMetadataType
import com.google.zxing.common.HybridBinarizer
import com.google.zxing.qrcode.QRCodeReader
import java.util.concurrent.Executor

// What QrCodeScanner (LinkContentKt.kt) binds: the back camera's controller and the reading of
// its frames for QR codes.

/** The camera of a scanner. The build merges no library manifest, so CameraX gets its Camera2 set-up here (once; a second call is refused). */
fun cameraController(context: Context): LifecycleCameraController {
    @OptIn(ExperimentalCameraProviderConfiguration::class)
    runCatching { ProcessCameraProvider.configureInstance(Camera2Config.defaultConfig()) }
    return LifecycleCameraController(context)
}

/**
 * Binds [camera] to the screen's activity and reads its frames on [executor]: each QR code read
 * goes to [onCode] (on the main thread); unless [continuous], the first one ends the reading. A
 * phone whose camera can't start shows no picture.
 */
fun cameraBinding(
    context: Context,
    executor: Executor,
    camera: LifecycleCameraController,
    continuous: Boolean,
    onCode: State<(ByteArray) -> Unit>,
): DisposableEffectScope.() -> DisposableEffectResult = {
    val reader = QRCodeReader()
    val main = ContextCompat.getMainExecutor(context)
    var ended = false
    camera.setImageAnalysisAnalyzer(executor) { image ->
        image.use {
            if (ended) return@use
            val plane = it.planes[0]
            val bytes = ByteArray(plane.buffer.remaining()).also { b -> plane.buffer.get(b) }
            readQrCode(bytes, plane.rowStride, it.width, it.height, reader)?.let { code ->
                if (!continuous) ended = true
                main.execute {
                    if (!continuous) camera.clearImageAnalysisAnalyzer()
                    onCode.value(code)
                }
            }
        }
    }
    (context as? LifecycleOwner)?.let { owner -> runCatching { camera.bindToLifecycle(owner) } }
    onDispose {
        camera.clearImageAnalysisAnalyzer()
        runCatching { camera.unbind() }
    }
}

/** The QR code in a camera frame's luminance plane ([rowStride] bytes a row): its byte segments, else its text; null when none is read. */
fun readQrCode(luminance: ByteArray, rowStride: Int, width: Int, height: Int, reader: QRCodeReader): ByteArray? {
    val source = PlanarYUVLuminanceSource(luminance, rowStride, height, 0, 0, width, height, false)
    val result = runCatching { reader.decode(BinaryBitmap(HybridBinarizer(source))) }.getOrNull() ?: return null
    @Suppress("UNCHECKED_CAST")
    val segments = result.resultMetadata?.get(ResultMetadataType.BYTE_SEGMENTS) as? List<ByteArray>
    return segments?.firstOrNull() ?: result.text.toByteArray(Charsets.ISO_8859_1)
}
