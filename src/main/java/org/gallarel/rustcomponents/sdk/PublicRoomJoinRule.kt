/*
 * Join rule for a public room, either PUBLIC or KNOCK; no other value can be expressed.
 */
package org.gallarel.rustcomponents.sdk

enum class PublicRoomJoinRule {
    PUBLIC,
    KNOCK;

    companion object
}
