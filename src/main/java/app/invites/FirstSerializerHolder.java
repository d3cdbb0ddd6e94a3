/*
 * Returns the serializer object stored in InviteMemoryDataSerializer.INSTANCE on every call.
 */
package app.invites;

import kotlinx.serialization.KSerializer;

public final class FirstSerializerHolder {
    public final KSerializer serializer() {
        return InviteMemoryDataSerializer.INSTANCE;
    }
}
