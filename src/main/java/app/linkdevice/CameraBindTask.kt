package app.linkdevice

import android.content.Context
import androidx.activity.ComponentActivity as ComponentBaseActivity
import androidx.camera.core.CameraSelector
import androidx.camera.core.ImageAnalysis
import androidx.camera.core.Preview
import androidx.camera.core.UseCase
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.camera.view.PreviewView
import androidx.compose.runtime.MutableState
import app.barcode.QrDecodeTask
import com.google.common.util.concurrent.ListenableFuture
import com.google.zxing.qrcode.QRCodeReader as Analyzer
import java.util.concurrent.ExecutorService
import kotlin.jvm.internal.Ref

/**
 * Task that binds camera use cases to a lifecycle owner.
 */
class CameraBindTask(
    private val cameraProviderSupplier: ListenableFuture<ProcessCameraProvider>,
    private val executor: ExecutorService,
    private val lifecycleOwner: ComponentBaseActivity,
    private val previewView: PreviewView,
    private val isAnalysisEnabled: Boolean,
    private val analyzerRef: Ref.ObjectRef<ByteArray?>,
    private val context: Context,
    private val imageAnalyzer: MutableState<Any?>,
) : Runnable {

    override fun run() {
        // The cast throws ClassCastException if the holder yields anything other than a
        // ProcessCameraProvider.
        val cameraProvider = cameraProviderSupplier.get() as ProcessCameraProvider

        /**
         * 1. Get Preview Builder:
         *    - Create PreviewBuilder for preview use case
         *    - Build PreviewConfig
         */

        /**
         * 2. Create Preview:
         *    - Create Preview use case
         *    - Use the default surface provider executor
         *    - Set surface provider
         */
        val preview = Preview.Builder().build()
        // The default surface provider executor goes with the surface provider.
        preview.setSurfaceProvider(previewView.surfaceProvider)
        /**
         * 3. Get ImageAnalysis Builder:
         *    - Create ImageAnalysisBuilder
         *    - Set backpressure strategy option
         *    - Build ImageAnalysisConfig
         */
        val imageAnalysisBuilder =
            ImageAnalysis.Builder()
        imageAnalysisBuilder.setBackpressureStrategy(ImageAnalysis.STRATEGY_KEEP_ONLY_LATEST)


        /**
         * 4. Create ImageAnalysis:
         *    - Create ImageAnalysis use case
         *    - Set analyzer with callback on the executor
         */
        val imageAnalysis = imageAnalysisBuilder.build()
        val analysis = Analyzer()
        val decodeTask = QrDecodeTask(
            analysis, isAnalysisEnabled, analyzerRef,
            context, imageAnalyzer
        )
        // The analyzer and its executor are set as one pair; the first analyzer activates the use case.
        imageAnalysis.setAnalyzer(executor, decodeTask)

        /**
         * 5. Unbind and Rebind:
         *    - Unbind all use cases first
         *    - Bind to lifecycle with updated cases
         */
        cameraProvider.unbindAll()

        // Use back camera as default
        val cameraSelector =
            CameraSelector.DEFAULT_BACK_CAMERA
        val useCases = arrayOf<UseCase>(preview, imageAnalysis)

        // CameraX refuses a single camera in its concurrent mode, and traces the binding itself.
        cameraProvider.bindToLifecycle(
            lifecycleOwner,
            cameraSelector,
            *useCases
        )
    }
}
