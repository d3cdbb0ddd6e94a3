/*
 * Returns the shared BipeCatalogPriceSerializer instance when a serializer is requested.
 */
package app.api.model;

import kotlinx.serialization.KSerializer;

public final class InternoState {
    public final KSerializer serializer() {
        return BipeCatalogPriceSerializer.INSTANCE;
    }
}
