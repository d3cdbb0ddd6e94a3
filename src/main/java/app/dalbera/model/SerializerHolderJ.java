/*
 * Its serializer method hands back the shared ClientHolder.INSTANCE object.
 */
package app.dalbera.model;

import kotlinx.serialization.KSerializer;

public final class SerializerHolderJ {

    public final KSerializer serializer() {
        return ClientHolder.INSTANCE;
    }
}
