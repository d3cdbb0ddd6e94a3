/*
 * Returns the serializer kept in AssignmentState's lazy holder, building it on first access.
 */
package app.api.model;

import kotlinx.serialization.KSerializer;

public final class AssignStatus {
    public final KSerializer serializer() {
        return (KSerializer) ((kotlin.Lazy) AssignmentState.lazySerializer).getValue();
    }
}
