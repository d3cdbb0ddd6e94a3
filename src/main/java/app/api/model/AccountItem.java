/*
 * Supplies the shared AgendaListSerializer instance whenever a serializer is requested.
 */
package app.api.model;

import kotlinx.serialization.KSerializer;

public final class AccountItem {
    public final KSerializer serializer() {
        return AgendaListSerializer.INSTANCE;
    }
}
