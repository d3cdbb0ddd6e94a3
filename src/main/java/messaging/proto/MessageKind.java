/*
 * Message kinds, each with an explicit wire number that getNumber returns for tc.c_2.
 */
package messaging.proto;

public enum MessageKind implements tc.c_2 {
    UNKNOWN(0),
    DATA_MESSAGE(1),
    TOPIC(2),
    DISPLAY_NOTIFICATION(3);

    /**
     * Set explicitly, so reordering constants leaves getNumber results unchanged.
     */
    public final int number;

    MessageKind(int i) {
        this.number = i;
    }

    @Override
    public final int getNumber() {
        return this.number;
    }
}
