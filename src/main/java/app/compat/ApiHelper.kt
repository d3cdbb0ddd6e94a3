/*
 * Gathers calls to Android API 33 members in one @RequiresApi(33) object, so callers check the SDK
 * level once before using it. The methods are thin wrappers for back-callback registration, typed
 * Parcelable reads, a camera dynamic range lookup, accessibility node properties and shortcut
 * surface exclusion. The Any-typed register and unregister methods cast their arguments and throw
 * ClassCastException for other types.
 */
package app.compat

import android.app.Activity
import android.content.pm.ShortcutInfo
import android.hardware.camera2.CameraCharacteristics
import android.os.Bundle
import android.view.accessibility.AccessibilityNodeInfo
import android.window.OnBackInvokedCallback
import android.window.OnBackInvokedDispatcher

import androidx.annotation.DoNotInline
import androidx.annotation.RequiresApi
import androidx.camera.camera2.internal.compat.CameraCharacteristicsCompat
import androidx.camera.core.DynamicRange

import h2.f5

import ui.AppSettings

@RequiresApi(33)
object ApiHelper {

    fun getOnBackInvokedDispatcher(activity: Activity) : OnBackInvokedDispatcher {
        return activity.onBackInvokedDispatcher
    }

    fun getParcelableExtra(name: String, bundle: Bundle) : Any? {
        // Uses the typed getParcelable overload added in API 33.
        return bundle.getParcelable(name, j.a_2::class.java)
    }

    fun getDynamicRangeProfile(characteristics: CameraCharacteristicsCompat) : DynamicRange? {
        val stls = characteristics.get(CameraCharacteristics.REQUEST_RECOMMENDED_TEN_BIT_DYNAMIC_RANGE_PROFILE)
        // Returns null when the camera reports no recommended ten-bit profile; otherwise the
        // profile value is used as a key into y.a_2.a.
        return stls?.let { y.a_2.a[it] as DynamicRange? }
    }
    fun getUniqueId(nodeInfo: AccessibilityNodeInfo) : String? {
        return nodeInfo.uniqueId
    }
    fun isTextSelectable(nodeInfo: AccessibilityNodeInfo) : Boolean {
        return nodeInfo.isTextSelectable
    }

    @DoNotInline
    fun registerBackCallback(window : AppSettings, onBackInvoked : f5?){
        if (onBackInvoked != null) {
            // 1_000_000 is PRIORITY_OVERLAY, above the priority 0 used by registerCallback, so
            // this callback receives back events first. Nothing is registered when no dispatcher
            // is found.
            window.findOnBackInvokedDispatcher()?.registerOnBackInvokedCallback(1_000_000, onBackInvoked)
        }
    }

    @DoNotInline
    fun unregisterBackCallback(window: AppSettings, onBackInvoked : f5?){
        if (onBackInvoked != null) {
            window.findOnBackInvokedDispatcher()?.unregisterOnBackInvokedCallback(onBackInvoked)
        }
    }

    @DoNotInline
    fun registerCallback(dispatcher: Any, onBackInvoked: Any) {
        (dispatcher as OnBackInvokedDispatcher).registerOnBackInvokedCallback(0, onBackInvoked as OnBackInvokedCallback)
    }

    @DoNotInline
    fun setExcludedFromSurfaces(builder: ShortcutInfo.Builder) {
        // Zero sets no surface flags, so the shortcut is excluded from no surface.
        builder.setExcludedFromSurfaces(0)
    }

    @DoNotInline
    fun unregisterCallback(dispatcher: Any, onBackInvoked: Any) {
        (dispatcher as OnBackInvokedDispatcher).unregisterOnBackInvokedCallback(onBackInvoked as OnBackInvokedCallback)
    }
}
