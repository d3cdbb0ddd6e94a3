/*
 * Its serializer method hands back the shared RoomRow.instance object.
 */
package app.dalbera.model;

import kotlinx.serialization.KSerializer;

public final class SerializerHolderI5 {

    public final KSerializer serializer() {
        return RoomRow.instance;
    }
}
