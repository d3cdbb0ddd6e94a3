/*
 * Returns the shared BipeGovbrChallengeSerializer instance when a serializer is requested.
 */
package app.api.model;

import kotlinx.serialization.KSerializer;

public final class ButtonComponents2 {
    public final KSerializer serializer() {
        return BipeGovbrChallengeSerializer.INSTANCE;
    }
}
