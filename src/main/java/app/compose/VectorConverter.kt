/*
 * Implements many one-argument functions in one class, switching on opcode. Most branches convert
 * between a packed value and a p_2 or q_2. A packed type holds two 32-bit halves in one Long, x in
 * the high half and y in the low, either as raw float bits or as rounded ints. Opcodes 7 and 8, 9
 * and 10, 11 and 12, and 17 and 18 invert each other, and 13 and 14 do so up to rounding. Several
 * opcodes do nothing but return Unit.
 */
package app.compose

import app.compose.p_2
import app.compose.q_2
import app.compose.s_2
import android.content.Context
import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt

// Shared one-argument callback; `opcode` selects the body, among them the
// conversions between geometry values and animation vectors.
class VectorConverter(val opcode: Int) : Function1<Any?, Any?> {
    override fun invoke(p: Any?): Any? {
        val input = p
        when (opcode) {
            17 -> {
                val bounds = input as c3.c_2
                return s_2(bounds.a, bounds.b, bounds.c, bounds.d)
            }
            18 -> {
                val rect = input as s_2
                return c3.c_2(rect.a, rect.b, rect.c, rect.d)
            }
            23 -> {
                val m = input as xf.f_2
                m.b = true
                return Unit
            }
            24 -> {
                val facts3 = input as xf.f_2
                facts3.b = true
                return Unit
            }
            6 -> {
                return s4.f_2((input as p_2).a)
            }
            25 -> {
                val node = input as v3.j0_2
                node.a()
                return Unit
            }
            5 -> {
                val size = input as s4.f_2
                return p_2(size.M)
            }
            16 -> {
                val f = input as p_2
                val from2 = Math.round(f.a)
                // Each coordinate is rounded and negatives clamp to zero before packing: x = 2.6
                // and y = -1.2 round to 3 and -1, y becomes 0, and the result is 3 shl 32.
                val x = if (from2 < 0) 0 else from2
                val from3 = Math.round(f.b)
                val y = if (from3 >= 0) from3 else 0
                return s4.l_2((4294967295L and y.toLong()) or (x.toLong() shl 32))
            }
            4 -> {
                // Truncates toward zero, so 2.9 gives 2 and -2.9 gives -2.
                return (input as p_2).a.toInt()
            }
            21 -> {
                return Unit
            }
            14 -> {
                val vector = input as q_2
                val r4 = Math.round(vector.a)
                // Unlike opcode 16 there is no clamp; a negative y sign-extends, so the mask keeps
                // only its low 32 bits and leaves the high half to x.
                return s4.j_2((4294967295L and Math.round(vector.b).toLong()) or (r4.toLong() shl 32))
            }
            0 -> {
                return Unit
            }
            26 -> {
                return Unit
            }
            7 -> {
                val offset = input as s4.g_2
                // The shift takes the high 32 bits for x and the mask takes the low bits for y,
                // each read back as float bits; opcodes 8, 10 and 12 pack the reverse way with
                // floatToRawIntBits.
                val intBitsToFloat = java.lang.Float.intBitsToFloat((offset.a shr 32).toInt())
                return q_2(intBitsToFloat, java.lang.Float.intBitsToFloat((4294967295L and offset.a).toInt()))
            }
            12 -> {
                val vector = input as q_2
                return c3.b_2((java.lang.Float.floatToRawIntBits(vector.a).toLong() shl 32) or (java.lang.Float.floatToRawIntBits(vector.b).toLong() and 4294967295L))
            }
            10 -> {
                val vector = input as q_2
                return c3.e_2((java.lang.Float.floatToRawIntBits(vector.a).toLong() shl 32) or (java.lang.Float.floatToRawIntBits(vector.b).toLong() and 4294967295L))
            }
            15 -> {
                val size = input as s4.l_2
                // toInt on the low half keeps its sign, so a low half of 0xFFFFFFFF reads back as
                // -1.
                return q_2((size.a shr 32).toInt().toFloat(), (4294967295L and size.a).toInt().toFloat())
            }
            19 -> {
                return (input as p_2).a
            }
            8 -> {
                val vector = input as q_2
                return s4.g_2((java.lang.Float.floatToRawIntBits(vector.a).toLong() shl 32) or (4294967295L and java.lang.Float.floatToRawIntBits(vector.b).toLong()))
            }
            13 -> {
                val offset = input as s4.j_2
                return q_2((offset.a shr 32).toInt().toFloat(), (4294967295L and offset.a).toInt().toFloat())
            }
            22 -> {
                return Unit
            }
            11 -> {
                val offset = input as c3.b_2
                val intBitsToFloat4 = java.lang.Float.intBitsToFloat((offset.a shr 32).toInt())
                return q_2(intBitsToFloat4, java.lang.Float.intBitsToFloat((4294967295L and offset.a).toInt()))
            }
            2 -> {
                return p_2(input as Float)
            }
            9 -> {
                val result = input as c3.e_2
                val intBitsToFloat5 = java.lang.Float.intBitsToFloat((result.a shr 32).toInt())
                return q_2(intBitsToFloat5, java.lang.Float.intBitsToFloat((4294967295L and result.a).toInt()))
            }
            27 -> {
                return Unit
            }
            20 -> {
                return Unit
            }
            1 -> {
                val currentTab = input as Function0<*>
                currentTab.invoke()
                return Unit
            }
            28 -> {
                val context = input as k2.o1_2
                val config = k2.b_2.A(context, AndroidCompositionLocals_androidKt.b) as Context
                val density = k2.b_2.A(context, w3.i1_2.h) as s4.c_2
                val locale = k2.b_2.A(context, c1.j1_2.a) as c1.i1_2?
                return if (locale == null) null else c1.k_2(config, density, locale.a, locale.b)
            }
            3 -> {
                return p_2((input as Int).toFloat())
            }
            else -> {
                val callback = input as d4.m_2
                // All unlisted opcodes land here and cast the input to d4.m_2.
                d4.y_2.f(callback, d4.h_2.d)
                return Unit
            }
        }
    }
}
