/*
 * Answers serializer() with the single BipeVoiceMediaRequestSerializer instance on every call.
 */
package app.api.model;

import kotlinx.serialization.KSerializer;

public final class BipeVoiceMediaRequestCompanion {
    public final KSerializer serializer() {
        return BipeVoiceMediaRequestSerializer.INSTANCE;
    }
}
