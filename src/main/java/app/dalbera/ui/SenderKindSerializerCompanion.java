/*
 * Exposes the shared SenderKindSerializer instance for kotlinx.serialization encoding and
 * decoding.
 */
package app.dalbera.ui;

import kotlinx.serialization.KSerializer;

public final class SenderKindSerializerCompanion {
    
    public final KSerializer serializer() {
        return SenderKindSerializer.INSTANCE;
    }
}
