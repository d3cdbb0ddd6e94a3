/*
 * Lists the six states the room list service reports to state listeners.
 */
package org.gallarel.rustcomponents.sdk

enum class RoomListServiceState {
    INITIAL,
    SETTING_UP,
    RECOVERING,
    RUNNING,
    ERROR,
    TERMINATED;

    companion object
}
