/*
 * Gives callers the shared BipeBusinessToolSerializer instance through serializer().
 */
package app.api.model;

import kotlinx.serialization.KSerializer;

public final class BipeBusinessToolCompanion {
    public final KSerializer serializer() {
        return BipeBusinessToolSerializer.INSTANCE;
    }
}
