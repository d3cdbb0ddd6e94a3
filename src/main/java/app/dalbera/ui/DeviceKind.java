/*
 * Immutable value holder for one device kind, compared, hashed and printed by all five fields
 * together.
 */
package app.dalbera.ui;

/**
 * A device kind: its key, icon, label and settings section, and whether it
 * leaves Brazil.
 */
public final class DeviceKind {
    public final String key;
    public final String icon;
    public final String label;
    public final String section;
    public final boolean leavesBrazil;

    /**
     * Fields are stored without null checks, but equals and hashCode call methods on the four
     * strings, so a null string makes them throw NullPointerException.
     */
    public DeviceKind(String key, String icon, String label, String section, boolean leavesBrazil) {
        this.key = key;
        this.icon = icon;
        this.label = label;
        this.section = section;
        this.leavesBrazil = leavesBrazil;
    }

    @Override
    public final boolean equals(Object other) {
        // The identity check returns true at once; otherwise any non-DeviceKind, including null,
        // gives false.
        if (this != other) {
            if (other instanceof DeviceKind) {
                DeviceKind that = (DeviceKind) other;
                // Strings are compared by content, so two separately built kinds with the same
                // values are equal.
                if (key.equals(that.key) && icon.equals(that.icon) && label.equals(that.label)
                        && section.equals(that.section) && leavesBrazil == that.leavesBrazil) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Fields are combined in the same order as in equals, each step multiplying by 31, so
        // equal kinds always get equal hashes.
        int result = key.hashCode();
        result = result * 31 + icon.hashCode();
        result = result * 31 + label.hashCode();
        result = result * 31 + section.hashCode();
        // Boolean.hashCode gives 1231 for true and 1237 for false.
        result = result * 31 + Boolean.hashCode(leavesBrazil);
        return result;
    }

    @Override
    public final String toString() {
        return "DeviceKind(key=" + key + ", icon=" + icon + ", label=" + label + ", section=" + section
                + ", leavesBrazil=" + leavesBrazil + ")";
    }
}
