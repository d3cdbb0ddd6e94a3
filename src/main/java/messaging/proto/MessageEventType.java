/*
 * Message event types, each with an explicit wire number that getNumber returns for tc.c_2.
 */
package messaging.proto;

public enum MessageEventType implements tc.c_2 {
    UNKNOWN_EVENT(0),
    MESSAGE_DELIVERED(1),
    MESSAGE_OPEN(2);

    /**
     * Equals the ordinal here, but getNumber reads this field, not ordinal().
     */
    public final int number;

    MessageEventType(int i) {
        this.number = i;
    }

    @Override
    public final int getNumber() {
        return this.number;
    }
}
