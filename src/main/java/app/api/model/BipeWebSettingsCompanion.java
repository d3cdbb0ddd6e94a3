/*
 * Returns BipeWebSettingsSerializer.INSTANCE, typed as a KSerializer of BipeWebSettings for
 * callers.
 */
package app.api.model;

import kotlinx.serialization.KSerializer;

public final class BipeWebSettingsCompanion {
    public final KSerializer<BipeWebSettings> serializer() {
        return BipeWebSettingsSerializer.INSTANCE;
    }
}
