/*
 * A recovery-enabling progress listener that ignores every update it receives.
 */
package app.agenda

import org.gallarel.rustcomponents.sdk.EnableRecoveryProgress
import org.gallarel.rustcomponents.sdk.EnableRecoveryProgressListener

class NoopRecoveryProgressListener : EnableRecoveryProgressListener {
  override fun onUpdate(status: EnableRecoveryProgress) = Unit
}
