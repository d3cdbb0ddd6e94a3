/*
 * Implements g0_2. Its static initializer builds two n_2 format builders and calls a() on each:
 * one whose m is set from "application/id3" and one from "application/x-scte35", each passed
 * through j0_2.j.
 */
package metadata;

import d6.g0_2;
import d6.j0_2;
import d6.n_2;

public final class MetadataFormats implements g0_2 {

    static {
        n_2 id3FormatBuilder = new n_2();
        id3FormatBuilder.m = j0_2.j("application/id3");
        id3FormatBuilder.a();
        n_2 scte35FormatBuilder = new n_2();
        scte35FormatBuilder.m = j0_2.j("application/x-scte35");
        scte35FormatBuilder.a();
    }

    @Override
    public final boolean equals(Object obj) {
        // Returns true for the same instance and false for null or an object of another class.
        if (this == obj) {
            return true;
        }
        if (obj != null && MetadataFormats.class == obj.getClass()) {
            MetadataFormats metadataFormats = (MetadataFormats) obj;
            throw null;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        throw null;
    }

    @Override
    public final String toString() {
        throw null;
    }
}
