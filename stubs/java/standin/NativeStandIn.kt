/*
 * Stand-in for the native libraries behind the Rust bindings (bipe_core, matrix_sdk_ffi,
 * livekit_uniffi), which can't be had here: the JVM half. The native half, stubs/native/standin.c,
 * exports every function that the bindings register with JNA and, when JNA loads it, calls bind()
 * to fill its jump slots. bind() gives each function a JNA callback with the signature of the
 * binding's own declaration; the callback runs the function's stand-in (BipeCore, Matrix) and
 * fills the call status as the bindings read it. This file also does the uniffi scaffolding that
 * every library shares: buffers, futures and the contract version. A declared function that no
 * stand-in covers reports "not provided by the stand-in" through its call status.
 *
 * It is loaded by the class loader of JNA's Native class, beside Robolectric's sandbox, so it
 * shares no objects with the app: values cross only as bytes, in the bindings' own encoding.
 */
package standin

import com.sun.jna.CallbackProxy
import com.sun.jna.CallbackReference
import com.sun.jna.Function
import com.sun.jna.Native
import com.sun.jna.Pointer
import com.sun.jna.Structure
import java.nio.ByteBuffer
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicLong

/** A function's stand-in: takes the arguments as JNA gives them, the call status left out. */
internal fun interface Impl {
    fun call(args: Array<Any?>): Any?
}

/** Thrown by a stand-in to report the function's declared error, already in its encoding. */
internal class DeclaredError(val encoded: ByteArray) : Exception()

/** The uniffi RustBuffer, for the values that the stand-in returns. */
@Structure.FieldOrder("capacity", "len", "data")
open class Buf : Structure() {
    @JvmField var capacity: Long = 0
    @JvmField var len: Long = 0
    @JvmField var data: Pointer? = null

    class ByValue : Buf(), Structure.ByValue
}

object NativeStandIn {
    private const val CALL_ERROR: Byte = 1
    private const val CALL_UNEXPECTED_ERROR: Byte = 2
    private const val FUTURE_READY: Byte = 0

    /** The uniffi contract that the bindings were generated for, and that this stand-in follows. */
    private const val CONTRACT_VERSION = 30

    /** The callbacks must stay reachable: JNA frees a callback's native code with its object. */
    private val bound = ArrayList<Any>()
    private val futures = ConcurrentHashMap<Long, Result<Any?>>()
    private val nextFuture = AtomicLong(1)
    private val depth = ThreadLocal.withInitial { 0 }

    /** The vtables that the bindings' callback interfaces register, by interface (lower case). */
    internal val vtables = ConcurrentHashMap<String, Pointer>()

    /**
     * Whether this call came from inside another one's stand-in: the stand-in's own use of a
     * binding's classes (loaded beside the app's in Robolectric) must not replace the app's vtables.
     */
    private fun nested() = depth.get() > 1

    /** Counts this thread's calls as the stand-in's own: its delivery thread's use of the bindings' classes. */
    internal fun ownThread() = depth.set(1)

    /** Called by the native half once, when JNA loads it: one "class symbol" line per slot. */
    @JvmStatic
    fun bind(names: String): LongArray {
        val impls = BipeCore.functions + Matrix.functions + MatrixQrLogin.functions + MatrixVerification.functions + MatrixThreads.functions + MatrixSearch.functions + Widgets.functions + MatrixProfile.functions + MatrixShares.functions
        val lines = names.lines().filter { it.isNotEmpty() }
        return LongArray(lines.size) { i ->
            val (className, name) = lines[i].split(' ')
            val method = try {
                Class.forName(className, false, NativeStandIn::class.java.classLoader).declaredMethods.firstOrNull { it.name == name }
            } catch (e: ClassNotFoundException) {
                null // a binding that is not in the build: its functions are never looked up
            } ?: return@LongArray 0L
            val proxy = Proxy(name, method.parameterTypes, method.returnType, impls[name] ?: scaffolding(name) ?: missing(name, method))
            bound += proxy
            Pointer.nativeValue(CallbackReference.getFunctionPointer(proxy))
        }
    }

    private class Proxy(
        private val name: String,
        params: Array<Class<*>>,
        private val returns: Class<*>,
        private val impl: Impl?,
    ) : CallbackProxy {
        // Values by reference (the call status, vtables) and callbacks come in as plain pointers.
        private val types = params.map {
            if ((Structure::class.java.isAssignableFrom(it) && !Structure.ByValue::class.java.isAssignableFrom(it)) ||
                com.sun.jna.Callback::class.java.isAssignableFrom(it)) Pointer::class.java else it
        }.toTypedArray()
        private val status = params.indexOfLast { it.simpleName == "UniffiRustCallStatus" }

        override fun getParameterTypes() = types

        override fun getReturnType(): Class<*> =
            if (Structure.ByValue::class.java.isAssignableFrom(returns)) Buf.ByValue::class.java else returns

        override fun callback(args: Array<Any?>): Any? {
            val statusPointer = if (status >= 0) args[status] as Pointer? else null
            return try {
                if (impl == null) throw UnsupportedOperationException("not provided by the stand-in: $name")
                depth.set(depth.get() + 1)
                try {
                    lower(impl.call(if (status >= 0) args.copyOfRange(0, status) else args))
                } finally {
                    depth.set(depth.get() - 1)
                }
            } catch (e: Throwable) {
                if (statusPointer == null) {
                    System.err.println("native stand-in: $name failed: $e")
                } else if (e is DeclaredError) {
                    setStatus(statusPointer, CALL_ERROR, e.encoded)
                } else {
                    setStatus(statusPointer, CALL_UNEXPECTED_ERROR, (e.message ?: e.toString()).toByteArray())
                }
                lower(null)
            }
        }

        /** Gives a stand-in's result the native type of the declaration. */
        fun lower(value: Any?): Any? = when (getReturnType()) {
            Void.TYPE -> null
            Buf.ByValue::class.java -> (value as? Buf.ByValue ?: buffer(ByteArray(0))).also { it.write() }
            java.lang.Byte.TYPE -> if (value is Boolean) (if (value) 1 else 0).toByte() else (value as Number? ?: 0).toByte()
            java.lang.Short.TYPE -> (value as Number? ?: 0).toShort()
            Integer.TYPE -> (value as Number? ?: 0).toInt()
            java.lang.Long.TYPE -> (value as Number? ?: 0).toLong()
            java.lang.Float.TYPE -> (value as Number? ?: 0).toFloat()
            java.lang.Double.TYPE -> (value as Number? ?: 0).toDouble()
            else -> value
        }
    }

    private fun setStatus(status: Pointer, code: Byte, message: ByteArray) {
        val buf = buffer(message)
        status.setByte(0, code)
        status.setLong(8, buf.capacity)
        status.setLong(16, buf.len)
        status.setPointer(24, buf.data)
    }

    /** The uniffi scaffolding, the same in every library; null for a function it doesn't cover. */
    private fun scaffolding(name: String): Impl? = when {
        name.endsWith("_rustbuffer_alloc") -> Impl { buffer(ByteArray((it[0] as Long).toInt())) }
        name.endsWith("_rustbuffer_from_bytes") -> Impl { a ->
            val bytes = a[0] as Pointer
            buffer(bytes.getPointer(8)?.getByteArray(0, bytes.getInt(0)) ?: ByteArray(0))
        }
        name.endsWith("_rustbuffer_free") -> Impl { free(it[0]); null }
        name.endsWith("_rustbuffer_reserve") -> Impl { a ->
            val old = a[0] as Pointer
            val grown = buffer(ByteArray((old.getLong(8) + a[1] as Long).toInt()))
            grown.data!!.write(0, bytes(old), 0, old.getLong(8).toInt())
            grown.len = old.getLong(8)
            free(old)
            grown
        }
        name.endsWith("_uniffi_contract_version") -> Impl { CONTRACT_VERSION }
        name.contains("_fn_init_callback_vtable_") -> Impl { a ->
            if (!nested()) vtables[name.substringAfter("_fn_init_callback_vtable_")] = a[0] as Pointer
            null
        }
        name.contains("_rust_future_poll_") -> Impl { a ->
            // A future that waits for another party keeps its continuation until settle() fills it.
            val ready = synchronized(futures) { ((a[0] as Long) !in open).also { if (!it) waiting[a[0] as Long] = a[1] as Pointer to a[2] } }
            if (ready) Function.getFunction(a[1] as Pointer).invoke(Void.TYPE, arrayOf(a[2], FUTURE_READY))
            null
        }
        name.contains("_rust_future_complete_") -> Impl { a ->
            (futures[a[0] as Long] ?: throw IllegalStateException("no future ${a[0]}")).getOrThrow()
        }
        name.contains("_rust_future_free_") || name.contains("_rust_future_cancel_") -> Impl {
            synchronized(futures) { futures.remove(it[0] as Long); waiting.remove(it[0] as Long); open.remove(it[0] as Long) }
            null
        }
        else -> null
    }

    /**
     * A function that no stand-in covers fails with "not provided by the stand-in": through its
     * call status, or, for an async one (no status, a future's handle back), through its future.
     */
    private fun missing(name: String, method: java.lang.reflect.Method): Impl? {
        val failure = { throw UnsupportedOperationException("not provided by the stand-in: $name") }
        return when {
            method.parameterTypes.any { it.simpleName == "UniffiRustCallStatus" } -> Impl { failure() }
            method.returnType == java.lang.Long.TYPE && "_fn_" in name -> Impl { future(failure) }
            else -> null
        }
    }

    /** Runs an async function's work now; the bindings then poll, complete and free its handle. */
    internal fun future(work: () -> Any?): Long {
        val handle = nextFuture.getAndIncrement()
        futures[handle] = runCatching(work)
        return handle
    }

    /** The continuations of futures not settled yet, and the futures still open (neither settled nor dropped). */
    private val waiting = HashMap<Long, Pair<Pointer, Any?>>()
    private val open = HashSet<Long>()

    /** An async function's future whose work finishes later, through [settle] (another device's answer). */
    internal fun pending(): Long = nextFuture.getAndIncrement().also { synchronized(futures) { open += it } }

    /** Whether a pending future still waits: the caller has neither had its result nor dropped it. */
    internal fun waits(handle: Long) = synchronized(futures) { handle in open }

    /** Finishes a pending future with its work's result and wakes the caller that polls it. */
    internal fun settle(handle: Long, work: () -> Any?) {
        val result = runCatching(work)
        val waiter = synchronized(futures) {
            if (!open.remove(handle)) return
            futures[handle] = result
            waiting.remove(handle)
        }
        waiter?.let { (callback, data) -> Function.getFunction(callback).invoke(Void.TYPE, arrayOf(data, FUTURE_READY)) }
    }

    /** A pending future (see [pending]) and what settles it: for work that waits, such as a widget's next message. */
    internal fun later(): Pair<Long, (() -> Any?) -> Unit> {
        val handle = pending()
        return handle to { work -> settle(handle, work) }
    }

    /** A new buffer in native memory holding bytes, owned by whoever receives it. */
    fun buffer(bytes: ByteArray): Buf.ByValue {
        val buf = Buf.ByValue()
        buf.capacity = maxOf(bytes.size, 1).toLong()
        buf.len = bytes.size.toLong()
        buf.data = Pointer(Native.malloc(buf.capacity)).also { it.write(0, bytes, 0, bytes.size) }
        return buf
    }

    /** Encodes a value into a new buffer with a binding's writer. */
    internal fun buffer(size: Long, write: (ByteBuffer) -> Unit): Buf.ByValue = buffer(encode(size, write))

    /** What a binding's writer writes, in at most size bytes. */
    internal fun encode(size: Long, write: (ByteBuffer) -> Unit): ByteArray {
        val bytes = ByteBuffer.allocate(size.toInt())
        write(bytes)
        return bytes.array().copyOf(bytes.position())
    }

    /** The bytes of a buffer argument (a pointer to the RustBuffer, as JNA passes it by value). */
    internal fun bytes(arg: Any?): ByteArray {
        val buf = (arg as? Structure)?.pointer ?: arg as Pointer
        return buf.getPointer(16)?.getByteArray(0, buf.getLong(8).toInt()) ?: ByteArray(0)
    }

    /** Reads a buffer argument and frees it: the callee owns the buffers it is passed. */
    internal fun take(arg: Any?): ByteArray = bytes(arg).also { free(arg) }

    private fun free(arg: Any?) {
        val buf = (arg as? Structure)?.pointer ?: arg as Pointer
        buf.getPointer(16)?.let { Native.free(Pointer.nativeValue(it)) }
    }
}
