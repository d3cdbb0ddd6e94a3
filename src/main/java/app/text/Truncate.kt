package app.text

/** The text cut to at most [max] characters (a field's length limit). */
fun String.truncate(max: Int): String = take(max)
