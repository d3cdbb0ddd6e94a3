/*
 * Gives a setter that replaces the row at index with a copy of baseRow, where the field picked by
 * branch holds the cleaned input.
 */
package app.agenda

/** Met à jour un champ d'une ligne DraftLine dans la liste. */
class RowUpdater(
    val rows: androidx.compose.runtime.snapshots.SnapshotStateList<DraftLine>,
    val index: Int,
    val baseRow: DraftLine,
    val branch: Int
) : (String) -> Unit {
    override fun invoke(v: String) {
        when (branch) {
            0 -> rows.set(index, baseRow.copy(name = v.take(200)))
            1 -> rows.set(
                index,
                baseRow.copy(
                    quantity = v.filter {
                        // Keeps only digits, commas and dots, then at most 9 of them; for example
                        // "1a2,5" becomes "12,5".
                        it.isDigit() || it == ',' || it == '.'
                    }.take(9)
                )
            )
            else -> rows.set(
                index,
                baseRow.copy(
                    unitPrice = v.filter {
                        // Any branch other than 0 or 1 edits unitPrice, with up to 16 characters.
                        it.isDigit() || it == ',' || it == '.'
                    }.take(16)
                )
            )
        }
    }
}
