/*
 * Ties the room account data listener callback to the shared callback-interface converter.
 */
package org.gallarel.rustcomponents.sdk

public object FfiConverterTypeRoomAccountDataListener : FfiConverterCallbackInterface<RoomAccountDataListener>()
