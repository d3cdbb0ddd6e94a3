/*
 * One class fills several unrelated roles through the interfaces it implements: a ViewModel
 * factory whose overloads all end at e6.b_2.A, a logger that turns install result codes into
 * names, a typeface resolver that tries a family name with a suffix picked from alignment.M, a map
 * supplier, and a wrapper for registrar components. The companion helpers encode bytes and
 * protocol lists, and they provide the createTypeface that both font methods share. Only n reads
 * the constructor's type.
 */
package profileinstaller

import app.compose.i2_2
import app.compose.t_2
import ag.w_2
import android.graphics.Typeface
import android.util.Log
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.viewmodel.c_2
import c0.e_2
import com.google.firebase.components.ComponentRegistrar
import d8.d_2
import k4.k_2
import k4.m_2
import k4.p_2
import media.matroska.i0_2
import og.h_2
import ze.a_2
import java.io.ByteArrayOutputStream
import java.io.EOFException
import java.util.concurrent.ConcurrentHashMap
import kotlin.reflect.KClass

open class ProfileInstallHelper(val type: Int) : i2_2, ViewModelProvider.Factory,
    d_2, k4.o_2, p_2, i0_2, kd.o_2 {

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return e6.b_2.A(modelClass)
    }

    override fun <T : ViewModel> create(modelClass: Class<T>, extras: c_2): T {
        // The extras are ignored, so this overload gives the same result as the single-argument
        // create.
        return create(modelClass)
    }

    override fun <T : ViewModel> create(modelClass: KClass<T>, extras: c_2): T {
        // The KClass is turned into its Java class and passed through the extras overload, so all
        // three overloads reach the same creation.
        return create(modelClass.java, extras)
    }

    override fun f() {
        Log.d("ProfileInstaller", "DIAGNOSTIC_PROFILE_IS_COMPRESSED")
    }

    override fun g(code: Int, detail: Any?) {
        val resultName = when (code) {
            1 -> "RESULT_INSTALL_SUCCESS"
            2 -> "RESULT_ALREADY_INSTALLED"
            3 -> "RESULT_UNSUPPORTED_ART_VERSION"
            4 -> "RESULT_NOT_WRITABLE"
            5 -> "RESULT_DESIRED_FORMAT_UNSUPPORTED"
            6 -> "RESULT_BASELINE_PROFILE_NOT_FOUND"
            7 -> "RESULT_IO_EXCEPTION"
            8 -> "RESULT_PARSE_EXCEPTION"
            10 -> "RESULT_INSTALL_SKIP_FILE_SUCCESS"
            11 -> "RESULT_DELETE_SKIP_FILE_SUCCESS"
            else -> ""
        }
        // Only codes 6, 7 and 8 log at error level, with detail attached as the throwable. Every
        // other code logs at debug level, and a code that isn't in the list logs an empty name.
        if (code == 6 || code == 7 || code == 8) {
            Log.e("ProfileInstaller", resultName, detail as Throwable?)
        } else {
            Log.d("ProfileInstaller", resultName)
        }
    }

    override fun i(alignment: k_2, style: Int): Typeface {
        return createTypeface(null, alignment, style)
    }

    override fun j(
        fontFamily: m_2,
        alignment: k_2,
        style: Int
    ): Typeface {
        val base = fontFamily.d
        // Integer division truncates, so an M of 550 gives level 5 and the "-medium" suffix, while
        // 420 gives level 4 and no suffix.
        val level = alignment.M / 100
        var candidate: String? = base.let {
            if (level in 0..1) "$it-thin"
            else if (2 <= level && level < 4) "$it-light"
            else if (level == 4) null
            else if (level == 5) "$it-medium"
            else if (level in 6..7) null
            else if (8 <= level && level < 11) "$it-black"
            else null
        }
        // Levels 4, 6 and 7 and anything outside 0..10 produce null, so the unsuffixed family name
        // is tried instead.
        if (candidate.isNullOrEmpty()) candidate = base

        // An empty family name builds no candidate and goes straight to the fallback.
        val typeface = if (candidate.isNotEmpty()) createTypeface(candidate, alignment, style) else null
        if (typeface != null) {
            // The candidate is kept only if it differs from both default typefaces for this style.
            // Otherwise the method falls back to the plain family.
            if (typeface != Typeface.create(Typeface.DEFAULT, a_2.n(alignment, style)) &&
                typeface != createTypeface(null, alignment, style)) {
                return typeface
            }
        }
        return createTypeface(fontFamily.d, alignment, style)
    }

    override fun w(): Int = 0
    override fun y(): Int = 0

    override fun l(
        value: Long, negative: t_2,
        nonNegative: t_2, unused: t_2
    ): t_2 {
        // 0 * 1_000_000L is zero, so only the sign matters: -5 picks negative, while 0 and 5 pick
        // nonNegative. The unused parameter is never read.
        return if (value < 0 * 1_000_000L) negative else nonNegative
    }

    override fun n(): Any = when (type) {
        // Type 28 gets a ConcurrentHashMap, and every other type gets an insertion-ordered
        // LinkedHashMap.
        28 -> ConcurrentHashMap<Any, Any>()
        else -> LinkedHashMap<Any, Any>()
    }

    /**
     * Always returns last and ignores value, first and second.
     */
    override fun t(
        value: Long, first: t_2,
        second: t_2, last: t_2
    ): t_2 = last

    fun wrapComponents(registrar: ComponentRegistrar): List<mc.b_2<*>> {
        val result = ArrayList<mc.b_2<*>>()
        // A definition with a non-null a is rebuilt, and e_2(9, name, def) takes the slot of its
        // f. Any other definition is added unchanged, and the registrar's order is kept.
        for (def in registrar.components) {
            val name = def.a
            if (name != null) {
                val step = e_2(9, name, def)
                val wrapped = mc.b_2(name, def.b, def.c, def.d, def.e, step, def.g)
                result.add(wrapped)
            } else {
                result.add(def)
            }
        }
        return result
    }

    companion object {
        @JvmField var defaultInstance: ProfileInstallHelper? = null
        @JvmField var fallbackInstance: ProfileInstallHelper? = null

        @JvmStatic
        fun writeLittleEndian(stream: ByteArrayOutputStream, value: Long, count: Int) {
            for (index in 0 until count) {
                // Bytes are written least significant first: a value of 0x0102 with a count of 2
                // writes 0x02 and then 0x01.
                stream.write((value ushr (index * 8) and 0xFFL).toInt())
            }
        }

        @JvmStatic
        fun toProtocolStrings(protocols: List<w_2>): List<String> {
            // HTTP_1_0 entries are removed by identity before each remaining entry's M is taken as
            // its name.
            val filtered = protocols.filter { it !== w_2.HTTP_1_0 }
            return filtered.map { it.M }
        }

        // Writes each protocol name prefixed by its length byte.
        @JvmStatic
        @Throws(EOFException::class)
        fun encodeProtocols(protocols: List<w_2>): ByteArray {
            val buffer = h_2()
            for (proto in toProtocolStrings(protocols)) {
                buffer.L(proto.length)
                buffer.Q(proto)
            }
            return buffer.p(buffer.N)
        }

        @JvmStatic
        fun createTypeface(
            familyName: String?, alignment: k_2, style: Int
        ): Typeface {
            // Style 0 with alignment O and no family name returns Typeface.DEFAULT directly. Every
            // other case passes a_2.n's result to the platform as the style.
            if (style == 0 && alignment == k_2.O && (familyName == null || familyName.length == 0)) {
                return Typeface.DEFAULT
            }
            val sysStyle = a_2.n(alignment, style)
            // A null or empty family name uses the platform default typeface for that style.
            return if (familyName == null || familyName.length == 0) {
                Typeface.defaultFromStyle(sysStyle)
            } else {
                Typeface.create(familyName, sysStyle)
            }
        }

        @JvmStatic
        fun isDalvik(): Boolean {
            // The java.vm.name system property must equal "Dalvik" exactly, and a missing property
            // gives false.
            return "Dalvik" == System.getProperty("java.vm.name")
        }
    }
}
