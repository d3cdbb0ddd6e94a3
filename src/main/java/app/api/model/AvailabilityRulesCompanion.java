/*
 * Hands out the shared AvailabilityRulesSerializer singleton through serializer(), creating
 * nothing new.
 */
package app.api.model;

import kotlinx.serialization.KSerializer;

public final class AvailabilityRulesCompanion {
    public final KSerializer serializer() {
        return AvailabilityRulesSerializer.INSTANCE;
    }
}
