/*
 * Immutable value holding four permission flags, with equality, hash code and text all based on
 * the four.
 */
package app.room2;

public final class RoomRights {
    public final boolean canBan;
    public final boolean canChangeRoles;
    public final boolean canInvite;
    public final boolean canKick;

    public RoomRights(boolean canInvite, boolean canKick, boolean canBan, boolean canChangeRoles) {
        this.canInvite = canInvite;
        this.canKick = canKick;
        this.canBan = canBan;
        this.canChangeRoles = canChangeRoles;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof RoomRights)) {
            return false;
        }
        RoomRights roomRights = (RoomRights) other;
        // Two instances are equal only when all four flags match; null or any other type fails the
        // instanceof check and gives false.
        return this.canInvite == roomRights.canInvite && this.canKick == roomRights.canKick && this.canBan == roomRights.canBan && this.canChangeRoles == roomRights.canChangeRoles;
    }

    @Override
    public final int hashCode() {
        // Combines the four Boolean hashes with multiplier 31 in declaration order. With all flags
        // false, where each hash is 1237, the result is 38079808.
        int c = (((Boolean.hashCode(this.canInvite) * 31 + Boolean.hashCode(this.canKick)) * 31) + Boolean.hashCode(this.canBan)) * 31;
        return Boolean.hashCode(this.canChangeRoles) + c;
    }

    @Override
    public final String toString() {
        // The text starts with Rights rather than the class name.
        return "Rights(canInvite=" + this.canInvite + ", canKick=" + this.canKick + ", canBan=" + this.canBan + ", canChangeRoles=" + this.canChangeRoles + ")";
    }
}
