package app.dalbera.model;

import kotlinx.serialization.KSerializer;

/**
 * Returns the shared BipeTheftMarkSerializer object as this model's serializer.
 */
public final class NoticeSerializerHolder {
    public KSerializer serializer() {
        return BipeTheftMarkSerializer.INSTANCE;
    }
}
