/*
 * Value object holding three integer tallies: devices, programs and unknown. Equality compares all
 * three fields in order, and the first mismatch returns false. hashCode mixes the fields through
 * CommonHelpers.combineHash with multiplier 31. toString builds text beginning "Counts(devices="
 * through KeyBuilder.
 */
package app.devices;

import app.compose.CommonHelpers;

import app.util.KeyBuilder;

public final class DeviceCounts {
    public final int devices;
    public final int programs;
    public final int unknown;

    public DeviceCounts(int devices, int programs, int unknown) {
        this.devices = devices;
        this.programs = programs;
        this.unknown = unknown;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof DeviceCounts)) {
            return false;
        }
        DeviceCounts counts = (DeviceCounts) obj;
        if (this.devices != counts.devices) return false;
        if (this.programs != counts.programs) return false;
        return this.unknown == counts.unknown;
    }

    @Override
    public final int hashCode() {
        // devices' hash times 31, programs and 31 go into combineHash, and unknown's hash is added
        // last, so fields count in the order devices, programs, unknown.
        return Integer.hashCode(this.unknown) +
                (CommonHelpers.combineHash(this.programs,
                        Integer.hashCode(this.devices) * 31, 31));
    }

    @Override
    public final String toString() {
        // startWithInts takes the leading labels with devices and programs between them, and
        // unknown and the closing bracket are appended afterward.
        return KeyBuilder.startWithInts("Counts(devices=",
                        this.devices, ", programs=",
                        this.programs, ", unknown=")
                .append(this.unknown).append(")").toString();
    }
}
