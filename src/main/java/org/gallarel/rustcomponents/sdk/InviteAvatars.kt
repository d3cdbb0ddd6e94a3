/*
 * Two-state switch, ON or OFF, for invite avatars.
 */
package org.gallarel.rustcomponents.sdk

enum class InviteAvatars {
    ON,
    OFF;

    companion object
}
