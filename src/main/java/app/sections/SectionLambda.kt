package app.sections

import app.stickers.Sticker

/** The key of a sticker in the section [section] of the picker's grid (kind 20): keys stay unique across sections. */
class SectionLambda(private val section: String, private val kind: Int) : (Any?) -> Any? {
    override fun invoke(sticker: Any?): Any? = section + "/" + (sticker as Sticker).key
}
