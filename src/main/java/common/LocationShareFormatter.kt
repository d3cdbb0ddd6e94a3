/*
 * Packs many unrelated roles into one class, with the role picked by `kind` and the constructor
 * used. Each method reads the two untyped slots, `primary` and `secondary`, by casting them to the
 * types its role needs. An instance must therefore only get the calls that match its constructor,
 * or a cast fails. The roles include a handle table (`insert`, `get`, `cloneHandle`, `remove`),
 * EGL/GL setup (kind 11, with kind 12 delegating to an inner kind 11), a WebSocket upgrade
 * callback, text boundary scans and edit-batch application. Others are ImageView tinting,
 * transport backend lookup, instance-factory selection and surface-processor callbacks.
 */
package common

import access.ReflectionAccess
import android.content.ComponentName
import android.content.Context
import android.content.pm.PackageManager
import android.content.pm.ServiceInfo
import android.content.res.TypedArray
import android.graphics.drawable.Drawable
import android.media.MediaCodec
import android.opengl.EGL14
import android.opengl.EGLContext
import android.opengl.EGLDisplay
import android.opengl.EGLSurface
import android.opengl.GLES20
import android.os.BaseBundle
import android.os.Build
import android.util.Log
import android.util.SparseIntArray
import android.view.WindowInsetsAnimation
import android.widget.ImageView
import app.compose.AnimatedValue
import app.compose.Animation
import animation.DeviceInfoStateHolder
import animation.VectorValue
import attrs.AttrLoader
import bridge.TextBuffer
import callbacks.Listener
import collection.CountMap
import collection.ItemList
import collection.LinkedSet
import collection.ObjectMap
import collection.ValueList
import com.google.android.datatransport.cct.CctBackendFactory
import com.google.android.datatransport.runtime.backends.TransportBackendDiscovery
import construct.ApiRequestRunner
import construct.InstanceFactory
import construct.LetterPoolHolder
import construct.TypeResolver
import coroutines.CoroutineLauncher
import coroutines.CoroutineScope
import coroutines.Job
import coroutines.Job2
import coroutines.PendingContinuation
import app.units.Density
import drawables.DrawableLoader
import editing.EditCommandHolder
import editing.EditorValue
import errors.WidgetException
import factories.DefaultSpec
import factories.SortedMapFactory
import app.api.SwitchFunction1
import gl.EditBuffer
import gl.GlException
import gl.GlHelper
import http.HttpCall
import http.HttpCallback
import http.HttpRequest
import http.HttpResponse
import http.TintSpec
import httputil.WsUtils
import insets.BoundsHolder
import keys.KeyListSource
import layout.Items
import layout.Thresholds
import logging.AlphaKt
import maps.MapFactory
import org.gallarel.rustcomponents.sdk.a_2
import processing.DualNodeHolder
import reflect.ReflectiveConstructor
import reuse.MemberItem
import reuse.VoiceBarHolder
import segments.TextSegmentFinder
import app.actions.ResumableLambda
import app.actions.SessionHolder
import slots.ContentKey
import slots.SlotCursor
import state.StateOwner
import state.StateOwnerObserver
import surface.DualProcessorNode
import surface.ProcessorNode
import surface.SurfaceOut
import surface.SurfaceRequestInfo
import text.AnnotatedText
import text.RangePacker
import text.SelectionRange
import tint.DrawableModes
import tint.TintApplier
import transport.AppBackendContext
import transport.BackendContext
import transport.BackendContextProvider
import types.TypeKey
import video.GlTextureFrame
import websocket.DeflateExtensions
import websocket.WebSocketHolder
import java.io.IOException
import java.lang.reflect.AccessibleObject
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.ParameterizedType
import java.util.Collections
import java.util.EnumSet
import java.util.Queue
import java.util.SortedMap
import java.util.SortedSet
import java.util.concurrent.CancellationException
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.ConcurrentMap
import java.util.concurrent.ConcurrentNavigableMap
import java.util.concurrent.atomic.AtomicLong

@Suppress("UNCHECKED_CAST", "DEPRECATION")
class LocationShareFormatter : TextSegmentFinder, BackendContextProvider, KeyListSource, VoiceBarHolder, Listener,
    HttpCallback {
    /**
     * Fixed at construction. Selects the branch in methods that serve several roles, such as the
     * GL methods (11 and others), `invoke`/`onSurfaceError` (20 and others) and `toString` (13,
     * 21).
     */
    val kind: Int
    /**
     * Untyped slot whose meaning depends on the role. Examples are the handle map, the EGL share
     * context, the wrapped kind-11 instance, the text being scanned, the last EditorValue, the
     * ImageView, the Context or the WebSocket.
     */
    var primary: Any? = null
    /**
     * Second untyped slot, paired with `primary`. Several methods fill it lazily, such as the
     * cached EGL context, the backend map and the `snapshot` copy, and treat null as "not built
     * yet".
     */
    var secondary: Any? = null

    /**
     * General constructor that sets both slots directly. The caller must pass objects whose types
     * match what the methods for this `kind` will cast them to.
     */
    constructor(kind: Int, primary: Any?, secondary: Any?) {
        this.kind = kind
        this.primary = primary
        this.secondary = secondary
    }

    /**
     * Looks the handle up in the concurrent map and removes it in one step. After this, `get` and
     * `cloneHandle` on the same handle throw, and a second `remove` throws as well.
     */
    @Throws(WidgetException::class)
    fun remove(handle: Long): Any {
        val value = (primary as ConcurrentHashMap<Long, Any>).remove(handle)
        if (value == null) {
            throw WidgetException("UniffiHandleMap: Invalid handle", 0)
        }
        return value
    }

    /**
     * Ignores offsets at or below `Thresholds.minOffset`, converted to pixels through `density`.
     * Larger offsets restart the animation held in `secondary`, and the launched job is kept in
     * `primary` so the next call can cancel it.
     */
    fun animateOffset(offset: Float, density: Density, scope: CoroutineScope) {
        if (offset <= density.toPx(Thresholds.minOffset)) {
            return
        }
        // The current value is read outside snapshot observation, so reading it does not register
        // a state read. The `finally` restores the previous snapshot state even if a cast or
        // launch throws.
        val snapshot = ApiRequestRunner.currentSnapshot()
        val observer = snapshot?.readObserver()
        val previous = ApiRequestRunner.enterNonObservable(snapshot)
        try {
            val current = ((secondary as AnimatedValue).valueState.value as Number).toFloat()
            // Cancelling the previous job first means only one animation coroutine drives
            // `secondary` at a time.
            val job: Job? = primary as Job2?
            job?.cancel(null)
            val animated = secondary as AnimatedValue
            // A running animation is copied toward `current - offset`: with current 10 and offset
            // 4 the new value is 6. An idle one is rebuilt starting at `-offset`.
            if (animated.isRunning) {
                secondary = Animation.copyWith(animated, current - offset, 0.0f, 30)
            } else {
                secondary = AnimatedValue(Animation.floatConverter, -offset, null, 60)
            }
            primary = CoroutineLauncher.launch(scope, null, ResumableLambda(this, null, 17), 3)
        } finally {
            ApiRequestRunner.restore(snapshot, previous, observer)
        }
    }

    /**
     * Returns without effect when the key is absent or its list is empty. An entry that is not a
     * ValueList raises ClassCastException.
     */
    fun lookupFirst(key: ContentKey) {
        val found = (secondary as ObjectMap).get(key)
        if (found != null) {
            if (found !is ValueList) {
                throw ClassCastException()
            }
            val elements = found.content
            if (found.size > 0) {
                if (elements[0] == null) {
                    throw NullPointerException(
                        "null cannot be cast to non-null type V of androidx.compose.runtime.collection.MultiValueMap"
                    )
                }
                throw ClassCastException()
            }
        }
    }

    /**
     * Two items are equivalent exactly when `Items.keyOf` gives equal keys under `==`, so two null
     * keys also count as equivalent.
     */
    override fun equivalent(first: Any?, second: Any?): Boolean {
        val items = primary as Items
        return items.keyOf(first) == items.keyOf(second)
    }

    /**
     * Steps forward through `secondary`'s boundaries and returns the first one whose character is
     * not whitespace. If boundaries fall on every character of "a  b" starting at 0, it visits 1
     * and 2 (spaces) and returns 3. It returns -1 on running out or reaching the text's end.
     */
    override fun findNextNonWhitespace(offset: Int): Int {
        val sequence = primary as CharSequence
        var index = offset
        do {
            index = (secondary as TextBuffer).following(index)
            if (index == -1 || index == sequence.length) {
                return -1
            }
        } while (Character.isWhitespace(sequence[index]))
        return index
    }

    /**
     * Forwards a produced surface output to the node held by `secondary`. Kind 20 goes to a single
     * ProcessorNode and any other kind to a DualProcessorNode.
     */
    override fun invoke(result: Any?) {
        when (kind) {
            20 -> {
                val output = result as SurfaceOut
                ((secondary as SessionHolder).target as ProcessorNode).onOutput(output)
                return
            }
            else -> {
                val output = result as SurfaceOut
                ((secondary as DualNodeHolder).node as DualProcessorNode).onOutput(output)
                return
            }
        }
    }

    /**
     * Steps backward and tests the character just before each boundary, so the result is a
     * boundary that follows a non-whitespace character. Reaching 0 or -1 yields -1, which also
     * keeps `index - 1` from going negative.
     */
    override fun findPrevNonWhitespace(offset: Int): Int {
        var index = offset
        do {
            index = (secondary as TextBuffer).preceding(index)
            if (index == -1 || index == 0) {
                return -1
            }
        } while (Character.isWhitespace((primary as CharSequence)[index - 1]))
        return index
    }

    /**
     * Starts from `primary`'s own keys, asked with a null index. When the cursor is at top level
     * (parent below 0) these are returned unchanged. Otherwise keys collected from the parent
     * group's data index are appended after them.
     */
    override fun keysFor(index: Int?): List<Any?> {
        val keys = (primary as KeyListSource).keysFor(null)
        val cursor = secondary as SlotCursor
        val parent = cursor.parent
        if (parent < 0) {
            return keys
        }
        return keys + ConfirmDialogHolder.collectKeys(cursor, index, parent, cursor.dataIndex(cursor.groups, parent))
    }

    /**
     * Scans backward with `preceding`, but unlike `findPrevNonWhitespace` it tests the character
     * at the boundary itself. It stops at the first non-whitespace character and returns -1 only
     * when no earlier boundary exists.
     */
    override fun findNextNonWhitespaceAt(offset: Int): Int {
        var index = offset
        do {
            index = (secondary as TextBuffer).preceding(index)
            if (index == -1) {
                return -1
            }
        } while (Character.isWhitespace((primary as CharSequence)[index]))
        return index
    }

    /**
     * Scans forward with `following` and tests the character before each boundary. The result is
     * the first boundary that directly follows a non-whitespace character, or -1.
     */
    override fun findPrevNonWhitespaceAt(offset: Int): Int {
        var index = offset
        do {
            index = (secondary as TextBuffer).following(index)
            if (index == -1) {
                return -1
            }
        } while (Character.isWhitespace((primary as CharSequence)[index - 1]))
        return index
    }

    /**
     * Walks the linked set from `head` and counts how many slots seen so far share each key. The
     * counts are cleared first, so they only cover this walk.
     */
    override fun evictExhausted(slots: MemberItem) {
        val counts = secondary as CountMap
        counts.clear()
        val set = slots.entries as LinkedSet
        val elements = set.elements
        val links = set.links
        var index = set.head
        while (index != Int.MAX_VALUE) {
            // The next index is taken from bits 31 to 61 of the packed link before any removal, so
            // removing the current slot does not break the walk. Int.MAX_VALUE marks the end.
            val next = ((links[index] shr 31) and 0x7fffffffL).toInt()
            val slot = elements[index]
            val key = (primary as Items).keyOf(slot)
            val found = counts.findIndex(key)
            var count = if (found >= 0) counts.values[found] else 0
            // Slots reused seven times are dropped instead of retained.
            if (count == 7) {
                slots.remove(slot)
            } else {
                count++
                counts.put(count, key)
            }
            index = next
        }
    }

    /**
     * Applies every command in order to the EditBuffer in `secondary`, then builds a new
     * EditorValue from the buffer. The result is stored in `primary`, so the next batch compares
     * against it.
     */
    fun applyBatch(commands: List<*>): EditorValue {
        var keptSelection: SelectionRange? = null
        // Kept outside the try so the failure message can refer to the command that was being
        // applied when the exception occurred.
        var command: EditCommandHolder? = null
        try {
            val size = commands.size
            command = null
            for (index in 0 until size) {
                command = commands[index] as EditCommandHolder
                command.applyTo(secondary as EditBuffer)
            }
        } catch (e: Exception) {
            // The message records the buffer length, composition and selection at the moment of
            // failure. It then lists every command of the batch on its own line, using a transform
            // given the failing command. The original exception is kept as the cause.
            val builder = StringBuilder()
            val length = ((secondary as EditBuffer).text as TextBuffer).length()
            val composition = (secondary as EditBuffer).composition().toString()
            val buffer = secondary as EditBuffer
            builder.append(
                "Error while applying EditCommand batch to buffer (length=" + length + ", composition=" + composition +
                    ", selection=" + SelectionRange.describe(RangePacker.pack(buffer.selectionStart, buffer.selectionEnd)) +
                    "):"
            )
            builder.append('\n')
            commands.joinTo(builder, "\n", transform = SwitchFunction1(3, command, this))
            val message = builder.toString()
            throw RuntimeException(message, e)
        }
        val buffer = secondary as EditBuffer
        val text = (buffer.text as TextBuffer).toString()
        val annotated = AnnotatedText(text)
        val current = secondary as EditBuffer
        val packed = RangePacker.pack(current.selectionStart, current.selectionEnd)
        val selection = SelectionRange(packed)
        // When the previous selection was not reversed, the buffer's selection is kept as is.
        // Otherwise it is rebuilt as max..min, so 3..7 becomes 7..3.
        if (!SelectionRange.isReversed((primary as EditorValue).selection)) {
            keptSelection = selection
        }
        val newSelection = if (keptSelection != null) {
            keptSelection.packed
        } else {
            RangePacker.pack(SelectionRange.max(packed), SelectionRange.min(packed))
        }
        val composition = (secondary as EditBuffer).composition()
        val value = EditorValue(annotated, newSelection, composition)
        primary = value
        return value
    }

    /**
     * Does nothing when the view has no drawable or no tint is set. Otherwise the tint is applied
     * using the view's current drawable state.
     */
    fun applyImageTint() {
        val view = primary as ImageView
        val drawable = view.drawable
        if (drawable != null) {
            val tint = secondary as TintSpec?
            if (tint != null) {
                TintApplier.tintDrawable(drawable, tint, view.drawableState)
            }
        }
    }

    @Throws(WidgetException::class)
    fun cloneHandle(handle: Long): Long {
        val value = (primary as ConcurrentHashMap<Long, Any>)[handle]
        if (value == null) {
            throw WidgetException("UniffiHandleMap.clone: Invalid handle", 0)
        }
        return insert(value)
    }

    @Throws(GlException::class)
    fun createFramebuffer(texId: Int, width: Int, height: Int): GlTextureFrame {
        when (kind) {
            11 -> {
                val framebuffers = IntArray(1)
                GLES20.glGenFramebuffers(1, framebuffers, 0)
                GlHelper.checkGlError()
                GLES20.glBindFramebuffer(36160, framebuffers[0])
                GlHelper.checkGlError()
                GLES20.glFramebufferTexture2D(36160, 36064, 3553, texId, 0)
                GlHelper.checkGlError()
                val fboId = framebuffers[0]
                return GlTextureFrame(texId, fboId, width, height)
            }
            else -> return (primary as LocationShareFormatter).createFramebuffer(texId, width, height)
        }
    }

    @Throws(GlException::class)
    fun createEglContext(display: EGLDisplay, version: Int, configAttributes: IntArray): EGLContext {
        when (kind) {
            11 -> {
                val context = GlHelper.createContext(primary as EGLContext, display, version, configAttributes)
                (secondary as ArrayList<Any?>).add(context)
                return context
            }
            else -> {
                if ((secondary as EGLContext?) == null) {
                    secondary = (primary as LocationShareFormatter).createEglContext(display, version, configAttributes)
                }
                return secondary as EGLContext
            }
        }
    }

    @Throws(GlException::class)
    fun createWindowSurface(display: EGLDisplay, surface: Any, colorTransfer: Int, keepDefaultAttributes: Boolean): EGLSurface {
        when (kind) {
            11 -> {
                var surfaceAttributes = GlHelper.defaultAttributes
                val configAttributes: IntArray
                if (colorTransfer != 3 && colorTransfer != 10) {
                    if (colorTransfer != 7 && colorTransfer != 6) {
                        throw IllegalArgumentException(a_2.g(colorTransfer, "Unsupported color transfer: "))
                    }
                    configAttributes = GlHelper.hdrConfigAttributes
                    if (!keepDefaultAttributes) {
                        if (colorTransfer == 6) {
                            if (Build.VERSION.SDK_INT < 33 || !GlHelper.isExtensionSupported("EGL_EXT_gl_colorspace_bt2020_pq")) {
                                throw GlException("BT.2020 PQ OpenGL output isn't supported.")
                            }
                            surfaceAttributes = GlHelper.bt2020PqAttributes
                        } else {
                            if (!GlHelper.isExtensionSupported("EGL_EXT_gl_colorspace_bt2020_hlg")) {
                                throw GlException("BT.2020 HLG OpenGL output isn't supported.")
                            }
                            surfaceAttributes = GlHelper.bt2020HlgAttributes
                        }
                    }
                } else {
                    configAttributes = GlHelper.sdrConfigAttributes
                }
                // Errors are checked right after creation so an EGL failure is raised as an
                // exception rather than returning a bad surface.
                val eglSurface = EGL14.eglCreateWindowSurface(
                    display, GlHelper.chooseConfig(display, configAttributes), surface, surfaceAttributes, 0
                )
                GlHelper.checkEglError("Error creating a new EGL surface")
                return eglSurface
            }
            else -> return (primary as LocationShareFormatter).createWindowSurface(display, surface, colorTransfer, keepDefaultAttributes)
        }
    }

    /**
     * A transport failure before the upgrade is passed to the WebSocket as a failure with no
     * response.
     */
    override fun onFailure(call: HttpCall, e: IOException) {
        (primary as WebSocketHolder).failWebSocket(e, null)
    }

    /**
     * Handles the upgrade response in this order: verify the upgrade and obtain streams, parse the
     * negotiated extensions, possibly start a close, then start the reader. The reader loop runs
     * on the calling thread.
     */
    override fun onResponse(call: HttpCall, response: HttpResponse) {
        val exchange = response.exchange
        val streams = try {
            (primary as WebSocketHolder).checkUpgradeSuccess(response, exchange)
            exchange!!.newWebSocketStreams()
        } catch (e: IOException) {
            (primary as WebSocketHolder).failWebSocket(e, response)
            WsUtils.closeQuietly(response)
            exchange?.bodyComplete(true, true, null)
            return
        }
        val headers = response.headers
        val size = headers.size()
        var perMessageDeflate = false
        var clientNoContextTakeover = false
        var serverNoContextTakeover = false
        var unexpectedValues = false
        var clientMaxWindowBits: Int? = null
        var serverMaxWindowBits: Int? = null
        // Every Sec-WebSocket-Extensions header is parsed. Each comma-separated extension is split
        // at ';' into its token and parameters, and anything unrecognised, repeated or malformed
        // sets `unexpectedValues` instead of throwing.
        for (i in 0 until size) {
            if (headers.name(i).equals("Sec-WebSocket-Extensions", ignoreCase = true)) {
                val header = headers.value(i)
                var pos = 0
                while (pos < header.length) {
                    val extensionEnd = WsUtils.nextDelimiter(header, ',', pos, 0, 4)
                    val extensionTokenEnd = WsUtils.delimiterOffset(header, ';', pos, extensionEnd)
                    val extensionToken = WsUtils.trimSubstring(pos, extensionTokenEnd, header)
                    pos = extensionTokenEnd + 1
                    if (extensionToken.equals("permessage-deflate", ignoreCase = true)) {
                        // A second permessage-deflate entry is flagged but still parsed, so its
                        // parameters can overwrite the first.
                        if (perMessageDeflate) {
                            unexpectedValues = true
                        }
                        while (pos < extensionEnd) {
                            val parameterEnd = WsUtils.delimiterOffset(header, ';', pos, extensionEnd)
                            val equalsIndex = WsUtils.delimiterOffset(header, '=', pos, parameterEnd)
                            val name = WsUtils.trimSubstring(pos, equalsIndex, header)
                            var value: String?
                            if (equalsIndex < parameterEnd) {
                                value = WsUtils.trimSubstring(equalsIndex + 1, parameterEnd, header)
                                // Surrounding double quotes are stripped, so
                                // `server_max_window_bits="12"` yields 12.
                                if (value.length >= 2 && value.startsWith("\"") && value.endsWith("\"")) {
                                    value = value.substring(1, value.length - 1)
                                }
                            } else {
                                value = null
                            }
                            pos = parameterEnd + 1
                            if (name.equals("client_max_window_bits", ignoreCase = true)) {
                                if (clientMaxWindowBits != null) {
                                    unexpectedValues = true
                                }
                                // A missing or non-numeric value leaves the field null and falls
                                // through to the flag below. A repeated parameter is flagged even
                                // when its value parses.
                                clientMaxWindowBits = value?.toIntOrNull()
                                if (clientMaxWindowBits != null) {
                                    continue
                                }
                            } else if (name.equals("client_no_context_takeover", ignoreCase = true)) {
                                if (clientNoContextTakeover) {
                                    unexpectedValues = true
                                }
                                // These flags must appear without a value, so
                                // `client_no_context_takeover=1` is flagged.
                                if (value != null) {
                                    unexpectedValues = true
                                }
                                clientNoContextTakeover = true
                                continue
                            } else if (name.equals("server_max_window_bits", ignoreCase = true)) {
                                if (serverMaxWindowBits != null) {
                                    unexpectedValues = true
                                }
                                serverMaxWindowBits = value?.toIntOrNull()
                                if (serverMaxWindowBits != null) {
                                    continue
                                }
                            } else if (name.equals("server_no_context_takeover", ignoreCase = true)) {
                                if (serverNoContextTakeover) {
                                    unexpectedValues = true
                                }
                                if (value != null) {
                                    unexpectedValues = true
                                }
                                serverNoContextTakeover = true
                                continue
                            }
                            unexpectedValues = true
                        }
                        perMessageDeflate = true
                        continue
                    }
                    // Any extension other than permessage-deflate is flagged.
                    unexpectedValues = true
                }
            }
        }
        val extensions = DeflateExtensions(
            perMessageDeflate, clientMaxWindowBits, clientNoContextTakeover,
            serverMaxWindowBits, serverNoContextTakeover, unexpectedValues
        )
        (primary as WebSocketHolder).extensions = extensions
        // Starts a close with code 1010 when anything unexpected was seen, when the client window
        // size was set at all, or when the server size falls outside 8..15. For example,
        // "permessage-deflate; server_max_window_bits=12" passes. The pending queue is cleared and
        // close requested under the socket's lock, and the reader and writer are still set up
        // afterward.
        if (unexpectedValues || (clientMaxWindowBits != null || serverMaxWindowBits != null && serverMaxWindowBits !in 8..15)) {
            val webSocket = primary as WebSocketHolder
            synchronized(webSocket) {
                webSocket.messageAndCloseQueue.clear()
                webSocket.close(1010, "unexpected Sec-WebSocket-Extensions in response header")
            }
        }
        try {
            // The stream name combines the user agent with the redacted request URL from
            // `secondary`. Any exception while starting the streams, notifying the listener or
            // reading fails the socket.
            val name = WsUtils.userAgent + " WebSocket " + (secondary as HttpRequest).url.redacted()
            (primary as WebSocketHolder).initReaderAndWriter(name, streams)
            val webSocket = primary as WebSocketHolder
            webSocket.listener.onOpen(webSocket, response)
            (primary as WebSocketHolder).loopReader()
            return
        } catch (e: Exception) {
            (primary as WebSocketHolder).failWebSocket(e, null)
            return
        }
    }

    @Throws(GlException::class)
    fun createFocusPlaceholderSurface(context: EGLContext, display: EGLDisplay): EGLSurface {
        when (kind) {
            11 -> return GlHelper.createPlaceholderSurface(context, display)
            else -> return GlHelper.createPlaceholderSurface(context, display)
        }
    }

    /**
     * Combines the stored Context with the value produced by the DeviceInfoStateHolder in
     * `secondary`.
     */
    override fun provide(): BackendContext {
        return AppBackendContext(primary as Context, (secondary as DeviceInfoStateHolder).provide())
    }

    /**
     * Builds the name-to-class map on first use and caches it in `secondary`. It then instantiates
     * the named factory through its no-argument constructor, or returns null when the name is
     * unknown or instantiation fails.
     */
    fun findBackendFactory(name: String): CctBackendFactory? {
        if ((secondary as Map<*, *>?) == null) {
            val context = primary as Context
            var bundle: BaseBundle?
            try {
                val packageManager: PackageManager? = context.packageManager
                if (packageManager == null) {
                    Log.w("BackendRegistry", "Context has no PackageManager.")
                    bundle = null
                } else {
                    val serviceInfo: ServiceInfo? = packageManager.getServiceInfo(
                        ComponentName(context, TransportBackendDiscovery::class.java), 128
                    )
                    if (serviceInfo != null) {
                        bundle = serviceInfo.metaData
                    } else {
                        Log.w("BackendRegistry", "TransportBackendDiscovery has no service info.")
                        bundle = null
                    }
                }
            } catch (e: PackageManager.NameNotFoundException) {
                Log.w("BackendRegistry", "Application info not found.")
                bundle = null
            }
            val map: Map<*, *>
            // An empty map is cached when metadata cannot be read, so later calls do not query the
            // PackageManager again.
            if (bundle == null) {
                Log.w("BackendRegistry", "Could not retrieve metadata, returning empty list of transport backends.")
                map = Collections.EMPTY_MAP
            } else {
                val backends = HashMap<String, String>()
                for (key in bundle.keySet()) {
                    val value = bundle.get(key)
                    // Only string entries whose key starts with "backend:" count. The value is
                    // split on commas, and each non-empty trimmed name maps to the key minus its
                    // 8-character prefix. For example, "backend:pkg.MyFactory" = "alpha, beta"
                    // maps both alpha and beta to pkg.MyFactory. A name listed under two keys
                    // keeps whichever key is iterated last.
                    if (value is String && key.startsWith("backend:")) {
                        val entries = value.split(",")
                        for (entry in entries) {
                            val trimmed = entry.trim()
                            if (trimmed.isNotEmpty()) {
                                backends[trimmed] = key.substring(8)
                            }
                        }
                    }
                }
                map = backends
            }
            secondary = map
        }
        val className = (secondary as Map<*, *>)[name] as String? ?: return null
        try {
            return Class.forName(className).asSubclass(CctBackendFactory::class.java)
                .getDeclaredConstructor().newInstance()
        } catch (e: ClassNotFoundException) {
            Log.w("BackendRegistry", "Class $className is not found.", e)
        } catch (e: IllegalAccessException) {
            Log.w("BackendRegistry", "Could not instantiate $className.", e)
        } catch (e: InstantiationException) {
            Log.w("BackendRegistry", "Could not instantiate $className.", e)
        } catch (e: NoSuchMethodException) {
            Log.w("BackendRegistry", "Could not instantiate $className", e)
        } catch (e: InvocationTargetException) {
            Log.w("BackendRegistry", "Could not instantiate $className", e)
        }
        return null
    }

    /**
     * Reads without removing. An unknown or already-removed handle raises WidgetException.
     */
    @Throws(WidgetException::class)
    fun get(handle: Long): Any {
        val value = (primary as ConcurrentHashMap<Long, Any>)[handle]
        if (value == null) {
            throw WidgetException("UniffiHandleMap.get: Invalid handle", 0)
        }
        return value
    }

    /**
     * Returns a factory for `typeKey`. It first tries a no-argument declared constructor, made
     * accessible through `secondary` when needed. Failing that, it picks a default implementation
     * by the interface the raw type implements, and as a last resort returns a SessionHolder for
     * the raw and generic type.
     */
    fun newConstructor(typeKey: TypeKey): InstanceFactory {
        val type = typeKey.type
        val rawType = typeKey.rawType
        val creators = primary as Map<*, *>
        if (creators[type] != null) {
            throw ClassCastException()
        }
        if (creators[rawType] != null) {
            throw ClassCastException()
        }
        var factory: InstanceFactory? = null
        var reflective: ReflectiveConstructor? = null
        try {
            val declaredConstructor: AccessibleObject = rawType.getDeclaredConstructor()
            if (!declaredConstructor.isAccessible) {
                (secondary as ReflectionAccess).makeAccessible(declaredConstructor)
            }
            reflective = ReflectiveConstructor(2, declaredConstructor)
        } catch (e: NoSuchMethodException) {
        }
        if (reflective != null) {
            return reflective
        }
        if (Collection::class.java.isAssignableFrom(rawType)) {
            // The more specific interfaces are tested first, such as SortedSet before Set and
            // ConcurrentNavigableMap before ConcurrentMap. Each of these is a subtype of the later
            // one, so reversing the order would never pick them.
            if (SortedSet::class.java.isAssignableFrom(rawType)) {
                factory = ApiRequestRunner(0)
            } else if (EnumSet::class.java.isAssignableFrom(rawType)) {
                factory = ReflectiveConstructor(3, type)
            } else if (Set::class.java.isAssignableFrom(rawType)) {
                factory = LetterPoolHolder(1)
            } else if (Queue::class.java.isAssignableFrom(rawType)) {
                factory = ApiRequestRunner(1)
            } else {
                factory = LetterPoolHolder(2)
            }
        } else if (Map::class.java.isAssignableFrom(rawType)) {
            if (ConcurrentNavigableMap::class.java.isAssignableFrom(rawType)) {
                factory = ApiRequestRunner(2)
            } else if (ConcurrentMap::class.java.isAssignableFrom(rawType)) {
                factory = MapFactory(28)
            } else if (SortedMap::class.java.isAssignableFrom(rawType)) {
                factory = SortedMapFactory()
            } else {
                // Only a parameterized Map declares its key type. A raw Map or one with String
                // keys uses LetterPoolHolder(0), while `Map<Int, String>` sets `nonStringKeys` and
                // uses MapFactory(29).
                var nonStringKeys = false
                if (type is ParameterizedType) {
                    val keyType = type.actualTypeArguments[0]
                    val canonicalKey = TypeResolver.canonicalize(keyType)
                    val keyClass = TypeResolver.rawTypeOf(canonicalKey)
                    canonicalKey.hashCode()
                    nonStringKeys = !String::class.java.isAssignableFrom(keyClass)
                }
                factory = if (nonStringKeys) MapFactory(29) else LetterPoolHolder(0)
            }
        }
        if (factory != null) {
            return factory
        }
        return SessionHolder(rawType, type)
    }

    /**
     * Kind 13 shows the wrapped map and kind 21 shows the lower and upper bounds. Every other kind
     * uses the default Object form.
     */
    override fun toString(): String {
        return when (kind) {
            13 -> (primary as Map<*, *>).toString()
            21 -> "Bounds{lower=" + (primary as BoundsHolder) + " upper=" + (secondary as BoundsHolder) + "}"
            else -> super.toString()
        }
    }

    /**
     * Copies the HashMap in `primary` into an unmodifiable map once and returns that same copy
     * afterward. Changes made to `primary` after the first call are not reflected. The lock keeps
     * two threads from building separate copies.
     */
    @Synchronized
    fun snapshot(): Map<*, *> {
        if ((secondary as Map<*, *>?) == null) {
            secondary = Collections.unmodifiableMap(HashMap(primary as HashMap<*, *>))
        }
        return secondary as Map<*, *>
    }

    /**
     * A CancellationException from target kind 2 is logged at debug level. Any other error or
     * target is logged as a warning with the target's name. Kind 20 uses the single-node tag and
     * other kinds the dual-node tag.
     */
    override fun onSurfaceError(error: Throwable) {
        when (kind) {
            20 -> {
                val target = (primary as SurfaceRequestInfo).targetKind
                if (target == 2 && error is CancellationException) {
                    AlphaKt.debug("SurfaceProcessorNode", "Downstream VideoCapture failed to provide Surface.")
                } else {
                    AlphaKt.warn(
                        "SurfaceProcessorNode",
                        "Downstream node failed to provide Surface. Target: " + ConfirmDialogHolder.targetName(target), error
                    )
                }
                return
            }
            else -> {
                val target = (primary as SurfaceRequestInfo).targetKind
                if (target == 2 && error is CancellationException) {
                    AlphaKt.debug("DualSurfaceProcessorNode", "Downstream VideoCapture failed to provide Surface.")
                } else {
                    AlphaKt.warn(
                        "DualSurfaceProcessorNode",
                        "Downstream node failed to provide Surface. Target: " + ConfirmDialogHolder.targetName(target), error
                    )
                }
                return
            }
        }
    }

    /**
     * Handles come from the AtomicLong in `secondary`, so concurrent callers get distinct values
     * without locking. The map put then makes the object reachable through `get`.
     */
    fun insert(obj: Any): Long {
        // Handles start at one and advance by two, so every handle is odd.
        val handle = (secondary as AtomicLong).getAndAdd(2L)
        (primary as ConcurrentHashMap<Long, Any>)[handle] = obj
        return handle
    }

    /**
     * Reads ImageView attributes for `defStyleAttr`. A source drawable is loaded from index 1 only
     * if the view has none yet and a resource id is present. The tint list and tint mode, at
     * indexes 2 and 3, are applied only when set. The attributes are recycled in `finally`, even
     * if loading throws.
     */
    fun loadFromAttributes(defStyleAttr: Int) {
        val view = primary as ImageView
        val attributes = SessionHolder.obtain(view.context, null, AttrLoader.imageViewAttrs, defStyleAttr)
        val array = attributes.typedArray as TypedArray
        try {
            var drawable: Drawable? = view.drawable
            if (drawable == null) {
                val resourceId = array.getResourceId(1, -1)
                if (resourceId != -1) {
                    drawable = DrawableLoader.load(view.context, resourceId)
                    if (drawable != null) {
                        view.setImageDrawable(drawable)
                    }
                }
            }
            if (array.hasValue(2)) {
                view.imageTintList = attributes.colorStateList(2)
            }
            if (array.hasValue(3)) {
                view.imageTintMode = DrawableModes.parseTintMode(array.getInt(3, -1), null)
            }
        } finally {
            attributes.recycle()
        }
    }

    /**
     * Kind 11 destroys every context recorded by `createEglContext`. Other kinds destroy only the
     * cached context, if one was created.
     */
    @Throws(GlException::class)
    fun releaseContexts(display: EGLDisplay) {
        when (kind) {
            11 -> {
                val contexts = secondary as ArrayList<*>
                for (i in 0 until contexts.size) {
                    GlHelper.destroyContext(contexts[i] as EGLContext, display)
                }
                return
            }
            else -> {
                val context = secondary as EGLContext?
                if (context != null) {
                    GlHelper.destroyContext(context, display)
                }
                return
            }
        }
    }

    /**
     * Leaves both slots null; `flag` is not used.
     */
    constructor(kind: Int, flag: Boolean) {
        this.kind = kind
    }

    /**
     * Used by the surface-processor roles: `primary` holds the request whose target kind is
     * checked in `onSurfaceError`, and `secondary` holds the node holder used by `invoke`.
     */
    constructor(target: Any?, request: SurfaceRequestInfo, kind: Int) {
        this.kind = kind
        secondary = target
        primary = request
    }

    constructor(kind: Int) {
        this.kind = kind
        // Each listed kind gets the slot contents its methods expect. Kind 1 gets a handle map
        // with a counter starting at 1, kind 11 gets an empty share context and a context list,
        // and kind 12 wraps a kind-11 instance. Any unlisted kind gets a SparseIntArray and the
        // default spec.
        when (kind) {
            1 -> {
                primary = ConcurrentHashMap<Long, Any>()
                secondary = AtomicLong(1L)
                return
            }
            5 -> {
                primary = HashMap<Any?, Any?>()
                return
            }
            9 -> {
                primary = ObjectMap()
                secondary = ObjectMap()
                return
            }
            10 -> {
                primary = LetterPoolHolder(7)
                secondary = ItemList(16)
                return
            }
            11 -> {
                primary = EGL14.EGL_NO_CONTEXT
                secondary = ArrayList<EGLContext>()
                return
            }
            12 -> {
                primary = LocationShareFormatter(11)
                return
            }
            // Kind 18 starts with an idle animated value at 0 in `secondary` and no job in
            // `primary`, which is the state `animateOffset` expects.
            18 -> {
                val converter = Animation.floatConverter
                val zero = 0.0f
                secondary = AnimatedValue(
                    converter, zero, converter.toVector.invoke(zero) as VectorValue, Long.MIN_VALUE, Long.MIN_VALUE, false
                )
                return
            }
            else -> {
                val defaults = DefaultSpec.DEFAULT
                primary = SparseIntArray()
                secondary = defaults
                return
            }
        }
    }

    /**
     * Kind 26, used by `applyImageTint` and `loadFromAttributes`; `secondary` starts null, meaning
     * no tint.
     */
    constructor(view: ImageView) {
        kind = 26
        primary = view
    }

    /**
     * Kind 13, used by `newConstructor`: the map holds per-type creators, and the shared
     * ReflectionAccess makes constructors accessible.
     */
    constructor(map: Map<*, *>) {
        kind = 13
        secondary = ReflectionAccess.INSTANCE
        primary = map
    }

    /**
     * Kind 29 keeps the given context and a null `secondary`, so `findBackendFactory` builds its
     * map on first use. Other kinds store the application context with a DeviceInfoStateHolder for
     * `provide`.
     */
    constructor(context: Context, kind: Int) {
        this.kind = kind
        when (kind) {
            29 -> {
                secondary = null
                primary = context
                return
            }
            else -> {
                val provider = DeviceInfoStateHolder(3)
                primary = context.applicationContext
                secondary = provider
                return
            }
        }
    }

    /**
     * Kind 17, used by `equivalent` and `evictExhausted`, with an empty per-key counter.
     */
    constructor(items: Items) {
        kind = 17
        primary = items
        secondary = CountMap()
    }

    /**
     * Kind 6 pairs the crypto info with a pattern created with both values 0.
     */
    constructor(info: MediaCodec.CryptoInfo) {
        kind = 6
        primary = info
        secondary = MediaCodec.CryptoInfo.Pattern(0, 0)
    }

    /**
     * Kind 21 holds the lower and upper bounds shown by `toString`.
     */
    constructor(bounds: WindowInsetsAnimation.Bounds) {
        kind = 21
        primary = BoundsHolder.of(bounds.lowerBound)
        secondary = BoundsHolder.of(bounds.upperBound)
    }

    /**
     * Kind 2 keeps the owner in `secondary` and an observer created for it in `primary`.
     */
    constructor(owner: StateOwner) {
        kind = 2
        secondary = owner
        primary = StateOwnerObserver(owner)
    }
}
