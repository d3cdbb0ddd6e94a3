/*
 * Operating system types, each with an explicit number that getNumber returns for tc.c_2.
 */
package messaging.proto;

public enum OsType implements tc.c_2 {
    UNKNOWN_OS(0),
    ANDROID(1),
    IOS(2),
    WEB(3);

    public final int number;

    OsType(int i) {
        this.number = i;
    }

    @Override
    public final int getNumber() {
        return this.number;
    }
}
