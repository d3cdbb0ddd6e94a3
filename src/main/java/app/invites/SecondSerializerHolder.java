/*
 * Returns the serializer object stored in ContentsSerializer.INSTANCE on every call.
 */
package app.invites;

import kotlinx.serialization.KSerializer;

public final class SecondSerializerHolder {
    public final KSerializer serializer() {
        return ContentsSerializer.INSTANCE;
    }
}
