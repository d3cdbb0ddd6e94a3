/*
 * Changes the speed and pitch of interleaved 16-bit samples, and can also change the sample rate,
 * by feeding bytes to an i_2 stream and draining its output frames. g() records the requested
 * input and output formats and marks a reconfiguration. flush() then adopts those formats and
 * either builds a new stream or clears the old one. c() queues and processes input, and b() hands
 * back the output produced. d() ends the input so that e() can report when all output has been
 * drained, and f() converts durations using the measured ratio of output bytes to input bytes. c()
 * and f() need the stream, which only flush() creates.
 */
package app.fontloader;

import app.fontloader.d_2;
import app.fontloader.e_2;
import app.fontloader.f_2;
import app.fontloader.i_2;

import collections.a_2;
import collections.c0_2;

import java.math.RoundingMode;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.ShortBuffer;

public final class TimeStretchProcessor implements f_2 {
    /**
     * When true, a() reports active for any output format with a set rate, even at unit speed and
     * pitch with equal rates, so flush() still prepares a stream.
     */
    public final boolean forceActive;
    public float speed = 1.0f;
    public float pitch = 1.0f;
    /**
     * A value of -1 means no override: g() then uses the input format's rate as the output rate.
     */
    public int outputSampleRate = -1;
    public d_2 inputFormat;
    public d_2 outputFormat;
    /**
     * These are copied from inputFormat and outputFormat only in flush(), so a g() call takes
     * effect at the next flush. f() and the stream use these copies.
     */
    public d_2 activeInputFormat;
    public d_2 activeOutputFormat;
    public i_2 stream;
    public ByteBuffer outputBuffer;
    public ShortBuffer outputShortBuffer;
    public ByteBuffer pendingOutput;
    /**
     * Set by g(). When flush() sees it, flush() builds a new stream instead of clearing the old
     * one.
     */
    public boolean configurePending;
    /**
     * Byte totals fed to c() and returned by b() since the last flush. f() uses them for its
     * ratio.
     */
    public long inputBytes;
    public long outputBytes;
    /**
     * Set only by d(). e() cannot report the end until this is set.
     */
    public boolean inputEnded;

    public TimeStretchProcessor(boolean forceActive) {
        d_2 format = d_2.e;
        this.inputFormat = format;
        this.outputFormat = format;
        this.activeInputFormat = format;
        this.activeOutputFormat = format;
        ByteBuffer empty = f_2.a;
        this.outputBuffer = empty;
        this.outputShortBuffer = empty.asShortBuffer();
        this.pendingOutput = empty;
        this.outputSampleRate = -1;
        this.forceActive = forceActive;
    }

    /**
     * Example: speed 1.00005 with pitch 1 and equal rates gives false, because both differences
     * are below 1e-4; speed 1.5 gives true. An unset output rate (-1) always gives false.
     */
    @Override
    public final boolean a() {
        if (this.outputFormat.a != -1) {
            if (this.forceActive) {
                return true;
            }
            if (!(Math.abs(this.speed - 1.0f) < 1.0E-4f) || !(Math.abs(this.pitch - 1.0f) < 1.0E-4f) || this.outputFormat.a != this.inputFormat.a) {
                return true;
            }
        }
        return false;
    }

    /**
     * Marks the end of input and forces the stream to emit what it holds. It estimates how many
     * output frames the buffered input should yield, pads the input with silence, processes it,
     * and then trims any output beyond the estimate.
     */
    @Override
    public final void d() {
        i_2 stream = this.stream;
        if (stream != null) {
            int inputFrames = stream.k;
            float numerator = stream.c;
            float denominator = stream.d;
            double scale = stream.e * denominator;
            int carriedFrames = stream.r;
            // Example: 1000 buffered frames, none carried, c 2, d 1, e 1, and w and o both 0. Then
            // scale is 1 and the estimate is m plus round(1000 / 2), that is m + 500.
            int expectedOutputFrames = stream.m + (int) (((double) (inputFrames - carriedFrames) / (numerator / denominator) + carriedFrames + stream.w + stream.o) / scale + 0.5);
            // w is already folded into the estimate above, so it is cleared here to avoid counting
            // it again.
            stream.w = 0.0d;
            short[] input = stream.j;
            int paddingFrames = stream.h * 2;
            // Append silence so that the remaining input gets processed.
            stream.j = stream.c(input, inputFrames, paddingFrames + inputFrames);
            // Zeroes the new tail, one sample per channel for each padded frame, starting right
            // after the existing interleaved input.
            int index = 0;
            while (true) {
                int channels = stream.b;
                if (index >= paddingFrames * channels) {
                    break;
                }
                stream.j[channels * inputFrames + index] = 0;
                index++;
            }
            stream.k = paddingFrames + stream.k;
            stream.f();
            // Output beyond the estimate comes from the padding, so it is cut off. A negative
            // estimate clamps to zero.
            if (stream.m > expectedOutputFrames) {
                stream.m = Math.max(expectedOutputFrames, 0);
            }
            // The buffered input, including the padding, is dropped after processing.
            stream.k = 0;
            stream.r = 0;
            stream.o = 0;
        }
        this.inputEnded = true;
    }

    /**
     * Reports true only after d(): either no stream was ever built, or the stream's output frames
     * times channels times 2 bytes is zero, meaning b() has drained everything.
     */
    @Override
    public final boolean e() {
        if (this.inputEnded) {
            i_2 stream = this.stream;
            if (stream == null) {
                return true;
            }
            a_2.l(stream.m >= 0);
            if (stream.m * stream.b * 2 == 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Adopts the pending formats only when a() is true; otherwise the previous stream and active
     * formats stay. In every case the pending output and both byte counts are cleared.
     */
    @Override
    public final void flush() {
        if (a()) {
            this.activeInputFormat = this.inputFormat;
            this.activeOutputFormat = this.outputFormat;
            if (this.configurePending) {
                // The stream is built from the active input rate and channel count, the current
                // speed and pitch, and the active output rate.
                this.stream = new i_2(this.activeInputFormat.a, this.activeInputFormat.b, this.speed, this.pitch, this.activeOutputFormat.a);
            } else {
                i_2 stream = this.stream;
                if (stream != null) {
                    // Without a reconfiguration, the existing stream is reused with all its
                    // buffered and counted state set to zero.
                    stream.k = 0;
                    stream.m = 0;
                    stream.o = 0;
                    stream.p = 0;
                    stream.q = 0;
                    stream.r = 0;
                    stream.s = 0;
                    stream.t = 0;
                    stream.u = 0;
                    stream.v = 0;
                    stream.w = 0.0d;
                }
            }
        }
        this.pendingOutput = f_2.a;
        this.inputBytes = 0L;
        this.outputBytes = 0L;
        this.inputEnded = false;
    }

    /**
     * Returns to the constructed state, also restoring speed and pitch to 1 and dropping the
     * stream. A new g() and flush() must follow before c() can run.
     */
    @Override
    public final void reset() {
        this.speed = 1.0f;
        this.pitch = 1.0f;
        d_2 format = d_2.e;
        this.inputFormat = format;
        this.outputFormat = format;
        this.activeInputFormat = format;
        this.activeOutputFormat = format;
        ByteBuffer empty = f_2.a;
        this.outputBuffer = empty;
        this.outputShortBuffer = empty.asShortBuffer();
        this.pendingOutput = empty;
        this.outputSampleRate = -1;
        this.configurePending = false;
        this.stream = null;
        this.outputBytes = 0L;
        this.inputBytes = 0L;
        this.inputEnded = false;
    }

    /**
     * Maps a media duration to a played duration. Example at equal rates: 1,000,000 us with 2048
     * output bytes from 4096 consumed input bytes gives 500,000 us. Before 1024 output bytes
     * exist, it uses speed alone: at speed 2, 1,000,000 us gives 500,000 us.
     */
    @Override
    public final long f(long durationUs) {
        if (this.outputBytes >= 1024) {
            long inputByteCount = this.inputBytes;
            i_2 stream = this.stream;
            stream.getClass();
            // Input still buffered in the stream (k frames, b channels, 2 bytes each) has produced
            // no output yet, so it is subtracted.
            long processedInputBytes = inputByteCount - stream.k * stream.b * 2;
            int outputRate = this.activeOutputFormat.a;
            int inputRate = this.activeInputFormat.a;
            // Scale by the ratio of produced output to consumed input.
            return outputRate == inputRate ? c0_2.C(durationUs, this.outputBytes, processedInputBytes, RoundingMode.DOWN) : c0_2.C(durationUs, this.outputBytes * inputRate, processedInputBytes * outputRate, RoundingMode.DOWN);
        }
        return (long) ((double) durationUs / this.speed);
    }

    @Override
    public final d_2 g(d_2 inputAudioFormat) throws e_2 {
        // Only formats whose c equals 2 are accepted; any other format throws e_2 carrying that
        // format. The output keeps the channel count and c, and takes outputSampleRate unless it
        // is -1.
        if (inputAudioFormat.c != 2) {
            throw new e_2(inputAudioFormat);
        }
        int sampleRate = this.outputSampleRate;
        if (sampleRate == -1) {
            sampleRate = inputAudioFormat.a;
        }
        this.inputFormat = inputAudioFormat;
        d_2 outputAudioFormat = new d_2(sampleRate, inputAudioFormat.b, 2);
        this.outputFormat = outputAudioFormat;
        // Nothing is rebuilt here; flush() applies the change.
        this.configurePending = true;
        return outputAudioFormat;
    }

    /**
     * Copies all remaining input into the stream and processes it at once. flush() must have built
     * the stream first, or getClass() throws a NullPointerException.
     */
    @Override
    public final void c(ByteBuffer byteBuffer) {
        if (byteBuffer.hasRemaining()) {
            i_2 stream = this.stream;
            stream.getClass();
            // The short view starts at the buffer's position and uses the buffer's byte order.
            // Reading the view does not move the byte buffer, which is why the position is
            // advanced explicitly at the end.
            ShortBuffer asShortBuffer = byteBuffer.asShortBuffer();
            int remaining = byteBuffer.remaining();
            this.inputBytes += remaining;
            int remainingShorts = asShortBuffer.remaining();
            int channels = stream.b;
            // Example: 4096 bytes in stereo are 2048 shorts, or 1024 frames. A trailing partial
            // frame is left out of the copy but is still counted in inputBytes and skipped.
            int frameCount = remainingShorts / channels;
            // Grows the input array so the k existing frames plus frameCount new frames fit,
            // before writing at offset k times channels.
            stream.j = stream.c(stream.j, stream.k, frameCount);
            asShortBuffer.get(stream.j, stream.k * channels, frameCount * channels * 2 / 2);
            stream.k += frameCount;
            stream.f();
            byteBuffer.position(byteBuffer.position() + remaining);
        }
    }

    /**
     * Drains the stream's output frames into a reusable direct buffer in native byte order and
     * returns that buffer once. Later calls return the empty buffer until more output exists.
     */
    @Override
    public final ByteBuffer b() {
        i_2 stream = this.stream;
        if (stream != null) {
            a_2.l(stream.m >= 0);
            int outputSize = stream.m * stream.b * 2;
            if (outputSize > 0) {
                // A larger direct buffer is allocated only when the output does not fit; otherwise
                // the existing buffer is cleared and reused, so the next call overwrites what was
                // returned.
                if (this.outputBuffer.capacity() < outputSize) {
                    ByteBuffer newBuffer = ByteBuffer.allocateDirect(outputSize).order(ByteOrder.nativeOrder());
                    this.outputBuffer = newBuffer;
                    this.outputShortBuffer = newBuffer.asShortBuffer();
                } else {
                    this.outputBuffer.clear();
                    this.outputShortBuffer.clear();
                }
                ShortBuffer shortBuffer = this.outputShortBuffer;
                a_2.l(stream.m >= 0);
                // The buffer holds at least outputSize bytes, so min covers all m frames. Any
                // remaining frames are shifted to the start of the array for the next call.
                int min = Math.min(shortBuffer.remaining() / stream.b, stream.m);
                shortBuffer.put(stream.l, 0, stream.b * min);
                int remainingFrames = stream.m - min;
                stream.m = remainingFrames;
                short[] output = stream.l;
                int channels = stream.b;
                System.arraycopy(output, min * channels, output, 0, remainingFrames * channels);
                this.outputBytes += outputSize;
                // The limit marks exactly the bytes written, and the position is 0 after the clear
                // or the allocation.
                this.outputBuffer.limit(outputSize);
                this.pendingOutput = this.outputBuffer;
            }
        }
        ByteBuffer byteBuffer = this.pendingOutput;
        this.pendingOutput = f_2.a;
        return byteBuffer;
    }
}
