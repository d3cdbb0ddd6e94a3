/*
 * Pairs a RoomListLoadingState with a TaskHandle; both fields are mutable vars.
 */
package org.gallarel.rustcomponents.sdk

data class RoomListLoadingStateResult (
    var `state`: RoomListLoadingState,
    var `stateStream`: TaskHandle
) {
    companion object
}
