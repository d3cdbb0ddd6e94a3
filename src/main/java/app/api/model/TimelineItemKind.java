/*
 * Returns the shared BipeBusinessClaimSerializer instance when a serializer is requested.
 */
package app.api.model;

import kotlinx.serialization.KSerializer;

public final class TimelineItemKind {
    public final KSerializer serializer() {
        return BipeBusinessClaimSerializer.INSTANCE;
    }
}
