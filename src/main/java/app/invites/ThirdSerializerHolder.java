/*
 * Returns the serializer object stored in InviteAccountsSerializer.INSTANCE on every call.
 */
package app.invites;

import kotlinx.serialization.KSerializer;

public final class ThirdSerializerHolder {
    public final KSerializer serializer() {
        return InviteAccountsSerializer.INSTANCE;
    }
}
