/*
 * Passes generated-QR progress updates from the SDK into the controller's scope. It drops any
 * update whose captured attempt number no longer matches the controller's current attemptCount.
 */
package app.linkdevice

import kotlinx.coroutines.launch
import org.gallarel.rustcomponents.sdk.GrantGeneratedQrLoginProgress
import org.gallarel.rustcomponents.sdk.GrantGeneratedQrLoginProgressListener

class GeneratedQrLoginListener(private val owner: LinkDeviceController, private val attemptCount: Int) : GrantGeneratedQrLoginProgressListener {
  override fun onUpdate(state: GrantGeneratedQrLoginProgress) {
    owner.scope.launch {
      if (owner.attemptCount == attemptCount) owner.onGeneratedQrProgress(state)
    }
  }
}
