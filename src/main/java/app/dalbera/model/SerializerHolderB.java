/*
 * Returns DraftEntry's lazily built serializer, which is created on the first getValue call.
 */
package app.dalbera.model;

import kotlinx.serialization.KSerializer;

public final class SerializerHolderB {

    public final KSerializer serializer() {
        return (KSerializer) ((kotlin.Lazy) DraftEntry.serializerLazy).getValue();
    }
}
