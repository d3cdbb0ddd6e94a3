// A copy of library code (not built): the library bodies that R8 merged into support.ServiceHelper, moved
// here unchanged (play-services Api.AbstractClientBuilder, activity ActivityResultContract, compose runtime,
// ui, foundation lazy lists and text internals, collection array helpers, savedstate bundle reads). The
// built libraries hold them. ServiceHelper keeps the app's requests.
package support

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Looper
import api.ApiClient
import api.MyFeed
import borders.BorderModifiers
import callbacks.CallbackOwner
import callbacks.CallbackRegistry
import callbacks.FunctionCallback
import chat.bipe.app.R
import clients.ConnectionListener
import collection.IntObjectMap
import collectionutil.ArrayCopy
import collectionutil.BuilderCollection
import collectionutil.ModifierClips
import app.compose.state.ComposableLambda
import composition.ComposableLambdas
import coroutines.Continuation
import coroutines.ContinuationImpl
import defaults.DefaultContent
import direction.LayoutDirection
import effects.EffectLambda
import events.ResultEvent
import fonts.FontWeight
import functions.Lambda1
import gestures.Orientation
import graphics.ImageBitmap
import holders.ContentHolder
import holders.HolderContentLambda
import hosting.HolderRestartLambda
import imaging.ImageMeasurePolicy
import imaging.ImageRestartLambda
import java.io.ByteArrayOutputStream
import java.io.IOException
import java.io.InputStream
import kotlin.math.min
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import lambdas.SemanticsLambda
import layout.ContentScale
import layout.ContentScales
import layout.Measurable
import layout.MeasurePolicy
import lazyitems.ItemKeyProvider
import lazyitems.MeasuredItem
import lazylist.LazyItemProvider
import material.TextComponent
import material.Typography
import material.TypographyLocals
import news.NewsState
import nodes.NodeOps
import painters.BitmapPainters
import painting.BitmapPainter
import painting.Painter
import parsing.DigitTable
import paths.PathSegments
import app.intent.AppUtils
import resources.StringResources
import restart.ComposableRestartLambda
import runtime.ComposeRuntime
import app.compose.runtime.Composer
import runtime.ComposerHelpers
import runtime.MutableState
import runtime.ProvidableLocal
import runtime.RuntimeToken
import runtime.SnapshotMutableState
import semantics.SemanticsModifiers
import semantics.SyncResult
import services.ConnectionCallbacks
import services.ConnectionFailedListener
import services.ServiceClient
import settings.ClientSettings
import shapes.RoundedShapes
import shared.SharedInstance
import streams.CloseableSource
import styles.StyleSet
import text.AnnotatedRange
import text.AnnotatedText
import text.MarkedAnnotation
import text.TextRanges
import text.TextStyle
import theme.AppColors
import themes.ThemeLocals
import ui.Alignment
import ui.Alignments
import ui.ItemAlignment
import ui.Modifier
import ui.ModifierCompanion
import ui.ModifierMaterializer

    abstract fun createIntent(context: Context, parameter: Any?): Intent
    abstract fun onActivityResult(intent: Intent, requestCode: Int): Any
    abstract fun onError(throwable: Throwable)
    abstract fun onResult(result: ResultEvent)

    /**
     * Hands off to buildClient with both listeners cast to ConnectionListener; an argument whose
     * class doesn't implement ConnectionListener makes the cast throw ClassCastException before
     * buildClient runs.
     */
    open fun createClient(
        context: Context,
        looper: Looper,
        settings: ClientSettings,
        options: Any?,
        callbacks: ConnectionCallbacks,
        failedListener: ConnectionFailedListener,
    ): ServiceClient = buildClient(
        context,
        looper,
        settings,
        options,
        callbacks as ConnectionListener,
        failedListener as ConnectionListener,
    )

    /**
     * Throws UnsupportedOperationException unless a subclass overrides it, so createClient also
     * throws unless one of the two is overridden.
     */
    open fun buildClient(
        context: Context,
        looper: Looper,
        settings: ClientSettings,
        options: Any?,
        connectionListener: ConnectionListener,
        failureListener: ConnectionListener,
    ): ServiceClient = throw UnsupportedOperationException("buildClient must be implemented")

    /**
     * Null by default; subclasses may return a SyncResult.
     */
    open fun onPackageChanged(context: Context, input: Any?): SyncResult? = null

        @JvmField
        var instance: SharedInstance? = null

        /**
         * Clears the half-open range fromIndex until toIndex; an empty or reversed range changes
         * nothing, and an index outside the array throws ArrayIndexOutOfBoundsException.
         */
        @JvmStatic
        fun fillNulls(array: Array<Any?>, fromIndex: Int, toIndex: Int) {
            for (i in fromIndex until toIndex) {
                array[i] = null
            }
        }

        /**
         * Combines the entries of styles named by keys. With no style: null keys or an empty array
         * give null, one key gives that entry itself (null if absent), and several keys give a new
         * StyleSet with each entry added in order. With a style, the entries are added to that
         * same object, so the caller's StyleSet is changed and returned; null or empty keys return
         * it untouched. A value in styles that isn't a StyleSet makes the cast throw.
         */
        @JvmStatic
        fun mergeStyles(style: StyleSet?, keys: Array<String>?, styles: Map<String, *>): StyleSet? {
            if (style == null) {
                if (keys == null) {
                    return null
                }
                if (keys.size == 1) {
                    return styles[keys[0]] as StyleSet?
                }
                if (keys.size > 1) {
                    val combined = StyleSet()
                    for (key in keys) {
                        combined.add(styles[key] as StyleSet?)
                    }
                    return combined
                }
            } else {
                if (keys != null && keys.size == 1) {
                    style.add(styles[keys[0]] as StyleSet?)
                    return style
                }
                if (keys != null && keys.size > 1) {
                    for (key in keys) {
                        style.add(styles[key] as StyleSet?)
                    }
                }
            }
            return style
        }

        /**
         * Saturates instead of wrapping: 3_000_000_000L gives Int.MAX_VALUE and -3_000_000_000L
         * gives Int.MIN_VALUE, where toInt alone would keep only the low 32 bits.
         */
        @JvmStatic
        fun toIntClamped(long: Long): Int = when {
            long > Int.MAX_VALUE -> Int.MAX_VALUE
            long < Int.MIN_VALUE -> Int.MIN_VALUE
            else -> long.toInt()
        }

        @JvmStatic
        fun scale(modifier: Modifier, scaleX: Float, scaleY: Float): Modifier {
            // Both factors at 1 mean no scaling, so the same modifier instance comes back;
            // otherwise the two factors go to androidx.compose.ui.graphics.a_2.c with the
            // remaining arguments fixed.
            if (scaleX == 1.0f && scaleY == 1.0f) {
                return modifier
            }
            return androidx.compose.ui.graphics.a_2.c(modifier, scaleX, scaleY, 0.0f, 0.0f, 0.0f, 0.0f, null, 524284)
        }

        /**
         * Parses an optionally negative decimal number made of ASCII digits only; returns null when it
         * is malformed or does not fit into an [Int].
         */
        @JvmStatic
        fun parseIntOrNull(str: String): Int? {
            // Stays null unless the loop reaches the end of str with every character accepted, so
            // any early break yields null.
            var parsed: Long? = null
            if (str.isNotEmpty()) {
                // A leading minus only moves the start; "-" alone leaves start equal to the length
                // and returns null. Only '-' is handled as a sign.
                val start = if (str[0] == '-') 1 else 0
                if (start != str.length) {
                    var index = start + 1
                    val first = str[start]
                    // Characters at or above U+0080 get -1 without touching the table, so the
                    // table is indexed by ASCII codes only; only looked-up values 0 to 9 count as
                    // digits.
                    val firstDigit: Int = if (first < '\u0080') DigitTable.VALUES[first.code].toInt() else -1
                    if (firstDigit >= 0 && firstDigit < 10) {
                        // Accumulates negatively so that Long.MIN_VALUE stays representable.
                        var accumulator = -firstDigit.toLong()
                        val radix = 10L
                        // The accumulator must stay at or above this before it is multiplied by
                        // 10, or the product would pass Long.MIN_VALUE.
                        val limit = Long.MIN_VALUE / radix
                        while (true) {
                            if (index >= str.length) {
                                // A negative input keeps the negative total; a positive one is
                                // negated, except Long.MIN_VALUE, which has no positive
                                // counterpart and so leaves parsed null.
                                if (start != 0) {
                                    parsed = accumulator
                                } else if (accumulator != Long.MIN_VALUE) {
                                    parsed = -accumulator
                                }
                                break
                            }
                            val c = str[index]
                            index++
                            val digit: Int = if (c < '\u0080') DigitTable.VALUES[c.code].toInt() else -1
                            if (digit < 0 || digit >= 10 || accumulator < limit) {
                                break
                            }
                            val shifted = accumulator * radix
                            // Guards the subtraction: shifted - digit would fall below
                            // Long.MIN_VALUE exactly when shifted is less than digit +
                            // Long.MIN_VALUE.
                            if (shifted < digit + Long.MIN_VALUE) {
                                break
                            }
                            accumulator = shifted - digit
                        }
                    }
                }
            }
            // The Long is narrowed only if it survives the round trip: "-2147483648" gives
            // Int.MIN_VALUE, while "2147483648" parses to 2147483648L, whose toInt is -2147483648,
            // so the mismatch returns null.
            return if (parsed != null && parsed == parsed.toInt().toLong()) parsed.toInt() else null
        }

        @JvmStatic
        fun painterImage(
            painter: Painter,
            contentDescription: String?,
            modifier: Modifier,
            alignment: Alignment?,
            contentScale: ContentScale?,
            alpha: Float,
            composer: Composer,
            changed: Int,
            defaults: Int,
        ) {
            // Opens a restart group; the matching endRestartGroup below, when it returns a scope,
            // gets an update block that reruns this call with the resolved arguments.
            composer.startRestartGroup(1142754848)
            // Each pair of bits records whether a parameter changed since the last composition.
            var dirty = if ((changed and 6) == 0) {
                (if (composer.changedInstance(painter)) 4 else 2) or changed
            } else {
                // Bits the caller already set for the painter are kept, and the composer isn't
                // asked.
                changed
            }
            // The same two-bit scheme for the next parameters: 32 or 16 for contentDescription,
            // 256 or 128 for modifier, the higher value meaning changed.
            if ((changed and 0x30) == 0) {
                dirty = dirty or (if (composer.changed(contentDescription)) 32 else 16)
            }
            if ((changed and 0x180) == 0) {
                dirty = dirty or (if (composer.changed(modifier)) 256 else 128)
            }
            // A set bit in defaults means the caller left alignment unspecified; its pair is then
            // marked with both bits without asking the composer, and the body swaps in
            // Alignments.center. contentScale (bit 0x10, to ContentScales.fit) and alpha (bit
            // 0x20, to 1.0f) follow the same scheme.
            val alignmentDefault = defaults and 8
            var resolvedAlignment: Alignment? = alignment
            if (alignmentDefault != 0) {
                dirty = dirty or 0xc00
            } else if ((changed and 0xc00) == 0) {
                dirty = dirty or (if (composer.changed(alignment)) 2048 else 1024)
            }
            val scaleDefault = defaults and 0x10
            if (scaleDefault != 0) {
                dirty = dirty or 0x6000
            } else if ((changed and 0x6000) == 0) {
                dirty = dirty or (if (composer.changed(contentScale)) 16384 else 8192)
            }
            val alphaDefault = defaults and 0x20
            if (alphaDefault != 0) {
                dirty = dirty or 0x30000
            } else if ((changed and 0x30000) == 0) {
                dirty = dirty or (if (composer.changedFloat(alpha)) 131072 else 65536)
            }
            // The pair at 0x180000 has no parameter in this signature; it is filled from defaults
            // bit 0x40 or from composer.changed(null).
            if ((defaults and 0x40) != 0) {
                dirty = dirty or 0x180000
            } else if ((changed and 0x180000) == 0) {
                dirty = dirty or (if (composer.changed(null)) 1048576 else 524288)
            }
            val resolvedScale: ContentScale?
            var resolvedAlpha = alpha
            // shouldExecute gets bit 0 of dirty and whether the masked bits differ from the
            // pattern they take when every checked parameter reported unchanged (2 + 16 + 128 +
            // 1024 + 8192 + 65536 + 524288); when it answers false the else branch skips the whole
            // group.
            if (composer.shouldExecute(dirty and 1, (dirty and 0x92493) != 599186)) {
                if (alignmentDefault != 0) {
                    resolvedAlignment = Alignments.center
                }
                resolvedScale = if (scaleDefault != 0) ContentScales.fit else contentScale
                if (alphaDefault != 0) {
                    resolvedAlpha = 1.0f
                }
                var semanticsModifier: Modifier = ModifierCompanion.INSTANCE
                val empty = ComposerHelpers.empty
                // Semantics are attached only when there is a description; each branch opens its
                // own replace group, so switching between null and non-null doesn't reuse the
                // other branch's remembered slot.
                if (contentDescription != null) {
                    composer.startReplaceGroup(1899234820)
                    // True only when the contentDescription bits read 32, the changed value; then
                    // the remembered SemanticsLambda is rebuilt with the new text, otherwise the
                    // earlier one is reused.
                    val descriptionChanged = (dirty and 0x70) == 32
                    var semanticsBlock = composer.rememberedValue()
                    if (descriptionChanged || semanticsBlock === empty) {
                        semanticsBlock = SemanticsLambda(contentDescription, 5)
                        composer.updateRememberedValue(semanticsBlock)
                    }
                    semanticsModifier = SemanticsModifiers.semantics(semanticsModifier, false, semanticsBlock as Lambda1)
                    composer.end(false)
                } else {
                    composer.startReplaceGroup(1899393602)
                    composer.end(false)
                }
                // The drawing modifier wraps the caller's modifier followed by the semantics
                // modifier, clipped, together with the painter and the resolved alignment, scale
                // and alpha.
                val paintModifier = androidx.compose.ui.draw.a_2.d(
                    ModifierClips.clip(modifier.then(semanticsModifier)),
                    painter,
                    resolvedAlignment,
                    resolvedScale,
                    resolvedAlpha,
                    null,
                    2,
                )
                // Remembered once: the first composition stores ImageMeasurePolicy.INSTANCE and
                // later ones read it back from the same slot, which holds only while the
                // remembered reads keep the same order.
                var measurePolicy = composer.rememberedValue()
                if (measurePolicy === empty) {
                    measurePolicy = ImageMeasurePolicy.INSTANCE
                    composer.updateRememberedValue(measurePolicy)
                }
                val policy = measurePolicy as MeasurePolicy
                val keyHash = composer.compoundKeyHash.hashCode()
                val materialized = ModifierMaterializer.materialize(composer, paintModifier)
                val localMap = composer.currentCompositionLocalMap()
                val factory = NodeOps.create
                // A new layout node is created while inserting and the existing one reused
                // otherwise; the three updateNode calls then push the measure policy, the
                // composition locals and the materialized modifier into it.
                composer.startReusableNode()
                if (composer.inserting) {
                    composer.createNode(factory)
                } else {
                    composer.useNode()
                }
                ComposeRuntime.updateNode(policy, composer, NodeOps.setMeasurePolicy)
                ComposeRuntime.updateNode(localMap, composer, NodeOps.setLocalMap)
                ComposeRuntime.updateNode(materialized, composer, NodeOps.setModifier)
                val hashSetter = NodeOps.setCompositeKeyHash
                // The key hash is pushed only for a new node or when the remembered value differs
                // from the current hash.
                if (composer.inserting || composer.rememberedValue() != keyHash) {
                    org.gallarel.rustcomponents.sdk.a_2.v(keyHash, composer, keyHash, hashSetter)
                }
                composer.end(true)
            } else {
                // Skipping leaves the group as it was; resolvedScale takes the passed contentScale
                // so the restart lambda still gets every argument, alignment and alpha already
                // holding theirs.
                composer.skipToGroupEnd()
                resolvedScale = contentScale
            }
            composer.endRestartGroup()?.let { scope ->
                scope.updateBlock = ImageRestartLambda(
                    painter,
                    contentDescription,
                    modifier,
                    resolvedAlignment,
                    resolvedScale,
                    resolvedAlpha,
                    changed,
                    defaults,
                )
            }
        }

        @JvmStatic
        fun bitmapImage(
            bitmap: ImageBitmap,
            contentDescription: String?,
            modifier: Modifier,
            contentScale: ContentScale?,
            composer: Composer,
            changed: Int,
            defaults: Int,
        ) {
            // Alignment is always center here; the caller can't pass one.
            val alignment = Alignments.center
            val resolvedScale = if ((defaults and 0x10) != 0) ContentScales.fit else contentScale
            // Defaults bit 0x80 picks filter quality 1, otherwise 0, for the painter built below.
            val filterQuality = if ((defaults and 0x80) != 0) 1 else 0
            // The painter is rebuilt when the composer reports a new bitmap or on the first
            // composition; otherwise the remembered BitmapPainter is reused, so painterImage sees
            // the same painter instance across recompositions with one bitmap.
            val bitmapChanged = composer.changed(bitmap)
            var painter = composer.rememberedValue()
            if (bitmapChanged || painter === ComposerHelpers.empty) {
                painter = BitmapPainters.create(bitmap, filterQuality)
                composer.updateRememberedValue(painter)
            }
            // The mask drops bits 0 to 3, so painterImage asks the composer about the painter
            // itself instead of reusing bits the caller set for bitmap; defaults is 0 because
            // alignment, scale and alpha are already resolved.
            painterImage(
                painter as BitmapPainter,
                contentDescription,
                modifier,
                alignment,
                resolvedScale,
                1.0f,
                composer,
                changed and 0x3ffff0,
                0,
            )
        }

        @JvmStatic
        fun provideContentHolder(
            modifier: Modifier,
            local: ProvidableLocal,
            content: ComposableLambda,
            composer: Composer,
            changed: Int,
        ) {
            // DefaultContent.content is handled like a parameter: its pair at 0x180 comes from
            // changedInstance like the others.
            val defaultContent = DefaultContent.content
            composer.startRestartGroup(-714464401)
            var dirty = if ((changed and 6) == 0) {
                (if (composer.changed(modifier)) 4 else 2) or changed
            } else {
                changed
            }
            if ((changed and 0x30) == 0) {
                dirty = dirty or (if (composer.changed(local)) 32 else 16)
            }
            if ((changed and 0x180) == 0) {
                dirty = dirty or (if (composer.changedInstance(defaultContent)) 256 else 128)
            }
            if ((changed and 0xc00) == 0) {
                dirty = dirty or (if (composer.changedInstance(content)) 2048 else 1024)
            }
            // The same test as in painterImage, with 1170 (2 + 16 + 128 + 1024) as the pattern
            // when modifier, local, default content and content all reported unchanged.
            if (composer.shouldExecute(dirty and 1, (dirty and 0x493) != 1170)) {
                // A MutableState starting at null under the structural policy is created on the
                // first composition and read back afterwards, so it outlives recompositions of
                // this group.
                var state = composer.rememberedValue()
                if (state === ComposerHelpers.empty) {
                    val policy = RuntimeToken.structuralPolicy
                    val created = SnapshotMutableState(null, policy)
                    composer.updateRememberedValue(created)
                    state = created
                }
                val mutableState = state as MutableState
                // Shifting right by 6 moves the default content's pair from bits 7 and 8 to bits 1
                // and 2, where rememberContentHolder reads its content parameter.
                val holder = rememberContentHolder(defaultContent, composer, (dirty shr 6) and 0xe)
                // The holder is provided through local while the remembered HolderContentLambda
                // composes the content with modifier and the state.
                ComposeRuntime.provideLocal(
                    local.provides(holder),
                    ComposableLambdas.remember(274270255, HolderContentLambda(modifier, mutableState, content, holder), composer),
                    composer,
                    56,
                )
            } else {
                composer.skipToGroupEnd()
            }
            composer.endRestartGroup()?.let { scope ->
                scope.updateBlock = HolderRestartLambda(modifier, local, content, changed)
            }
        }

        @JvmStatic
        fun insertPair(array: Array<Any?>, index: Int, first: Any?, second: Any?): Array<Any?> {
            // The result is two longer; the pair goes at index and index + 1, and copyInto is
            // given index + 2 as the target for the elements from index to the end.
            val result = arrayOfNulls<Any?>(array.size + 2)
            ArrayCopy.copyIntoWithDefaults(0, index, 6, array, result)
            ArrayCopy.copyInto(index + 2, index, array.size, array, result)
            result[index] = first
            result[index + 1] = second
            return result
        }

        @JvmStatic
        fun removePair(index: Int, array: Array<Any?>): Array<Any?> {
            // The inverse of insertPair: the elements from index + 2 on are copied down to index,
            // dropping the pair. An array shorter than 2 makes arrayOfNulls throw
            // NegativeArraySizeException.
            val result = arrayOfNulls<Any?>(array.size - 2)
            ArrayCopy.copyIntoWithDefaults(0, index, 6, array, result)
            ArrayCopy.copyInto(index, index + 2, array.size, array, result)
            return result
        }

        @JvmStatic
        fun removeAt(index: Int, array: Array<Any?>): Array<Any?> {
            // Like removePair for one slot; an empty array makes arrayOfNulls throw
            // NegativeArraySizeException.
            val result = arrayOfNulls<Any?>(array.size - 1)
            ArrayCopy.copyIntoWithDefaults(0, index, 6, array, result)
            ArrayCopy.copyInto(index, index + 1, array.size, array, result)
            return result
        }

        @JvmStatic
        fun rangeToString(array: Array<Any?>, offset: Int, length: Int, collection: BuilderCollection): String {
            // The capacity is a first guess of three characters per element plus brackets; the
            // StringBuilder grows past it as needed.
            val builder = StringBuilder(length * 3 + 2)
            builder.append("[")
            for (i in 0 until length) {
                if (i > 0) {
                    builder.append(", ")
                }
                val element = array[offset + i]
                // An element that is the collection itself prints as "(this Collection)" instead
                // of its own text; a null element appends "null", so [x, null] prints "[x, null]".
                if (element === collection) {
                    builder.append("(this Collection)")
                } else {
                    builder.append(element)
                }
            }
            return builder.append("]").toString()
        }

        @JvmStatic
        fun registerCallback(registry: CallbackRegistry, owner: CallbackOwner, block: Lambda1) {
            // Wraps block in a FunctionCallback before registering it for owner.
            registry.register(owner, FunctionCallback(block))
        }

        @JvmStatic
        fun rememberContentHolder(content: ComposableLambda, composer: Composer, changed: Int): ContentHolder {
            // Reads the content pair (mask 0xe): 0 gives 6 after the xor and asks the composer; 2,
            // unchanged, gives 4, so neither test passes and the holder is kept; 4, changed, fails
            // the first test but passes (changed and 6) == 4 and rebuilds; 6 gives 0 and rebuilds
            // only on the first composition.
            val contentChanged = (((changed and 0xe) xor 6) > 4 && composer.changed(content)) || (changed and 6) == 4
            var remembered = composer.rememberedValue()
            val empty = ComposerHelpers.empty
            if (contentChanged || remembered === empty) {
                remembered = ContentHolder(content)
                composer.updateRememberedValue(remembered)
            }
            val holder = remembered as ContentHolder
            // A newly built holder differs from the one the composer saw last, which rebuilds the
            // remembered EffectLambda around it; an unchanged holder keeps the old one.
            val holderChanged = composer.changed(holder)
            var effectBlock = composer.rememberedValue()
            if (holderChanged || effectBlock === empty) {
                effectBlock = EffectLambda(11, holder)
                composer.updateRememberedValue(effectBlock)
            }
            ComposeRuntime.effect(holder, effectBlock as Lambda1, composer)
            return holder
        }

        @JvmStatic
        fun requireSizeAndStep(size: Int, step: Int) {
            // Both must be positive; when they are equal the message names size only: size 0 and
            // step 0 give "size 0 must be greater than zero.", size 3 and step -1 give the
            // two-value message.
            if (size <= 0 || step <= 0) {
                throw IllegalArgumentException(
                    if (size == step) "size $size must be greater than zero."
                    else "Both size $size and step $step must be greater than zero."
                )
            }
        }

        @JvmStatic
        fun toIntExact(value: Long): Int {
            val intValue = value.toInt()
            // Guava's checkArgument throws IllegalArgumentException when the narrowed value
            // differs, filling %s: 3000000000L gives "Out of range: 3000000000".
            com.google.common.base.Preconditions.checkArgument(intValue.toLong() == value, "Out of range: %s", value)
            return intValue
        }

        @JvmStatic
        fun closeQuietly(closeable: CloseableSource?) {
            if (closeable != null) {
                try {
                    // Only IOException is swallowed; any other exception from close still
                    // propagates, and a null source is skipped.
                    closeable.close()
                } catch (e: IOException) {
                }
            }
        }

        @JvmStatic
        fun equalsNullable(a: Any?, b: Any?): Boolean {
            // Identity first, so two nulls are equal; equals is called only on a non-null a, so
            // null against a non-null value gives false.
            return a === b || (a != null && a == b)
        }

        /**
         * Big-endian, byte1 highest: 0x12, 0x34, 0x56, 0x78 give 0x12345678. The lower three are
         * masked with 0xFF so a byte of -1 contributes 0xFF instead of sign-extended ones; byte1
         * needs no mask because the shift by 24 pushes its extended bits out of the Int.
         */
        @JvmStatic
        fun bytesToInt(
            byte1: Byte,
            byte2: Byte,
            byte3: Byte,
            byte4: Byte,
        ): Int = byte1.toInt() shl 24 or
            ((byte2.toInt() and 0xFF) shl 16) or
            ((byte3.toInt() and 0xFF) shl 8) or
            (byte4.toInt() and 0xFF)

        @JvmStatic
        fun measureItem(
            provider: LazyItemProvider,
            index: Int,
            constraints: Long,
            keys: ItemKeyProvider,
            offset: Long,
            alignment: ItemAlignment,
            direction: LayoutDirection,
            span: Int,
            cache: IntObjectMap,
        ): MeasuredItem {
            val orientation = Orientation.Vertical
            val key = keys.keyAt(index)
            // Results are cached per index: a hit returns the stored list without measuring, a
            // miss measures every measurable of that item with constraints and stores the list
            // under index first.
            var placeables = cache.get(index) as List<*>?
            if (placeables == null) {
                val measurables = provider.measurablesAt(index)
                val size = measurables.size
                val measured = ArrayList<Any?>(size)
                for (i in 0 until size) {
                    measured.add((measurables[i] as Measurable).measure(constraints))
                }
                cache.set(index, measured)
                placeables = measured
            }
            return MeasuredItem(index, span, placeables, offset, key, alignment, direction)
        }

        /**
         * Gives the last value reached from origin toward end in steps of step. Origin 0, end 10,
         * step 3: end mod 3 is 1, origin mod 3 is 0, difference 1, so 9. Origin 10, end 0, step
         * -3: origin mod 3 is 1, end mod 3 is 0, difference 1, so 1. Remainders are shifted into 0
         * until the step so negative inputs work as true modulo.
         */
        @JvmStatic
        fun alignDownToStep(origin: Int, end: Int, step: Int): Int {
            if (step > 0) {
                if (origin < end) {
                    val endRemainder = end % step
                    val endMod = if (endRemainder < 0) endRemainder + step else endRemainder
                    val originRemainder = origin % step
                    val difference = (endMod - (if (originRemainder < 0) originRemainder + step else originRemainder)) % step
                    return end - (if (difference < 0) difference + step else difference)
                }
            } else {
                // A zero step throws; a negative one continues below.
                if (step >= 0) throw IllegalArgumentException("Step is zero.")
                if (origin > end) {
                    val positiveStep = -step
                    val originRemainder = origin % positiveStep
                    val originMod = if (originRemainder < 0) originRemainder + positiveStep else originRemainder
                    val endRemainder = end % positiveStep
                    val difference =
                        (originMod - (if (endRemainder < 0) endRemainder + positiveStep else endRemainder)) % positiveStep
                    return (if (difference < 0) difference + positiveStep else difference) + end
                }
            }
            // Reached when the range runs against the step or has one point, such as a positive
            // step with origin at or past end; end is then returned as is.
            return end
        }

        @JvmStatic
        fun getRequiredBundle(key: String, source: Bundle): Bundle {
            // getBundle yields null both when the key is absent and when its value isn't a Bundle,
            // so both cases throw the same IllegalArgumentException.
            val bundle = source.getBundle(key)
            return bundle ?: throw IllegalArgumentException(
                "No valid saved state was found for the key '" +
                    key + "'. It may be missing, null, or not of the expected type. " +
                    "This can occur if the value was saved with a different type or if " +
                    "the saved state was modified unexpectedly."
            )
        }

        @JvmStatic
        fun hasMarkedAnnotation(text: AnnotatedText): Boolean {
            val length = text.text.length
            val annotations = text.annotations
            if (annotations != null) {
                val size = annotations.size
                for (i in 0 until size) {
                    val range = annotations[i] as AnnotatedRange
                    // Returns true at the first MarkedAnnotation whose range intersects 0 until
                    // the text's length by TextRanges.intersects; other annotation types are
                    // passed over, and null annotations give false.
                    if (range.item is MarkedAnnotation && TextRanges.intersects(0, length, range.start, range.end)) {
                        return true
                    }
                }
            }
            return false
        }

        /**
         * Takes five bits starting at offset: value 180 (0b10110100) with offset 2 gives 45 after
         * the shift and 13 after the mask.
         */
        @JvmStatic
        fun extractBits(value: Int, offset: Int): Int = (value shr offset) and 0x1F

