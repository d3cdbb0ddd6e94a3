/*
 * Returns the shared BipeCreatedBrandMarkInviteSerializer instance when a serializer is requested.
 */
package app.api.model;

import kotlinx.serialization.KSerializer;

public final class ChatHost {
    public final KSerializer serializer() {
        return BipeCreatedBrandMarkInviteSerializer.INSTANCE;
    }
}
