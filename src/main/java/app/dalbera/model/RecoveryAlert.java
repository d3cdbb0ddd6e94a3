/*
 * Notification event carrying an account user id and a completed flag, compared by value on both
 * fields.
 */
package app.dalbera.model;

public final class RecoveryAlert implements NotificationEvent2 {
    public final String accountUserId;
    public final boolean completed;

    public RecoveryAlert(String accountUserId, boolean completed) {
        this.accountUserId = accountUserId;
        this.completed = completed;
    }

    @Override
    public final boolean equals(Object that) {
        if (this != that) {
            if (that instanceof RecoveryAlert) {
                RecoveryAlert other = (RecoveryAlert) that;
                // Ids are compared with String.equals, so a null accountUserId on this side
                // throws.
                if (this.accountUserId.equals(other.accountUserId) && this.completed == other.completed) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Hash is 31 times the id's hash plus Boolean.hashCode: for an id hash h and completed
        // true it is 31h + 1231.
        int i = this.accountUserId.hashCode() * 31;
        return Boolean.hashCode(this.completed) + i;
    }

    @Override
    public final String toString() {
        return "RecoveryAlert(accountUserId=" + this.accountUserId + ", completed=" + this.completed + ")";
    }
}
