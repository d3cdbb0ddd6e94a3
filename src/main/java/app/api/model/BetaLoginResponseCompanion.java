/*
 * serializer() returns the single BipeBetaLoginResponseSerializer instance for this response
 * model.
 */
package app.api.model;

import kotlinx.serialization.KSerializer;

public final class BetaLoginResponseCompanion {
    public final KSerializer serializer() {
        return BipeBetaLoginResponseSerializer.INSTANCE;
    }
}
