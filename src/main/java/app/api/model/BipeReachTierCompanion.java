/*
 * Returns the serializer kept in BipeReachTier's lazy holder, built on first access.
 */
package app.api.model;

import kotlinx.serialization.KSerializer;

public final class BipeReachTierCompanion {
    public final KSerializer serializer() {
        return (KSerializer) ((kotlin.Lazy) BipeReachTier.lazySerializer).getValue();
    }
}
