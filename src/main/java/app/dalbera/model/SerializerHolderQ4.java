/*
 * Its serializer method hands back the shared GuardiansSetRequestSerializer.INSTANCE.
 */
package app.dalbera.model;

import kotlinx.serialization.KSerializer;

public final class SerializerHolderQ4 {

    public final KSerializer serializer() {
        return GuardiansSetRequestSerializer.INSTANCE;
    }
}
