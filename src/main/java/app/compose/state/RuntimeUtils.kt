/*
 * Shared runtime helpers: empty constants, a slot bit shift, a call into a composable lambda, a
 * remembered lambda holder and a check on whether a scope can be reused. rememberLambdaHolder
 * keeps one ComposableLambda per call site in the composer's remembered values. When the block
 * changes, it invalidates every scope that read the old block.
 */
package app.compose.state

import app.compose.runtime.Composer
import app.compose.runtime.RecomposeScope

@JvmField
val EMPTY_STACK_TRACE: Array<StackTraceElement> = emptyArray()

@JvmField
val EMPTY_SLOT_TABLE = SlotTable(0, LongArray(0), arrayOfNulls<Any>(0))

// Shifts the value by three bits per slot (slot taken modulo 10), plus one.
fun shiftLeft(value: Int, count: Int): Int {
    // For example, count 12 gives 12 % 10 = 2 and a shift of 2 * 3 + 1 = 7, so a value of 1
    // becomes 128.
    return value shl (count % 10 * 3 + 1)
}

fun currentThreadId(): Long = Thread.currentThread().id

/**
 * The cast is unchecked, and the Int argument is always passed as 1.
 */
@Suppress("UNCHECKED_CAST")
fun invokeComposable(composer: Composer, content: Function2<*, *, *>?) {
    (content as (Composer, Int) -> Unit)(composer, 1)
}

// Returns the remembered lambda holder for this key, swapping in the new block
// and invalidating the scopes that observed the previous one.
@PublishedApi
internal fun rememberLambdaHolder(
    key: Int,
    block: Function<*>,
    composer: Composer,
): ComposableLambda {
    var remembered = composer.rememberedValue()
    // On the first pass nothing is remembered yet, so a tracked holder is created and stored, and
    // later passes get back this same instance.
    if (remembered === Composer.Empty) {
        remembered = ComposableLambda(block, true, key)
        composer.updateRememberedValue(remembered)
    }
    val holder = remembered as ComposableLambda
    if (holder.block != block) {
        // A null block means it was never set, so no scope can have read it and nothing needs
        // invalidating.
        val isFirstComposition = holder.block == null
        holder.block = block
        if (!isFirstComposition && holder.tracked) {
            holder.scope?.let { scope ->
                scope.owner?.invalidate(scope, null)
                // Both the single scope and the scope list are cleared after invalidation, so a
                // later block swap does not invalidate them again.
                holder.scope = null
            }
            holder.scopes?.let { scopes ->
                for (i in 0 until scopes.size) {
                    val scope = scopes[i]
                    scope.owner?.invalidate(scope, null)
                }
                scopes.clear()
            }
        }
    }
    return holder
}

@PublishedApi
internal fun canReuse(scope: RecomposeScope?, anchor: RecomposeScope): Boolean {
    // Reuse is allowed when there is no scope, the scope is no longer valid, it is the anchor
    // itself, or it shares the anchor's instance.
    return scope == null || !scope.valid || scope == anchor || scope.instance == anchor.instance
}
