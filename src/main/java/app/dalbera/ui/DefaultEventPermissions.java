/*
 * Maps each event type name to the default power level needed to send it, built once as a
 * read-only Kotlin map shared by all callers.
 */
package app.dalbera.ui;

import kotlin.Pair;
import kotlin.collections.MapsKt;

/** Default power level required for each event type, one entry per type. */
public abstract class DefaultEventPermissions {

    /**
     * Typed as Object, so callers must cast to Map before lookup; values are Long: 0 for messages,
     * reactions and call membership, 50 for pinned events, and 100 for room state such as name,
     * topic, encryption and power levels.
     */
    public static final Object eventPowerLevels = MapsKt.mapOf(new Pair[]{
            new Pair("chat.bipe.assistant", 0L),
            new Pair("m.call.member", 0L),
            new Pair("m.reaction", 0L),
            new Pair("m.room.avatar", 100L),
            new Pair("m.room.canonical_alias", 100L),
            new Pair("m.room.encryption", 100L),
            new Pair("m.room.history_visibility", 100L),
            new Pair("m.room.join_rules", 100L),
            new Pair("m.room.message", 0L),
            new Pair("m.room.name", 100L),
            new Pair("m.room.pinned_events", 50L),
            new Pair("m.room.power_levels", 100L),
            new Pair("m.room.redaction", 0L),
            new Pair("m.room.server_acl", 100L),
            new Pair("m.room.tombstone", 100L),
            new Pair("m.room.topic", 100L),
            new Pair("org.gallarel.msc3401.call.member", 0L)
            });
}
