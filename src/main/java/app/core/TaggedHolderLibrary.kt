// A copy of library code (not built): the library bodies that R8 merged into app.core.TaggedHolder,
// moved here unchanged. They are emoji2's span marking, zxing's HybridBinarizer, compose's object pool and
// position callbacks, jsoup's text accumulator, camera-camera2's CameraManager and capture compat, media3's
// extractor loader and WebVTT parser; the built libraries hold them. TaggedHolder keeps the app's bodies.
package app.core

) : qa.b_2<Any?>, i0.c_2<Any?>, t2.j_2<Any?, Any>, zb.c_2<Any?>, v5.l_2<Any?>, f0.p_2, p7.f_2 {
    constructor(supplier: Supplier<*>) : this(7, ThreadLocal.withInitial(sg.c_2(0)), supplier)

    constructor(node: v3.h0_2, value: t3.l0) : this(16, node, k2.b_2.w(value))


    constructor(binarizer: sd.f_2) : this(5, binarizer, null)

    constructor(session: CameraCaptureSession, compat: x.h_2) : this(27, session, compat)

    constructor(cameraInfo: f0.d0_2) : this(24, cameraInfo, null) {
        val liveData = androidx.lifecycle.a0_2<Any?>()
        secondary = liveData
        liveData.h(d0.d_2(5, null))
    }

    constructor(context: Context, compat: x.u_2) : this(28, context.getSystemService("camera") as CameraManager?, compat)

    /**
     * Only kinds 18, 26 and 29 get containers here; every other kind starts with both fields null.
     */
    constructor(kind: Int) : this(kind, null, null) {
        when (kind) {
            18 -> primary = m2.e_2(arrayOfNulls<v3.h0_2>(16))
            26 -> {
                primary = m2.e_2(arrayOfNulls<Reference<*>>(16))
                secondary = ReferenceQueue<Any?>()
            }
            29 -> {
                primary = g6.v_2()
                secondary = x7.a_2()
            }
            else -> {}
        }
    }

    @Throws(d0.r_2::class)
    constructor(context: Context, cameraManager: Any?, cameraIds: LinkedHashSet<String>) : this(23, null, null) {
        val factory = kd.f_2(27)
        primary = HashMap<String, w.s0_2>()
        secondary = factory
        // An existing x.q_2 is reused; anything else gets a new one built from the context.
        val compat = if (cameraManager is x.q_2) cameraManager else x.q_2.a(context, g0.d_2.u())
        for (cameraId in cameraIds) {
            (primary as HashMap<String, w.s0_2>)[cameraId] = w.s0_2(context, cameraId, compat, secondary as kd.f_2)
        }
    }

    constructor(owner: t0.t_2, texture: SurfaceTexture) : this(9, texture, owner)

    constructor(loader: n5.c_2) : this(12, loader, AtomicBoolean(false))

    constructor(owner: w.u_2) : this(22, null, owner)

    // ─── emoji processing ────────────────────────────────────────────────────

    override fun e(): Any? = primary as v5.v_2?

    override fun f(sequence: CharSequence, i: Int, i1: Int, r_: v5.r_2): Boolean {
        // With bit 4 set in c nothing is marked for this match, but returning true keeps
        // processing going.
        if ((r_.c and 4) > 0) return true
        if (primary == null) {
            // Created on the first match. A Spannable input receives spans in place; anything else
            // is copied into a SpannableString.
            primary = v5.v_2(
                if (sequence is Spannable) sequence else SpannableString(sequence),
            )
        }
        // Flag 33 is SPAN_EXCLUSIVE_EXCLUSIVE, so text inserted at either edge is not covered by
        // the span.
        val span = v5.s_2(r_)
        (primary as v5.v_2).setSpan(span, i, i1, 33)
        return true
    }

    // ─── text accumulator ────────────────────────────────────────────────────

    fun finish(): String {
        // Afterwards primary holds the result and secondary is null, so repeated calls return the
        // same String.
        val buffer = secondary as StringBuilder?
        if (buffer != null) {
            val value = sg.i_2.k(buffer)
            primary = value
            secondary = null
            return value
        }
        return primary as String? ?: ""
    }

    fun hasText(): Boolean = secondary != null || primary != null

    fun reset() {
        val buffer = secondary as StringBuilder?
        if (buffer != null) {
            // Builders longer than 8192 characters are not passed to sg.i_2.e.recycle, which keeps
            // large buffers out of the pool.
            if (buffer.length <= 8192) {
                buffer.delete(0, buffer.length)
                sg.i_2.e.recycle(buffer)
            }
            secondary = null
        }
        primary = null
    }

    fun append(c: Char) {
        val buffer = secondary as StringBuilder?
        if (buffer != null) {
            buffer.append(c)
            return
        }
        // At most one of primary (a single String) and secondary (a StringBuilder) is set. A
        // builder is borrowed from sg.i_2 only on the second append, so a one-piece value never
        // takes one.
        if (primary as String? != null) {
            val borrowed = sg.i_2.b()
            secondary = borrowed
            borrowed.append(primary as String)
            primary = null
            (secondary as StringBuilder).append(c)
            return
        }
        // The first append stores the char as a String without borrowing a builder.
        primary = c.toString()
    }

    fun append(s: String) {
        val buffer = secondary as StringBuilder?
        if (buffer != null) {
            buffer.append(s)
            return
        }
        if (primary as String? != null) {
            val borrowed = sg.i_2.b()
            secondary = borrowed
            borrowed.append(primary as String)
            primary = null
            (secondary as StringBuilder).append(s)
            return
        }
        primary = s
    }

    // ─── binary bitmap ───────────────────────────────────────────────────────

    @Throws(rd.f_2::class)
    fun getBlackMatrix(): sd.b_2 {
        if (secondary == null) {
            val binarizer = primary as sd.f_2
            var matrix = binarizer.d
            if (matrix == null) {
                val source = binarizer.a
                val width = source.b
                val height = source.c
                // Images at least 40 pixels on each side get local thresholds, and smaller ones
                // get one global threshold. The 40 also guarantees at least 5 blocks per side,
                // which the 5x5 window below needs.
                if (width >= 40 && height >= 40) {
                    // Local thresholds from 8x8 blocks, smoothed over a 5x5 block window.
                    val luminances = source.c()
                    // Rounds up. A width of 100 gives 12 full blocks plus a partial one, so 13.
                    var subWidth = width shr 3
                    if ((width and 7) != 0) {
                        subWidth++
                    }
                    var subHeight = height shr 3
                    if ((height and 7) != 0) {
                        subHeight++
                    }
                    // The last block is pulled back to stay inside the image. With width 100 the
                    // 13th block starts at 92 instead of 96, overlapping its neighbour by 4
                    // columns.
                    val maxYOffset = height - 8
                    val maxXOffset = width - 8
                    val blackPoints = Array(subHeight) { IntArray(subWidth) }
                    for (y in 0 until subHeight) {
                        var yOffset = y shl 3
                        if (yOffset > maxYOffset) {
                            yOffset = maxYOffset
                        }
                        for (x in 0 until subWidth) {
                            var xOffset = x shl 3
                            if (xOffset > maxXOffset) {
                                xOffset = maxXOffset
                            }
                            var offset = yOffset * width + xOffset
                            var yy = 0
                            var sum = 0
                            var highest = 0
                            var lowest = 255
                            while (yy < 8) {
                                for (xx in 0 until 8) {
                                    val pixel = luminances[offset + xx].toInt() and 0xff
                                    sum += pixel
                                    if (pixel < lowest) {
                                        lowest = pixel
                                    }
                                    if (pixel > highest) {
                                        highest = pixel
                                    }
                                }
                                if (highest - lowest > 24) {
                                    // Enough contrast: only the sum of the remaining rows is needed.
                                    while (true) {
                                        yy++
                                        offset += width
                                        if (yy >= 8) {
                                            break
                                        }
                                        for (xx in 0 until 8) {
                                            sum += luminances[offset + xx].toInt() and 0xff
                                        }
                                    }
                                }
                                // After the early-exit loop yy is already 8, so this step ends the
                                // outer loop too.
                                yy++
                                offset += width
                            }
                            // There are 64 pixels per block, so the shift gives the mean. A sum of
                            // 6400 gives 100.
                            var average = sum shr 6
                            // A flat block, with a range of 24 or less, gets half its minimum as
                            // black point, so every one of its pixels stays unset. The exception
                            // is when the neighbours' estimate is above its minimum; then that
                            // estimate is used instead.
                            if (highest - lowest <= 24) {
                                average = lowest / 2
                                if (y > 0 && x > 0) {
                                    val previousRow = blackPoints[y - 1]
                                    val above = previousRow[x]
                                    val currentRow = blackPoints[y]
                                    val left = x - 1
                                    // The left neighbour counts twice. Left 60, above 80 and
                                    // above-left 40 give (120 + 80 + 40) / 4 = 60.
                                    val neighbourAverage = (currentRow[left] * 2 + above + previousRow[left]) / 4
                                    if (lowest < neighbourAverage) {
                                        average = neighbourAverage
                                    }
                                }
                            }
                            blackPoints[y][x] = average
                        }
                    }
                    val result = sd.b_2(width, height)
                    for (y in 0 until subHeight) {
                        var yOffset = y shl 3
                        if (yOffset > maxYOffset) {
                            yOffset = maxYOffset
                        }
                        // The 5x5 window centre is clamped to [2, subHeight - 3] so rows top - 2
                        // to top + 2 always exist. Edge blocks therefore share the window of the
                        // nearest interior block.
                        val top = if (y < 2) 2 else Math.min(y, subHeight - 3)
                        for (x in 0 until subWidth) {
                            var xOffset = x shl 3
                            if (xOffset > maxXOffset) {
                                xOffset = maxXOffset
                            }
                            val maxLeft = subWidth - 3
                            val left: Int
                            if (x < 2) {
                                left = 2
                            } else {
                                left = Math.min(x, maxLeft)
                            }
                            var sum = 0
                            for (dy in -2..2) {
                                val row = blackPoints[top + dy]
                                sum = row[left - 2] + row[left - 1] + row[left] + row[left + 1] + row[left + 2] + sum
                            }
                            val average = sum / 25
                            var offset = yOffset * width + xOffset
                            var yy = 0
                            while (yy < 8) {
                                for (xx in 0 until 8) {
                                    if ((luminances[offset + xx].toInt() and 0xff) <= average) {
                                        result.c(xOffset + xx, yOffset + yy)
                                    }
                                }
                                yy++
                                offset += width
                            }
                        }
                    }
                    binarizer.d = result
                } else {
                    // Small images: one global threshold taken from a luminance histogram.
                    val buckets = binarizer.c
                    val result = sd.b_2(width, height)
                    // The row buffer is reused across calls and grown only when it is too short.
                    if (binarizer.b.size < width) {
                        binarizer.b = ByteArray(width)
                    }
                    for (k in 0 until 32) {
                        buckets[k] = 0
                    }
                    for (k in 1 until 5) {
                        // Samples four rows at 1/5 to 4/5 of the height, and only the middle three
                        // fifths of each row. Luminance shifted right by 3 gives 32 buckets of 8
                        // levels each; 200 falls in bucket 25.
                        val row = source.d(height * k / 5, binarizer.b)
                        val right = width * 4 / 5
                        for (xx in width / 5 until right) {
                            buckets[(row[xx].toInt() and 0xff) shr 3]++
                        }
                    }
                    val numBuckets = buckets.size
                    var peakSize = 0
                    var maxBucketCount = 0
                    var peak = 0
                    for (k in 0 until numBuckets) {
                        val count = buckets[k]
                        if (count > peakSize) {
                            peak = k
                            peakSize = count
                        }
                        if (count > maxBucketCount) {
                            maxBucketCount = count
                        }
                    }
                    var secondPeak = 0
                    var secondPeakScore = 0
                    for (k in 0 until numBuckets) {
                        val distance = k - peak
                        // The count is weighted by squared distance from the first peak, so a
                        // smaller but distant cluster beats a large one right next to it.
                        val score = buckets[k] * distance * distance
                        if (score > secondPeakScore) {
                            secondPeak = k
                            secondPeakScore = score
                        }
                    }
                    // After the swap, peak is the higher (lighter) bucket index and secondPeak the
                    // lower one.
                    if (peak <= secondPeak) {
                        val temp = peak
                        peak = secondPeak
                        secondPeak = temp
                    }
                    // With 32 buckets the peaks must be more than 2 buckets apart. Closer peaks
                    // make rd.f_2.a() be thrown.
                    if (peak - secondPeak <= numBuckets / 16) {
                        throw rd.f_2.a()
                    }
                    var k = peak - 1
                    var bestValleyScore = -1
                    var bestValley = k
                    while (k > secondPeak) {
                        val fromSecond = k - secondPeak
                        // Favours buckets with few pixels that lie far from the dark peak. The
                        // squared term pulls the valley toward the light side.
                        val score = (maxBucketCount - buckets[k]) * ((peak - k) * (fromSecond * fromSecond))
                        if (score > bestValleyScore) {
                            bestValley = k
                            bestValleyScore = score
                        }
                        k--
                    }
                    // Converts the bucket index back to luminance: valley 12 gives black point 96.
                    // Only pixels strictly below it are set.
                    val blackPoint = bestValley shl 3
                    val pixels = source.c()
                    for (y in 0 until height) {
                        val offset = y * width
                        for (x in 0 until width) {
                            if ((pixels[offset + x].toInt() and 0xff) < blackPoint) {
                                result.c(x, y)
                            }
                        }
                    }
                    binarizer.d = result
                }
                matrix = binarizer.d
            }
            // Cached in secondary, so later calls return it without consulting the binarizer.
            secondary = matrix
        }
        return secondary as sd.b_2
    }

    // ─── pooled objects ──────────────────────────────────────────────────────

    fun recycle(item: Any?) {
        // Each thread keeps its own deque behind a SoftReference, so the collector may drop pooled
        // items. A cleared reference is replaced by an empty deque.
        val local = primary as ThreadLocal<SoftReference<ArrayDeque<Any?>>>
        var deque = local.get().get()
        if (deque == null) {
            deque = ArrayDeque()
            local.set(SoftReference(deque))
        }
        // At most 12 items per thread are kept; extras are left to the collector.
        if (deque.size < 12) {
            deque.push(item)
        }
    }

    fun obtain(): Any? {
        val local = primary as ThreadLocal<SoftReference<ArrayDeque<Any?>>>
        var deque = local.get().get()
        if (deque == null) {
            deque = ArrayDeque()
            local.set(SoftReference(deque))
        }
        if (!deque.isEmpty()) {
            // Last in, first out. An empty pool falls back to the supplier.
            return deque.pop()
        }
        return (secondary as Supplier<*>).get()
    }

    // ─── camera manager ──────────────────────────────────────────────────────

    @Throws(x.a_2::class)
    fun getCameraCharacteristics(cameraId: String): CameraCharacteristics {
        try {
            return (primary as CameraManager).getCameraCharacteristics(cameraId)
        } catch (e: CameraAccessException) {
            // Wrapped in x.a_2, the type declared in @Throws.
            throw x.a_2(e)
        }
    }

    @Throws(x.a_2::class)
    fun getOrPrepareCameraIdsInternal(): Set<String> = Collections.emptySet()

    @Throws(x.a_2::class)
    fun openCamera2(cameraId: String, executor: Executor, callback: CameraDevice.StateCallback) {
        val wrapped = w.m_2(executor, callback)
        val compat = secondary as x.u_2
        try {
            (primary as CameraManager).openCamera(cameraId, wrapped, compat.b)
        } catch (e: CameraAccessException) {
            throw x.a_2(e)
        }
    }

    fun registerAvailability(executor: h0.j_2, callback: w.o_2) {
        val compat = secondary as x.u_2
        val registered = synchronized(compat.a) {
            // One wrapper per callback, reused on repeated registration, so unregisterAvailability
            // finds the same object that was passed to the platform.
            var existing = compat.a.get(callback) as x.p_2?
            if (existing == null) {
                existing = x.p_2(executor, callback)
                compat.a.put(callback, existing)
            }
            existing
        }
        (primary as CameraManager).registerAvailabilityCallback(registered, compat.b)
    }

    /**
     * A null or never-registered callback reaches the platform unregister as null.
     */
    fun unregisterAvailability(callback: CameraManager.AvailabilityCallback?) {
        val registered: x.p_2?
        if (callback != null) {
            val compat = secondary as x.u_2
            registered = synchronized(compat.a) {
                compat.a.remove(callback) as x.p_2?
            }
        } else {
            registered = null
        }
        if (registered != null) {
            synchronized(registered.c) {
                registered.d = true
            }
        }
        (primary as CameraManager).unregisterAvailabilityCallback(registered)
    }

    // ─── capture session ─────────────────────────────────────────────────────

    @Throws(CameraAccessException::class)
    fun setRepeatingRequest(
        request: CaptureRequest,
        executor: h0.j_2,
        callback: CameraCaptureSession.CaptureCallback,
    ): Int {
        val wrapped = a0.j_2(executor, callback)
        val compat = secondary as x.h_2
        return (primary as CameraCaptureSession).setRepeatingRequest(request, wrapped, compat.a)
    }

    @Throws(CameraAccessException::class)
    fun captureBurst(
        requests: ArrayList<CaptureRequest>,
        executor: h0.j_2,
        callback: CameraCaptureSession.CaptureCallback,
    ): Int {
        val wrapped = a0.j_2(executor, callback)
        val compat = secondary as x.h_2
        return (primary as CameraCaptureSession).captureBurst(requests, wrapped, compat.a)
    }

    // ─── capture result ──────────────────────────────────────────────────────

    override fun a(): f0.y1_2 = primary as f0.y1_2

    override fun j(): CaptureResult = secondary as CaptureResult

    override fun getTimestamp(): Long {
        // -1 when the result carries no sensor timestamp.
        val timestamp = (secondary as CaptureResult).get(CaptureResult.SENSOR_TIMESTAMP) ?: return -1L
        return timestamp
    }

    override fun d(): f0.o_2 {
        val state = (secondary as CaptureResult).get(CaptureResult.CONTROL_AWB_STATE)
        val unknown = f0.o_2.UNKNOWN
        if (state == null) return unknown
        return when (state) {
            0 -> f0.o_2.INACTIVE
            1 -> f0.o_2.METERING
            2 -> f0.o_2.CONVERGED
            3 -> f0.o_2.LOCKED
            else -> {
                // Unknown values are logged and reported as UNKNOWN instead of throwing.
                ze.a_2.k("C2CameraCaptureResult", "Undefined awb state: $state")
                unknown
            }
        }
    }

    override fun g(): f0.m_2 {
        val state = (secondary as CaptureResult).get(CaptureResult.CONTROL_AE_STATE)
        val unknown = f0.m_2.UNKNOWN
        if (state == null) return unknown
        return when (state) {
            0 -> f0.m_2.INACTIVE
            // State 5 is the precapture state and is reported as SEARCHING.
            1, 5 -> f0.m_2.SEARCHING
            2 -> f0.m_2.CONVERGED
            3 -> f0.m_2.LOCKED
            4 -> f0.m_2.FLASH_REQUIRED
            else -> {
                ze.a_2.k("C2CameraCaptureResult", "Undefined ae state: $state")
                unknown
            }
        }
    }

    override fun k(): f0.n_2 {
        val state = (secondary as CaptureResult).get(CaptureResult.CONTROL_AF_STATE)
        val unknown = f0.n_2.UNKNOWN
        if (state == null) return unknown
        return when (state) {
            0 -> f0.n_2.INACTIVE
            // 1 and 3 are the passive and active scan states; both are reported as SCANNING.
            1, 3 -> f0.n_2.SCANNING
            2 -> f0.n_2.PASSIVE_FOCUSED
            4 -> f0.n_2.LOCKED_FOCUSED
            5 -> f0.n_2.LOCKED_NOT_FOCUSED
            6 -> f0.n_2.PASSIVE_NOT_FOCUSED
            else -> {
                ze.a_2.k("C2CameraCaptureResult", "Undefined af state: $state")
                unknown
            }
        }
    }

    // ─── future callbacks ────────────────────────────────────────────────────

    override fun c(o1: Any?) {
        when (kind) {
            6 -> {
                (primary as x4.h_2<Any?>).a(secondary as d0.t_2)
            }
            9 -> {
                nb.a_2.n("Unexpected result from SurfaceRequest. Surface was provided twice.", (o1 as d0.i_2).a != 3)
                ze.a_2.h("TextureViewImpl", "SurfaceTexture about to manually be destroyed")
                (primary as SurfaceTexture).release()
                val impl = (secondary as t0.t_2).M
                if (impl.j != null) {
                    impl.j = null
                }
            }
            else -> {
                (primary as Surface).release()
                (secondary as SurfaceTexture).release()
            }
        }
    }

    override fun v(e: Throwable) {
        when (kind) {
            6 -> (primary as x4.h_2<Any?>).b(e)
            9 -> throw IllegalStateException("SurfaceReleaseFuture did not complete nicely.", e)
            else -> throw IllegalStateException("Future should never fail. Did it get completed by GC?", e)
        }
    }

    // ─── providers and savers ────────────────────────────────────────────────

    override fun get(): Any? {
        when (kind) {
            0 -> {
                val context = (primary as fe.d_2).N as Context
                val dependencies = (secondary as k6.u0_2<*>).get() as pa.d_2
                return pa.e_2(context, dependencies)
            }
            else -> {
                val selector = kd.e_2(29)
                val transform = kd.f_2(28)
                val provided = (primary as ie.a_2<*>).get()
                val provider = secondary as ie.a_2<*>
                val store = provided as va.k_2
                val defaults = va.a_2.f
                return va.i_2(selector, transform, defaults, store, provider)
            }
        }
    }

    override fun h(b_: t2.b_2, o1: Any?): Any? = (primary as (t2.b_2, Any?) -> Any?).invoke(b_, o1)

    override fun b(o1: Any): Any? = (secondary as (Any?) -> Any?).invoke(o1)

    override fun m(task: zb.m_2<Any?>) {
        val owner = primary as tb.g_2
        val listener = secondary as zb.h_2
        synchronized(owner.f) {
            owner.e.remove(listener)
        }
    }

    fun readValue(): t3.l0 = (secondary as k2.i1_2).value

    fun cancel() {
        // O is set before the future is cancelled. Clearing primary makes a second cancel do
        // nothing.
        val pending = primary as pa.d_2?
        if (pending != null) {
            (pending.O as AtomicBoolean).set(true)
            (pending.N as ScheduledFuture<*>).cancel(true)
        }
        primary = null
    }

    fun createExtractor(vararg args: Any?): u6.n_2? {
        val missing = secondary as AtomicBoolean
        // A ClassNotFoundException is remembered in the flag, so later calls return null at once.
        // The same AtomicBoolean also serves as the lock.
        val constructor = synchronized(missing) {
            if (!(secondary as AtomicBoolean).get()) {
                try {
                    (primary as n5.c_2).a()
                } catch (e: ClassNotFoundException) {
                    (secondary as AtomicBoolean).set(true)
                    null
                } catch (e: Exception) {
                    // Any other failure is thrown on every call and not remembered.
                    throw RuntimeException("Error instantiating extension", e)
                }
            } else {
                null
            }
        }
        if (constructor == null) {
            return null
        }
        try {
            return constructor.newInstance(*args) as u6.n_2
        } catch (e: Exception) {
            throw IllegalStateException("Unexpected error creating extractor", e)
        }
    }

    // ─── WebVTT parsing ──────────────────────────────────────────────────────

    override fun i(data: ByteArray, offset: Int, length: Int, outputOptions: p7.e_2, output: g6.g_2<*>) {
        val parsable = primary as g6.v_2
        parsable.G(offset + length, data)
        parsable.I(offset)
        val styles = ArrayList<x7.b_2>()
        // The header error becomes IllegalArgumentException. The loop that follows skips the rest
        // of the header up to the first blank line.
        try {
            x7.i_2.c(parsable)
        } catch (e: d6.l0) {
            throw IllegalArgumentException(e)
        }
        while (!TextUtils.isEmpty(parsable.k(StandardCharsets.UTF_8))) {
        }
        val cues = ArrayList<x7.c_2>()
        while (true) {
            // Block types: 0 end of input, 1 comment, 2 style block, 3 cue.
            var blockStart = 0
            var blockType = -1
            while (blockType == -1) {
                blockStart = parsable.b
                val line = parsable.k(StandardCharsets.UTF_8)
                blockType = if (line == null) {
                    0
                } else if ("STYLE" == line) {
                    2
                } else if (line.startsWith("NOTE")) {
                    1
                } else {
                    3
                }
            }
            // Rewinds to the block's first line so each branch reads that line again.
            parsable.I(blockStart)
            if (blockType == 0) {
                // At end of input all collected cues are passed on in one call.
                nb.a_2.Z(pa.d_2(cues), outputOptions, output)
                return
            }
            if (blockType == 1) {
                while (!TextUtils.isEmpty(parsable.k(StandardCharsets.UTF_8))) {
                }
                continue
            }
            if (blockType == 2) {
                // STYLE blocks are accepted only before the first cue.
                if (!cues.isEmpty()) {
                    throw IllegalArgumentException("A style block was found after the first cue.")
                }
                parsable.k(StandardCharsets.UTF_8)
                val cssParser = secondary as x7.a_2
                val styleInput = cssParser.a
                val builder = cssParser.b
                builder.setLength(0)
                val styleStart = parsable.b
                while (!TextUtils.isEmpty(parsable.k(StandardCharsets.UTF_8))) {
                }
                // styleInput is limited to this block's bytes, ending at the blank line.
                styleInput.G(parsable.b, parsable.a)
                styleInput.I(styleStart)
                val blockStyles = ArrayList<x7.b_2>()
                while (true) {
                    x7.a_2.c(styleInput)
                    // Selector forms: "::cue {" gives an empty selector that applies to every cue,
                    // and "::cue(sel)" takes the trimmed text up to the first ')'. Anything else
                    // ends style parsing for this block.
                    var selector: String?
                    if (styleInput.a() >= 5 && "::cue" == styleInput.u(5, StandardCharsets.UTF_8)) {
                        val cueEnd = styleInput.b
                        val token = x7.a_2.b(styleInput, builder)
                        if (token != null) {
                            if ("{" == token) {
                                styleInput.I(cueEnd)
                                selector = ""
                            } else {
                                if ("(" == token) {
                                    var position = styleInput.b
                                    val limit = styleInput.c
                                    var found = false
                                    while (position < limit && !found) {
                                        found = styleInput.a[position] == ')'.code.toByte()
                                        position++
                                    }
                                    position--
                                    selector = styleInput.u(position - styleInput.b, StandardCharsets.UTF_8).trim { it <= ' ' }
                                } else {
                                    selector = null
                                }
                                if (")" != x7.a_2.b(styleInput, builder)) {
                                    selector = null
                                }
                            }
                        } else {
                            selector = null
                        }
                    } else {
                        selector = null
                    }
                    if (selector == null || "{" != x7.a_2.b(styleInput, builder)) {
                        break
                    }
                    val style = x7.b_2()
                    style.a = ""
                    style.b = ""
                    style.c = Collections.emptySet()
                    style.d = ""
                    style.e = null
                    style.g = false
                    style.i = false
                    // -1 marks each numeric property as unset.
                    style.j = -1
                    style.k = -1
                    style.l = -1
                    style.m = -1
                    style.n = -1
                    style.p = -1
                    style.q = false
                    if (!selector.isEmpty()) {
                        // A trailing [voice] part sets d from group 1 of x7.a_2.c and is cut off.
                        // The rest reads as element#id.class.class: "c.yellow.bg" gives b = "c"
                        // and classes {yellow, bg}, and "v#n" gives b = "v" and a = "n".
                        val bracket = selector.indexOf('[')
                        if (bracket != -1) {
                            val matcher = x7.a_2.c.matcher(selector.substring(bracket))
                            if (matcher.matches()) {
                                val voice = matcher.group(1)!!
                                style.d = voice
                            }
                            selector = selector.substring(0, bracket)
                        }
                        val classes = selector.split(".").toTypedArray()
                        val element = classes[0]
                        val hash = element.indexOf('#')
                        if (hash != -1) {
                            style.b = element.substring(0, hash)
                            style.a = element.substring(hash + 1)
                        } else {
                            style.b = element
                        }
                        if (classes.size > 1) {
                            val end = classes.size
                            g6.a_2.e(end <= classes.size)
                            style.c = HashSet(Arrays.copyOfRange(classes, 1, end).asList())
                        }
                    }
                    var blockEnded = false
                    var token: String? = null
                    while (!blockEnded) {
                        val declarationStart = styleInput.b
                        token = x7.a_2.b(styleInput, builder)
                        blockEnded = token == null || "}" == token
                        if (!blockEnded) {
                            styleInput.I(declarationStart)
                            x7.a_2.c(styleInput)
                            val property = x7.a_2.a(styleInput, builder)
                            if (!property.isEmpty() && ":" == x7.a_2.b(styleInput, builder)) {
                                x7.a_2.c(styleInput)
                                val valueBuilder = StringBuilder()
                                var valueEnded = false
                                while (!valueEnded) {
                                    val valuePosition = styleInput.b
                                    val part = x7.a_2.b(styleInput, builder) ?: break
                                    if ("}" != part && ";" != part) {
                                        valueBuilder.append(part)
                                    } else {
                                        // A '}' or ';' ends the value and is pushed back so the
                                        // terminator check below reads it.
                                        styleInput.I(valuePosition)
                                        valueEnded = true
                                    }
                                }
                                // Input that runs out before ';' or '}' gives a null value, and
                                // the declaration is ignored.
                                val value = if (valueEnded) valueBuilder.toString() else null
                                if (value != null && !value.isEmpty()) {
                                    val terminatorPosition = styleInput.b
                                    val terminator = x7.a_2.b(styleInput, builder)
                                    if (";" == terminator || "}" == terminator) {
                                        if ("}" == terminator) {
                                            // '}' is pushed back again so the outer loop ends the
                                            // block.
                                            styleInput.I(terminatorPosition)
                                        }
                                        if ("color" == property) {
                                            style.f = g6.d_2.a(value, true)
                                            style.g = true
                                        } else if ("background-color" == property) {
                                            style.h = g6.d_2.a(value, true)
                                            style.i = true
                                        } else if ("ruby-position" == property) {
                                            if ("over" == value) {
                                                style.p = 1
                                            } else if ("under" == value) {
                                                style.p = 2
                                            }
                                        } else if ("text-combine-upright" == property) {
                                            style.q = "all" == value || value.startsWith("digits")
                                        } else if ("text-decoration" == property) {
                                            if ("underline" == value) {
                                                style.k = 1
                                            }
                                        } else if ("font-family" == property) {
                                            style.e = ke.d0_2.T(value)
                                        } else if ("font-weight" == property) {
                                            if ("bold" == value) {
                                                style.l = 1
                                            }
                                        } else if ("font-style" == property) {
                                            if ("italic" == value) {
                                                style.m = 1
                                            }
                                        } else if ("font-size" == property) {
                                            val matcher = x7.a_2.d.matcher(ke.d0_2.T(value))
                                            if (!matcher.matches()) {
                                                g6.a_2.N("WebvttCssParser", "Invalid font-size: '$value'.")
                                            } else {
                                                val unit = matcher.group(2)!!
                                                when (unit) {
                                                    "%" -> style.n = 3
                                                    "em" -> style.n = 2
                                                    "px" -> style.n = 1
                                                    else -> throw IllegalStateException()
                                                }
                                                val size = matcher.group(1)!!
                                                style.o = size.toFloat()
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                    // A style is kept only if its block closed with '}'. One cut off by the end of
                    // input is dropped.
                    if ("}" == token) {
                        blockStyles.add(style)
                    }
                }
                styles.addAll(blockStyles)
                continue
            }
            if (blockType == 3) {
                val charset = StandardCharsets.UTF_8
                val firstLine = parsable.k(charset)
                var cue: x7.c_2? = null
                if (firstLine != null) {
                    val timingPattern = x7.h_2.a
                    val matcher = timingPattern.matcher(firstLine)
                    if (matcher.matches()) {
                        cue = x7.h_2.d(null, matcher, parsable, styles)
                    } else {
                        // The first line was a cue identifier; timings follow on the next line.
                        val secondLine = parsable.k(charset)
                        if (secondLine != null) {
                            val timingMatcher = timingPattern.matcher(secondLine)
                            if (timingMatcher.matches()) {
                                cue = x7.h_2.d(firstLine.trim { it <= ' ' }, timingMatcher, parsable, styles)
                            }
                        }
                    }
                }
                // A cue whose timing line matches neither the first nor the second line is
                // dropped.
                if (cue != null) {
                    cues.add(cue)
                }
            }
        }
    }

    override fun toString(): String {
        when (kind) {
            5 -> {
                var text = ""
                try {
                    text = getBlackMatrix().toString()
                } catch (e: rd.f_2) {
                    // No matrix could be built; the text stays empty.
                }
                return text
            }
            15 -> {
                // Reads the text without collapsing the builder, unlike finish.
                val buffer = secondary as StringBuilder?
                return if (buffer != null) {
                    buffer.toString()
                } else {
                    primary as String? ?: ""
                }
            }
            else -> return super.toString()
        }
    }

    companion object {
        /** Sends pending global-position callbacks for [node] and, recursively, its children. */
        @JvmStatic
        fun dispatchPositionedCallbacks(node: v3.h0_2) {
            // Subtrees with A0 of 0 are skipped entirely, children included.
            if (node.A0 > 0) {
                val layoutState = node.r0.d
                if (layoutState == v3.d0_2.Idle && !node.q() && !node.r() && !node.B0 && node.J()) {
                    var current: w2.q_2? = node.q0.g as w2.q_2
                    if ((current!!.P and 0x100) != 0) {
                        while (current != null) {
                            if ((current.O and 0x100) != 0) {
                                var candidate: w2.q_2? = current
                                var stack: m2.e_2<w2.q_2>? = null
                                while (candidate != null) {
                                    if (candidate is v3.q_2) {
                                        candidate.Y(v3.f_2.v(candidate, 256))
                                    } else if ((candidate.O and 0x100) != 0 && candidate is v3.n_2) {
                                        var child = candidate.b0
                                        var count = 0
                                        while (child != null) {
                                            if ((child.O and 0x100) != 0) {
                                                // A single matching child is followed in place
                                                // without a stack. From the second match on, the
                                                // first match and each further one are pushed and
                                                // later popped through v3.f_2.f.
                                                if (++count == 1) {
                                                    candidate = child
                                                } else {
                                                    if (stack == null) {
                                                        stack = m2.e_2(arrayOfNulls<w2.q_2>(16))
                                                    }
                                                    if (candidate != null) {
                                                        stack.b(candidate)
                                                        candidate = null
                                                    }
                                                    stack.b(child)
                                                }
                                            }
                                            child = child.R
                                        }
                                        if (count == 1) {
                                            continue
                                        }
                                    }
                                    candidate = v3.f_2.f(stack)
                                }
                            }
                            if ((current.P and 0x100) == 0) {
                                break
                            }
                            current = current.R
                        }
                    }
                }
                // z0 is cleared whether or not the callbacks above ran.
                node.z0 = false
                val children = node.z()
                val content = children.M
                val size = children.O
                for (index in 0 until size) {
                    dispatchPositionedCallbacks(content[index] as v3.h0_2)
                }
            }
        }
    }
}
