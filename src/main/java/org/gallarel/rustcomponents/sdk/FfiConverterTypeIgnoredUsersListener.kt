/*
 * Converts IgnoredUsersListener values entirely through inherited FfiConverterCallbackInterface
 * behavior.
 */
package org.gallarel.rustcomponents.sdk

public object FfiConverterTypeIgnoredUsersListener : FfiConverterCallbackInterface<IgnoredUsersListener>()
