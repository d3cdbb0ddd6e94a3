/*
 * A builder contract in which each setter takes a nullable value and returns a SqliteStoreBuilder,
 * so calls can be chained. systemIsMemoryConstrained takes no argument.
 */
package org.gallarel.rustcomponents.sdk

interface SqliteStoreBuilderInterface {
    fun `cacheSize`(`v`: UInt?): SqliteStoreBuilder

    fun `journalSizeLimit`(`v`: UInt?): SqliteStoreBuilder

    fun `key`(`v`: ByteArray?): SqliteStoreBuilder

    fun `passphrase`(`v`: String?): SqliteStoreBuilder

    fun `poolMaxSize`(`v`: UInt?): SqliteStoreBuilder

    fun `systemIsMemoryConstrained`(): SqliteStoreBuilder

    companion object
}
