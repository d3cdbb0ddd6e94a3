package app.dalbera.marks

/** A Pix preview (calvodex's), under the name Line pairs with its argument. */
typealias PixPreview = calvodex.PixPreview
