package app.people

/** A trust mark: its kind and the text shown with it. */
data class TrustMark(val kind: TrustMarkKind, val text: String)
