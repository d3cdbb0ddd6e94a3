/*
 * A single query: containsBackupKey returns a Boolean.
 */
package org.gallarel.rustcomponents.sdk

interface SecretsBundleWithUserIdInterface {
    fun `containsBackupKey`(): Boolean

    companion object
}
