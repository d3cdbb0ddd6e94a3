/*
 * Passes each scanned-QR progress update into the controller's scope by launching a
 * BipeSuspendTask built from the owner and the state, then invoking it.
 */
package app.linkdevice

import app.dalbera.model.BipeSuspendTask
import kotlinx.coroutines.launch
import org.gallarel.rustcomponents.sdk.GrantQrLoginProgress
import org.gallarel.rustcomponents.sdk.GrantQrLoginProgressListener

class QrLoginListener(private val owner: LinkDeviceController) : GrantQrLoginProgressListener {
  override fun onUpdate(state: GrantQrLoginProgress) {
    owner.scope.launch { BipeSuspendTask(7, owner, state)() }
  }
}
