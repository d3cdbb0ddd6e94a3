package app.api.model;

import je.g_2;
import kotlinx.serialization.KSerializer;

public final class BipeReachTierCompanion {
    public final KSerializer serializer() {
        // Unchecked cast: a held value of another type throws ClassCastException here.
        return (KSerializer) ((g_2) BipeReachTier.lazySerializer).getValue();
    }
}
