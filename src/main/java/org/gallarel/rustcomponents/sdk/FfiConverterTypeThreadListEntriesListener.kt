package org.gallarel.rustcomponents.sdk

/**
 * Declares the callback-interface converter for ThreadListEntriesListener implementations.
 */
public object FfiConverterTypeThreadListEntriesListener : FfiConverterCallbackInterface<ThreadListEntriesListener>()
