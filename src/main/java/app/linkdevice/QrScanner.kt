package app.linkdevice

import androidx.camera.camera2.Camera2Config
import androidx.camera.core.CameraSelector
import androidx.camera.core.ImageAnalysis
import androidx.camera.core.Preview
import androidx.camera.lifecycle.ExperimentalCameraProviderConfiguration
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.camera.view.PreviewView
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.viewinterop.AndroidView
import androidx.core.content.ContextCompat
import androidx.lifecycle.compose.LocalLifecycleOwner
import com.google.zxing.BinaryBitmap
import com.google.zxing.PlanarYUVLuminanceSource
import com.google.zxing.ResultMetadataType
import com.google.zxing.common.HybridBinarizer
import com.google.zxing.qrcode.QRCodeReader

/**
 * The back camera's picture, read for QR codes: [onCodeRead] gets each code's bytes (the byte
 * segments of a binary code, else its text).
 */
@Composable
fun QrScanner(onCodeRead: (ByteArray) -> Unit, modifier: Modifier = Modifier) {
    val context = LocalContext.current
    val lifecycleOwner = LocalLifecycleOwner.current
    val onRead by rememberUpdatedState(onCodeRead)
    val previewView = remember(context) { PreviewView(context) }
    DisposableEffect(previewView, lifecycleOwner) {
        // The build merges no library manifest, so CameraX gets its Camera2 set-up here (once; a
        // second call is refused). A device where CameraX can't start shows no picture.
        @OptIn(ExperimentalCameraProviderConfiguration::class)
        runCatching { ProcessCameraProvider.configureInstance(Camera2Config.defaultConfig()) }
        val future = runCatching { ProcessCameraProvider.getInstance(context) }.getOrNull() ?: return@DisposableEffect onDispose {}
        val executor = ContextCompat.getMainExecutor(context)
        val reader = QRCodeReader()
        future.addListener({
            val preview = Preview.Builder().build().also { it.surfaceProvider = previewView.surfaceProvider }
            val analysis = ImageAnalysis.Builder().setBackpressureStrategy(ImageAnalysis.STRATEGY_KEEP_ONLY_LATEST).build()
            analysis.setAnalyzer(executor) { image ->
                image.use {
                    val plane = it.planes[0]
                    val bytes = ByteArray(plane.buffer.remaining()).also { b -> plane.buffer.get(b) }
                    readQrCode(bytes, plane.rowStride, it.width, it.height, reader)?.let(onRead)
                }
            }
            // A device whose camera can't be opened shows no picture rather than failing.
            val provider = runCatching { future.get() }.getOrNull() ?: return@addListener
            provider.unbindAll()
            runCatching { provider.bindToLifecycle(lifecycleOwner, CameraSelector.DEFAULT_BACK_CAMERA, preview, analysis) }
        }, executor)
        onDispose {
            if (future.isDone) runCatching { future.get().unbindAll() }
        }
    }
    AndroidView({ previewView }, modifier)
}

/** The QR code in a camera frame's luminance plane ([rowStride] bytes a row): its byte segments, else its text; null when none is read. */
fun readQrCode(luminance: ByteArray, rowStride: Int, width: Int, height: Int, reader: QRCodeReader): ByteArray? {
    val source = PlanarYUVLuminanceSource(luminance, rowStride, height, 0, 0, width, height, false)
    val result = runCatching { reader.decode(BinaryBitmap(HybridBinarizer(source))) }.getOrNull() ?: return null
    @Suppress("UNCHECKED_CAST")
    val segments = result.resultMetadata?.get(ResultMetadataType.BYTE_SEGMENTS) as? List<ByteArray>
    return segments?.firstOrNull() ?: result.text.toByteArray(Charsets.ISO_8859_1)
}
