/*
 * A callback interface whose one call method receives the decliner's user id string.
 */
package org.gallarel.rustcomponents.sdk

interface CallDeclineListener {
    fun `call`(`declinerUserId`: String)

    companion object
}
