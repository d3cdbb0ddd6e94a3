/*
 * Either MultiProcess carrying a holder name or the SingleProcess singleton; a when over it needs
 * no else.
 */
package org.gallarel.rustcomponents.sdk

sealed class CrossProcessLockConfig {
    data class MultiProcess(
        val `holderName`: String
    ) : CrossProcessLockConfig() {
        companion object
    }

    object SingleProcess : CrossProcessLockConfig()

    companion object
}
