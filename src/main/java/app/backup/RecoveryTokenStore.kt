package app.backup

import com.google.android.gms.auth.blockstore.BlockstoreClient

/**
 * Where the recovery tokens are kept so that they outlive a reinstall: Block Store, as the accounts'
 * EventSink reads them back (SessionCoroutine's branch 14 stores one through [client]).
 */
typealias RecoveryTokenStore = BlockstoreClient

val RecoveryTokenStore.client: BlockstoreClient get() = this
