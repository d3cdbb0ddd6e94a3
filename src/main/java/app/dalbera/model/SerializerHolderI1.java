/*
 * Its serializer method hands back the shared SettingsUiState.instance object.
 */
package app.dalbera.model;

import kotlinx.serialization.KSerializer;

public final class SerializerHolderI1 {

    public final KSerializer serializer() {
        return SettingsUiState.instance;
    }
}
