package app.linkdevice

import activity.ComponentBaseActivity
import android.content.Context
import android.os.Trace
import app.barcode.QrDecodeTask
import app.compose.runtime.ResultState
import callback.AnalyzerCallback
import camera.CameraSelector
import camera.ImageAnalysis
import camera.Preview
import camera.UseCase
import config.ImageAnalysisConfig
import config.ImageOutputConfig
import config.OptionsBundle
import config.PreviewConfig
import future.CameraProviderHolder
import java.util.concurrent.ExecutorService
import kotlin.jvm.internal.Ref
import lifecycle.ProcessCameraProvider
import scanner.Analyzer
import tracing.TraceNames
import usecase.Builder
import view.PreviewView

/**
 * Task that binds camera use cases to a lifecycle owner.
 */
class CameraBindTask(
    private val cameraProviderSupplier: CameraProviderHolder,
    private val executor: ExecutorService,
    private val lifecycleOwner: ComponentBaseActivity,
    private val previewView: PreviewView,
    private val isAnalysisEnabled: Boolean,
    private val analyzerRef: Ref.ObjectRef<Analyzer?>,
    private val context: Context,
    private val imageAnalyzer: ResultState,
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
        val previewBuilder =
            Builder(4)
        val configuration =
            PreviewConfig(OptionsBundle.from(previewBuilder.mutableConfig))
        // Validation runs before the Preview is built, so a bad output config fails here.
        ImageOutputConfig.validateConfig(configuration)

        /**
         * 2. Create Preview:
         *    - Create Preview use case
         *    - Use the default surface provider executor
         *    - Set surface provider
         */
        val preview = Preview(configuration)
        // The executor is set before updateSurfaceProvider so the new surface provider is paired
        // with it.
        preview.surfaceProviderExecutor = Preview.DEFAULT_SURFACE_PROVIDER_EXECUTOR

        preview.updateSurfaceProvider(previewView.surfaceProvider)
        /**
         * 3. Get ImageAnalysis Builder:
         *    - Create ImageAnalysisBuilder
         *    - Set backpressure strategy option
         *    - Build ImageAnalysisConfig
         */
        val imageAnalysisBuilder =
            Builder(2)
        // The option goes into the mutable config before configuration1 is built from it.
        imageAnalysisBuilder.mutableConfig.insertOption(ImageAnalysisConfig.OPTION_BACKPRESSURE_STRATEGY, 0)
        val configuration1 =
            ImageAnalysisConfig(OptionsBundle.from(imageAnalysisBuilder.mutableConfig))
        ImageOutputConfig.validateConfig(configuration1)


        /**
         * 4. Create ImageAnalysis:
         *    - Create ImageAnalysis use case
         *    - Set analyzer with callback on the executor
         */
        val imageAnalysis = ImageAnalysis(configuration1)
        val analysis = Analyzer()
        val decodeTask = QrDecodeTask(
            analysis, isAnalysisEnabled, analyzerRef,
            context, imageAnalyzer
        )
        // Lock order is analysisLock then analyzerLock. The inner lock keeps the analyzer and
        // executor assigned as one pair.
        synchronized(imageAnalysis.analysisLock) {
            val analyzerHolder = imageAnalysis.analyzerHolder
            val callback = AnalyzerCallback(4, decodeTask)
            synchronized(analyzerHolder.analyzerLock) {
                analyzerHolder.analyzer = callback
                analyzerHolder.executor = executor
            }
            // Activate the use case when the first analyzer is attached
            if (imageAnalysis.subscribedAnalyzer == null) {
                imageAnalysis.notifyActive()
            }
            // Replacing an existing analyzer does not call notifyActive again.
            imageAnalysis.subscribedAnalyzer = decodeTask
        }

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

        // The section is closed in finally, so it ends even when binding throws.
        Trace.beginSection(TraceNames.sectionName("CX:bindToLifecycle"))
        try {
            var operatingMode = 0
            val cameraX = cameraProvider.cameraX
            // Without cameraX the mode stays 0, so the check below passes.
            if (cameraX != null) {
                val cameraFactory = cameraX.cameraFactory
                    ?: throw IllegalStateException("CameraX not initialized yet.")
                operatingMode = cameraFactory.cameraCoordinator.cameraOperatingMode
            }
            // Per the message, mode 2 is concurrent camera mode, where single-camera binding is
            // refused.
            if (operatingMode == 2) {
                throw UnsupportedOperationException("bindToLifecycle for single camera is not supported in concurrent camera mode, call unbindAll() first")
            }
            // Mode 1 is set only after the concurrent-mode check passes, and before the use cases
            // are bound.
            ProcessCameraProvider.setCameraOperatingMode(cameraProvider, 1)
            cameraProvider.bindUseCases(
                lifecycleOwner,
                cameraSelector,
                *useCases
            )
        } finally {
            Trace.endSection()
        }
    }
}
