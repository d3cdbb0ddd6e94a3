/*
 * Lists five membership states: invited, joined, left, knocked and banned.
 */
package org.gallarel.rustcomponents.sdk

enum class Membership {
    INVITED,
    JOINED,
    LEFT,
    KNOCKED,
    BANNED;

    companion object
}
