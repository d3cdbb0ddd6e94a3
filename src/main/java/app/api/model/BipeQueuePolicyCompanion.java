/*
 * Answers serializer() with the single BipeQueuePolicySerializer instance on every call.
 */
package app.api.model;

import kotlinx.serialization.KSerializer;

public final class BipeQueuePolicyCompanion {
    public final KSerializer serializer() {
        return BipeQueuePolicySerializer.INSTANCE;
    }
}
