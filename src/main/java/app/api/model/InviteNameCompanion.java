/*
 * Gives callers the shared InviteNameSerializer instance through serializer().
 */
package app.api.model;

import kotlinx.serialization.KSerializer;

public final class InviteNameCompanion {
    public final KSerializer serializer() {
        return InviteNameSerializer.INSTANCE;
    }
}
