package ui.callbacks

import ui.callbacks.i_2
import ui.callbacks.j_2

/**
 * A two-argument function object that builds a new j_2 from a numeric id converted to Long, the
 * previous j_2 and 0. INSTANCE is built with the name createSegment and its signature.
 */
class SemaphoreSegmentFactory(arity: Int, owner: Class<*>, name: String, signature: String, flags: Int) :
    kotlin.jvm.internal.i_2(arity, owner, name, signature, flags), (Any?, Any?) -> Any? {

    override fun invoke(id: Any?, previous: Any?): Any? {
        // Any Number is accepted and converted with toLong, so 3.7 becomes 3.
        val longValue = (id as Number).toLong()
        val prev = previous as j_2
        i_2.a
        return j_2(longValue, prev, 0)
    }

    companion object {
        @JvmField
        val INSTANCE = SemaphoreSegmentFactory(
            2, i_2::class.java, "createSegment",
            "createSegment(JLkotlinx/coroutines/sync/SemaphoreSegment;)Lkotlinx/coroutines/sync/SemaphoreSegment;", 1
        )
    }
}
