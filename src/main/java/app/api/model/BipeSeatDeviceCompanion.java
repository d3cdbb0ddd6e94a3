/*
 * Gives callers the shared BipeSeatDeviceSerializer instance through serializer().
 */
package app.api.model;

import kotlinx.serialization.KSerializer;

public final class BipeSeatDeviceCompanion {
    public final KSerializer serializer() {
        return BipeSeatDeviceSerializer.INSTANCE;
    }
}
