/*
 * Checks a DataSource, reports its type and creates a ChunkSink reader for it.
 */
package app.stream;

import app.media.DataSource;
import app.util.LetterPool;

public interface ReaderFactory {
    public static final LetterPool DEFAULT = new LetterPool(12);

    boolean isValid(DataSource dataSource);

    ChunkSink createReader(DataSource dataSource);

    int typeOf(DataSource dataSource);
}
