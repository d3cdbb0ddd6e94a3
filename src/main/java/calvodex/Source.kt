package calvodex

/** An input to the Pix check: a shared text ([TextSource]) or an image file ([ImageSource]). */
sealed interface Source
