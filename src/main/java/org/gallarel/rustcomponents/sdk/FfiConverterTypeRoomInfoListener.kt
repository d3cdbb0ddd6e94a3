/*
 * Ties the room info listener callback interface to the shared callback-interface converter.
 */
package org.gallarel.rustcomponents.sdk

public object FfiConverterTypeRoomInfoListener : FfiConverterCallbackInterface<RoomInfoListener>()
