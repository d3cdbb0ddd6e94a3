package chat.bipe.core

import com.sun.jna.Native

/**
 * Loads the bipe_core library on its own and checks, before any wrapper runs, that it was built
 * for the same UniFFI contract as these bindings. uniffiEnsureInitialized touches it first.
 */
internal object IntegrityCheckingUniffiLib {
    init {
        Native.register(IntegrityCheckingUniffiLib::class.java, findLibraryName("bipe_core"))
        uniffiCheckContractApiVersion(this)
    }

    external fun ffi_bipe_core_uniffi_contract_version(): Int
}
