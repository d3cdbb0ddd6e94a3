/*
 * Returns the serializer kept in BipeRaiseOption's lazy holder, built on first access.
 */
package app.api.model;

import kotlinx.serialization.KSerializer;

public final class BipeRaiseOptionCompanion {
    public final KSerializer serializer() {
        return (KSerializer) ((kotlin.Lazy) BipeRaiseOption.lazySerializer).getValue();
    }
}
