package app.agenda

/** Met à jour un champ d'une ligne DraftLine dans la liste. */
class RowUpdater(
    val rows: u2.p_2<DraftLine>,
    val index: Int,
    val baseRow: DraftLine,
    val branch: Int
) : (String) -> Unit {
    override fun invoke(v: String) {
        when (branch) {
            // Each call copies baseRow, not the current row, so only this field differs from
            // baseRow.
            0 -> rows.set(index, baseRow.copy(name = ff.p_2.P0(200, v)))
            1 -> rows.set(
                index,
                baseRow.copy(
                    quantity = ff.p_2.P0(9, v.filter {
                        // Keeps digits, comma and dot: "1 2,5 kg" becomes "12,5".
                        it.isDigit() || it == ',' || it == '.'
                    })
                )
            )
            else -> rows.set(
                index,
                baseRow.copy(
                    unitPrice = ff.p_2.P0(16, v.filter {
                        it.isDigit() || it == ',' || it == '.'
                    })
                )
            )
        }
    }
}
