/*
 * Its serializer method returns RoomItem.instance as a KSerializer.
 */
package app.dalbera.model;

import kotlinx.serialization.KSerializer;

public final class MutableState {

    public final KSerializer serializer() {
        return RoomItem.instance;
    }
}
