/*
 * Callback interface with a single onUpdate method that receives a UserProfile.
 */
package org.gallarel.rustcomponents.sdk

interface ProfileListener {
    fun `onUpdate`(`profile`: UserProfile)

    companion object
}
