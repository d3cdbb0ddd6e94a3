/*
 * Its serializer method hands back the shared GuardiansRequestSerializer.INSTANCE.
 */
package app.dalbera.model;

import kotlinx.serialization.KSerializer;

public final class SerializerHolderN4 {

    public final KSerializer serializer() {
        return GuardiansRequestSerializer.INSTANCE;
    }
}
