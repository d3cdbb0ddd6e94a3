/*
 * Holds a type code and a hasQuirk flag that gate camera workarounds: the constructors set the
 * flag from a quirk lookup chosen by type, from a QuirkSet, or directly. setQuirkEnabled can
 * change the flag later. The log helpers and both request checks do nothing, or return false,
 * while the flag is false. A static helper copies a capture config and adds a flash override.
 */
package app.camera

import android.content.Context
import android.hardware.camera2.CameraMetadata
import android.hardware.camera2.CaptureRequest
import android.os.Looper
import android.util.Log
import androidx.camera.camera2.internal.compat.quirk.Preview3AThreadCrashQuirk
import androidx.camera.camera2.internal.compat.quirk.StillCaptureFlashStopRepeatingQuirk
import androidx.camera.camera2.internal.compat.quirk.TorchIsClosedAfterImageCapturingQuirk
import androidx.camera.core.internal.compat.quirk.SurfaceOrderQuirk
import callbacks.ContextBinding
import callbacks.DispatchingCall
import camconfig.Camera2Options
import camera2quirks.Camera2Quirks
import captureconfig.CaptureConfigBuilder
import coreconfig.CaptureConfig
import coreconfig.DeferrableSurface
import coreconfig.MutableOptions
import coreconfig.OptionsBundle
import devicequirks.DeviceQuirks
import mediautil.Clock
import quirk.QuirkSet
import java.util.Collections

class CameraCompatHelper {

    @JvmField
    val type: Int

    @JvmField
    var hasQuirk: Boolean = false

    constructor(ctx: Context, looper: Looper, clock: Clock, type: Int) {
        this.type = type
        // Type 6 takes the ContextBinding path and any other value the DispatchingCall path;
        // neither path sets hasQuirk, so it stays false.
        when (type) {
            6 -> {
                ContextBinding(ctx.applicationContext)
                clock.createHandler(looper, null)
            }
            else -> {
                DispatchingCall(4, ctx.applicationContext)
                clock.createHandler(looper, null)
            }
        }
    }

    constructor(type: Int) {
        this.type = type
        // Type 2 looks up the torch quirk and 4 the surface order quirk, and any other value, such
        // as 0, looks up the still capture flash quirk; the flag is true only when the lookup is
        // non-null.
        hasQuirk = when (type) {
            2 -> Camera2Quirks.all.get(TorchIsClosedAfterImageCapturingQuirk::class.java) != null
            4 -> DeviceQuirks.all.get(SurfaceOrderQuirk::class.java) != null
            else -> Camera2Quirks.all.get(StillCaptureFlashStopRepeatingQuirk::class.java) != null
        }
    }

    constructor(o: QuirkSet) {
        // Here type is fixed at 0 and the flag depends only on whether o contains the 3A thread
        // crash quirk.
        type = 0
        hasQuirk = o.contains(Preview3AThreadCrashQuirk::class.java)
    }

    constructor(t: Int, b0: Boolean) {
        type = t
        hasQuirk = b0
    }

    companion object {
        // Copies the capture config and forces the flash off.
        @JvmStatic
        fun withFlashOff(templateOptions: CaptureConfig): CaptureConfig {
            val builder = CaptureConfigBuilder()
            builder.templateType = templateOptions.templateType
            for (surface in Collections.unmodifiableList(templateOptions.surfaces)) {
                (builder.surfaces as HashSet<DeferrableSurface>).add(surface as DeferrableSurface)
            }
            builder.addImplementationOptions(templateOptions.implementationOptions)
            val options = MutableOptions.create()
            options.insertOption(Camera2Options.createOption(CaptureRequest.FLASH_MODE), 0)
            builder.addImplementationOptions(Camera2Options(17, OptionsBundle.from(options)))
            return builder.build()
        }
    }

    fun logDebug(tag: String, message: String) {
        // A tag of "Cam" logs under "AS/Cam".
        if (hasQuirk) Log.d("AS/$tag", message)
    }

    fun logError(tag: String, message: String, e: Exception) {
        if (hasQuirk) Log.e("AS/$tag", message, e)
    }

    fun hasTorchRequest(captureRequests: ArrayList<*>, aeFlashOn: Boolean): Boolean {
        if (hasQuirk) {
            if (aeFlashOn) {
                // An empty list gives false, and every element must be a CaptureRequest or the
                // cast throws.
                return captureRequests.any { captureRequest ->
                    (captureRequest as CaptureRequest).get(CaptureRequest.FLASH_MODE) == 2
                }
            }
        }
        return false
    }

    fun setQuirkEnabled(enabled: Boolean) {
        when (type) {
            // Both branches assign the flag the same way, so the result does not depend on type.
            5 -> if (hasQuirk != enabled) {
                hasQuirk = enabled
            }
            else -> if (hasQuirk != enabled) {
                hasQuirk = enabled
            }
        }
    }

    fun hasFlashRequest(captureRequests: ArrayList<*>, flashOn: Boolean): Boolean {
        if (hasQuirk) {
            if (flashOn) {
                return captureRequests.any { captureRequest ->
                    val mode = (captureRequest as CaptureRequest).get(CaptureRequest.CONTROL_AE_MODE)!!
                    mode == CameraMetadata.CONTROL_AE_MODE_ON_AUTO_FLASH || mode == CameraMetadata.CONTROL_AE_MODE_ON_ALWAYS_FLASH
                }
            }
        }
        return false
    }
}
