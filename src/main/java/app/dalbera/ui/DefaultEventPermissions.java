package app.dalbera.ui;

import je.j_2;
import app.api.y_2;

/** Default power level required for each event type, one entry per type. */
public abstract class DefaultEventPermissions {

    /**
     * Each event type maps to the power level needed to send it. Level 0 lets any member send,
     * pinned events need 50, and room settings need 100.
     */
    public static final Object eventPowerLevels = y_2.y(new j_2[]{
            new j_2("chat.bipe.assistant", 0L),
            new j_2("m.call.member", 0L),
            new j_2("m.reaction", 0L),
            new j_2("m.room.avatar", 100L),
            new j_2("m.room.canonical_alias", 100L),
            new j_2("m.room.encryption", 100L),
            new j_2("m.room.history_visibility", 100L),
            new j_2("m.room.join_rules", 100L),
            new j_2("m.room.message", 0L),
            new j_2("m.room.name", 100L),
            new j_2("m.room.pinned_events", 50L),
            new j_2("m.room.power_levels", 100L),
            new j_2("m.room.redaction", 0L),
            new j_2("m.room.server_acl", 100L),
            new j_2("m.room.tombstone", 100L),
            new j_2("m.room.topic", 100L),
            new j_2("org.gallarel.msc3401.call.member", 0L)
            });
}
