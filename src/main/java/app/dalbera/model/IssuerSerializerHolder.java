package app.dalbera.model;

import kotlinx.serialization.KSerializer;

/**
 * Returns the shared BipeGuardedAccountSerializer object as this model's serializer.
 */
public final class IssuerSerializerHolder {
    public KSerializer serializer() {
        return BipeGuardedAccountSerializer.INSTANCE;
    }
}
