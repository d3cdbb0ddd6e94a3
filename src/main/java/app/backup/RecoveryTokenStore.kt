package app.backup

import app.camera.EncryptionWrapper
import com.google.android.gms.auth.blockstore.BlockstoreClient

/**
 * Where the recovery tokens are kept so that they outlive a reinstall: Block Store, through the first
 * commit's EncryptionWrapper, which the account start builds for the accounts' EventSink and which reads
 * them back (SessionCoroutine's branch 14 stores one through [client]).
 */
typealias RecoveryTokenStore = EncryptionWrapper

val RecoveryTokenStore.client: BlockstoreClient get() = target as BlockstoreClient
