/*
 * Builds an ExecutorDispatcher around one of four qualified Executor bindings looked up in a
 * ComponentContainer, with the integer variant choosing which binding. The companion keeps one
 * shared instance per variant, so each executor kind can be named instead of numbered.
 */
package support

import java.util.concurrent.Executor

import components.ComponentFactory
import components.Qualified
import container.ComponentContainer
import dispatchers.ExecutorDispatcher
import qualifiers.BackgroundQualifier
import qualifiers.BlockingQualifier
import qualifiers.LightweightQualifier
import qualifiers.UiThreadQualifier

class ExecutorProvider(
    @JvmField val variant: Int,
) : ComponentFactory {
    /**
     * Variants 0, 1 and 2 select the background, lightweight and blocking executors. Any other
     * value, including the 3 used by UI_THREAD or a negative number, falls to the UI-thread
     * executor. The cast throws ClassCastException if the binding is not an Executor.
     */
    override fun create(container: ComponentContainer): Any = when (variant) {
        0 -> ExecutorDispatcher(container.get(Qualified(BackgroundQualifier::class.java, Executor::class.java)) as Executor)
        1 -> ExecutorDispatcher(container.get(Qualified(LightweightQualifier::class.java, Executor::class.java)) as Executor)
        2 -> ExecutorDispatcher(container.get(Qualified(BlockingQualifier::class.java, Executor::class.java)) as Executor)
        else -> ExecutorDispatcher(container.get(Qualified(UiThreadQualifier::class.java, Executor::class.java)) as Executor)
    }

    companion object {
        @JvmField
        val BACKGROUND: ExecutorProvider = ExecutorProvider(0)

        @JvmField
        val LIGHTWEIGHT: ExecutorProvider = ExecutorProvider(1)

        @JvmField
        val BLOCKING: ExecutorProvider = ExecutorProvider(2)

        @JvmField
        val UI_THREAD: ExecutorProvider = ExecutorProvider(3)
    }
}
