/*
 * Orders GroupMember objects by the ordinal of their role, comparing the two ordinals with
 * ComparatorUtils.compare; a non-GroupMember argument throws ClassCastException.
 */
package app.room2;

import app.util.ComparatorUtils;
import java.util.Comparator;

public final class NotificationModeComparator implements Comparator {
    @Override // java.util.Comparator
    public final int compare(Object first, Object second) {
        GroupMember groupMember = (GroupMember) first;
        return ComparatorUtils.compare(groupMember.getRole().ordinal(), ((GroupMember) second).getRole().ordinal());
    }
}
