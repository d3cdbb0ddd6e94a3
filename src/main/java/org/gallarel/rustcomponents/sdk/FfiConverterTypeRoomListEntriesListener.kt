/*
 * Ties the room list entries listener callback to the shared callback-interface converter.
 */
package org.gallarel.rustcomponents.sdk

public object FfiConverterTypeRoomListEntriesListener : FfiConverterCallbackInterface<RoomListEntriesListener>()
