/*
 * Returns the shared CatalogItemInputSerializer instance when a serializer is requested.
 */
package app.api.model;

import kotlinx.serialization.KSerializer;

public final class BipeCatalogItemCompanion {
    public final KSerializer serializer() {
        return CatalogItemInputSerializer.INSTANCE;
    }
}
