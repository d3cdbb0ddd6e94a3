/*
 * Value pair of a markers map and the set of synced rooms, with equality over both fields.
 */
package app.dalbera.model;

import java.util.Map;
import java.util.Set;

public final class SyncState {
    /**
     * Typed as Object, though the constructor stores the Map it receives, so equals still compares
     * as Map equality.
     */
    public final Object markers;
    public final Set syncedRooms;

    public SyncState(Map map, Set set) {
        this.markers = map;
        this.syncedRooms = set;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj instanceof SyncState) {
            SyncState spaceRelations = (SyncState) obj;
            if (this.markers.equals(spaceRelations.markers) && this.syncedRooms.equals(spaceRelations.syncedRooms)) {
                return true;
            }
        }
        return false;
    }

    public int hashCode() {
        // Hash is markers times 31 plus syncedRooms, which stays consistent with equals since both
        // use only these two fields.
        return this.syncedRooms.hashCode() + (this.markers.hashCode() * 31);
    }

    public String toString() {
        return "State(markers=" + this.markers + ", syncedRooms=" + this.syncedRooms + ")";
    }
}
