package app.agenda

import model.RecordTarget

/**
 * Suspend callback that, for each set of three values, writes them together
 * with [key] and [target] inside a transaction of the store.
 */
internal fun RecordSync.tripleWriter(
    key: String,
    target: RecordTarget,
): suspend (String, String, String) -> Unit =
    { first, second, third ->
        store.transactions.inTransaction {
            // Every call opens its own transaction, so each triple is saved as one unit.
            saveRecord(key, target, first, second, third)
        }
    }
