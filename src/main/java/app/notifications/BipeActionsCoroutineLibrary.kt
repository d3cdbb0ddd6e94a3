// A copy of library code (not built): the library bodies that R8 merged into
// app.notifications.BipeActionsCoroutine, moved here unchanged: kind 5 is compose foundation's
// MutatorMutex.mutate, kind 7 compose runtime's snapshotFlow, kind 24 compose ui's animator
// duration scale flow (its ContentObserver loop). The built libraries hold them;
// BipeActionsCoroutine keeps the app's kinds.
package app.notifications

import android.content.ContentResolver
import android.content.Context
import android.database.ContentObserver
import android.net.Uri
import android.provider.Settings
import androidx.collection.MutableScatterSet
import androidx.compose.foundation.MutatePriority
import androidx.compose.runtime.snapshots.Snapshot
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.ReceiveChannel
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.sync.withLock

/**
 * Runs one of three suspend bodies, picked by kind. The saved slots hold that body's inputs: kind
 * 5 reads E, F and G, kind 7 reads only G, and every other kind reads C through G.
 */
class BipeActionsCoroutineLibrary(
  private val kind: Int,
  private val savedA: Any?,
  private val savedB: Any?,
  private val savedC: Any?,
  private val savedD: Any?,
  private val savedE: Any?,
  private val savedF: Any?,
  private val savedG: Any?,
) : suspend (Any?) -> Any? {

  /**
   * Builds kind 5 by putting the priority in slot E, the mutex holder in slot F and the block in
   * slot G, which is where invoke's kind-5 branch reads them.
   */
  constructor(
    priority: MutatePriority,
    mutatorMutex: i2.c0_2,
    block: suspend () -> Any?,
  ) : this(5, null, null, null, null, priority, mutatorMutex, block)

  /**
   * Registers the observer before anything is read, then emits the animator duration scale (1.0
   * when it is not set) once for each value the channel in slot F delivers. The finally block
   * unregisters the observer even on cancellation.
   */
  private suspend fun toggleReaction(collector: FlowCollector<Float>): Any? {
    val observer = savedE as ContentObserver
    val resolver = savedC as ContentResolver
    resolver.registerContentObserver(savedD as Uri, false, observer)
    try {
      for (signal in savedF as ReceiveChannel<Unit>) {
        val scale = Settings.Global.getFloat(
          (savedG as Context).contentResolver,
          "animator_duration_scale",
          1.0f,
        )
        collector.emit(scale)
      }
    } finally {
      resolver.unregisterContentObserver(observer)
    }
    return Unit
  }

  override suspend fun invoke(p1: Any?): Any? {
    return when (kind) {
      5 -> {
        val scope = p1 as CoroutineScope
        val mutatorMutex = savedF as i2.c0_2
        val mutator = i2.b0_2(savedE as MutatePriority, scope.coroutineContext[Job]!!)
        val currentMutator = mutatorMutex.a
        // take over from the running mutator unless it has a higher priority
        while (true) {
          // If another coroutine swaps the holder between the read and compareAndSet, the swap
          // fails and the priority check runs again against the new occupant. A lower priority
          // throws; an equal or higher one takes over and cancels the old job.
          val oldMutator = currentMutator.get() as i2.b0_2?
          if (oldMutator != null && mutator.a.compareTo(oldMutator.a) < 0) {
            throw CancellationException("Current mutation had a higher priority")
          }
          if (currentMutator.compareAndSet(oldMutator, mutator)) {
            if (oldMutator != null) {
              oldMutator.b.cancel(null)
            }
            break
          }
        }
        // The lock runs the blocks one at a time, so this block waits while a cancelled
        // predecessor is still unwinding.
        mutatorMutex.b.withLock {
          try {
            (savedG as suspend () -> Any?)()
          } finally {
            // Clears the holder only while it still holds this mutator. A newer mutator that took
            // over is left in place, and the loop ends because get() no longer returns this one.
            while (!currentMutator.compareAndSet(mutator, null) && currentMutator.get() === mutator) {
            }
          }
        }
      }
      7 -> {
        // re-runs the block whenever a snapshot state it read is changed and emits new results
        val collector = p1 as FlowCollector<Any?>
        val block = savedG as () -> Any?
        val readSet = MutableScatterSet<Any>()
        // Records every state object that the block reads inside the read-only snapshot, so that
        // later applied changes can be matched against those reads.
        val readObserver: (Any) -> Unit = { readSet.add(it) }
        // The buffer is unlimited, so trySend in the apply observer never drops a change set.
        val appliedChanges = Channel<Set<Any>>(Channel.UNLIMITED)
        val unregisterApplyObserver = Snapshot.registerApplyObserver { changed, _ ->
          appliedChanges.trySend(changed)
        }
        try {
          var lastValue = Snapshot.takeSnapshot(readObserver).run {
            try {
              enter(block)
            } finally {
              dispose()
            }
          }
          collector.emit(lastValue)
          while (true) {
            var found = false
            // Suspends for one change set, then drains any sets already queued without suspending,
            // so a burst of applies causes at most one re-run.
            var changedObjects = appliedChanges.receive()
            while (true) {
              found = found || readSet.any { it in changedObjects }
              changedObjects = appliedChanges.tryReceive().getOrNull() ?: break
            }
            if (found) {
              // The read set is cleared before the re-run, so it holds only the newest run's reads
              // and a state that is no longer read stops triggering.
              readSet.clear()
              val newValue = Snapshot.takeSnapshot(readObserver).run {
                try {
                  enter(block)
                } finally {
                  dispose()
                }
              }
              // Results equal to the last one are not emitted again.
              if (newValue != lastValue) {
                lastValue = newValue
                collector.emit(newValue)
              }
            }
          }
        } finally {
          // Unregisters the apply observer when collection ends by cancellation or by an error.
          unregisterApplyObserver.dispose()
        }
      }
      else -> toggleReaction(p1 as FlowCollector<Float>)
    }
  }
}
