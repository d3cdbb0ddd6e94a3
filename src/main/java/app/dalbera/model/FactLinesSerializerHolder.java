/*
 * Returns the shared PhoneRequestSerializer object as this model's serializer.
 */
package app.dalbera.model;

import kotlinx.serialization.KSerializer;

public final class FactLinesSerializerHolder {
    public KSerializer serializer() {
        return PhoneRequestSerializer.INSTANCE;
    }
}
