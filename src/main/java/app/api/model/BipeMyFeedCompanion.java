/*
 * Gives callers the shared BipeMyFeedSerializer instance through serializer().
 */
package app.api.model;

import kotlinx.serialization.KSerializer;

public final class BipeMyFeedCompanion {
    public final KSerializer serializer() {
        return BipeMyFeedSerializer.INSTANCE;
    }
}
