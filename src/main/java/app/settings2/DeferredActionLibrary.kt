// Library body that R8 merged into DeferredAction, moved out unchanged; the library is built: OkHttp's
// Http2Connection.ReaderRunnable (kind 5: the connection's reader loop over its internal Http2Reader,
// "Required SETTINGS preface not received", the connection closed with its error codes and the reader
// closed quietly). Not compiled.
package app.settings2

import java.io.IOException

internal class DeferredActionLibrary(private val kind: Int, private val target: Any?, private val argument: Any?) : () -> Unit {

    /**
     * Fixes kind 5, with `reader` as the target and `connection` as the argument.
     */
    constructor(connection: hg.n_2, reader: hg.r_2) : this(5, reader, connection)

    override fun invoke() {
        when (kind) {
            5 -> {
                val origReader = argument as hg.n_2
                val reader = target as hg.r_2
                try {
                    // The first read must deliver the preface; the loop then reads until `a`
                    // returns false.
                    if (!reader.a(true, this)) {
                        throw IOException("Required SETTINGS preface not received")
                    }
                    while (reader.a(false, this)) {}
                } catch (e: IOException) {
                    // An IOException is reported as (2, 2, e) and swallowed. Any other throwable
                    // is reported as (3, 3, null) and rethrown. Success reports (1, 9, null).
                    // bg.b_2.c(reader) runs on every exit path.
                    origReader.a(2, 2, e)
                    bg.b_2.c(reader)
                    return
                } catch (e: Throwable) {
                    origReader.a(3, 3, null)
                    bg.b_2.c(reader)
                    throw e
                }
                origReader.a(1, 9, null)
                bg.b_2.c(reader)
            }
        }
    }
}
