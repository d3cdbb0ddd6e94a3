/*
 * Represents one embedded picture as final fields: picture type, MIME type, description, width,
 * height, colour depth, colour count and the picture bytes. read builds a frame by pulling values
 * from a v_2 reader in a fixed order. a passes the type and bytes on to an e0_2 sink. equals and
 * hashCode cover every field and compare the byte array by content, so two frames read from
 * identical input are equal and hash alike.
 */
package app.media;

import d6.e0_2;
import d6.g0_2;
import d6.j0_2;

import collections.v_2;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

public final class PictureFrame implements g0_2 {
    public final int colorCount;
    public final int colorDepth;
    public final String description;
    public final int height;
    public final String mimeType;
    public final byte[] pictureData;
    public final int pictureType;
    public final int width;

    public PictureFrame(int pictureType, String mimeType, String description, int width, int height, int colorDepth, int colorCount, byte[] pictureData) {
        super();
        this.pictureType = pictureType;
        this.mimeType = mimeType;
        this.description = description;
        this.width = width;
        this.height = height;
        this.colorDepth = colorDepth;
        this.colorCount = colorCount;
        this.pictureData = pictureData;
    }

    /**
     * Each input.j() call consumes the next value, so the order is fixed: type, MIME length and
     * text, description length and text, width, height, depth, count, then data length and data.
     * The MIME text is read as US-ASCII and passed through j0_2.j; the description is read as
     * UTF-8.
     */
    public static app.media.PictureFrame read(v_2 input) {
        int pictureType = input.j();
        String mimeType = j0_2.j(input.u(input.j(), StandardCharsets.US_ASCII));
        String description = input.u(input.j(), StandardCharsets.UTF_8);
        int width = input.j();
        int height = input.j();
        int colorDepth = input.j();
        int colorCount = input.j();
        int length = input.j();
        // A negative length makes this allocation throw NegativeArraySizeException before any
        // picture bytes are read.
        byte[] data = new byte[length];
        input.h(data, 0, length);
        PictureFrame pictureFrame = new PictureFrame(pictureType, mimeType, description, width, height, colorDepth, colorCount, data);
        return pictureFrame;
    }

    @Override
    public final void a(e0_2 metadata) {
        byte[] data = this.pictureData;
        // Passes this frame's own array, not a copy, so a sink that writes into it also changes
        // this frame.
        metadata.a(this.pictureType, data);
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj != null && PictureFrame.class == obj.getClass()) {
            PictureFrame other = (PictureFrame) obj;
            if (this.pictureType != other.pictureType) {
                return false;
            }
            // mimeType and description are used without a null check, so a frame built with null
            // for either throws NullPointerException here and in hashCode.
            if (!this.mimeType.equals(other.mimeType)) {
                return false;
            }
            if (!this.description.equals(other.description)) {
                return false;
            }
            if (this.width != other.width) {
                return false;
            }
            if (this.height != other.height) {
                return false;
            }
            if (this.colorDepth != other.colorDepth) {
                return false;
            }
            if (this.colorCount != other.colorCount) {
                return false;
            }
            if (!Arrays.equals(this.pictureData, other.pictureData)) {
                return false;
            }
            return true;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // The hash starts from 17 * 31 = 527, and each further field multiplies the running value
        // by 31 and adds its hash. For example, pictureType 3 gives (3 + 527) * 31 = 16430 before
        // the MIME hash is added.
        int hashCode = (((this.pictureType + 527) * 31) + this.mimeType.hashCode()) * 31;
        hashCode = (((((((hashCode + this.description.hashCode()) * 31) + this.width) * 31) + this.height) * 31) + this.colorDepth) * 31;
        return ((hashCode + this.colorCount) * 31) + Arrays.hashCode(this.pictureData);
    }

    @Override
    public final String toString() {
        return "Picture: mimeType=" + this.mimeType + ", description=" + this.description;
    }
}
