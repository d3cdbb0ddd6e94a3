// Library bodies that R8 merged into DispatchFunction, moved out unchanged; the libraries are built:
// kotlinx-coroutines' MutexImpl unlock (kind 0), runtime-saveable's canBeSaved check (3), compose
// runtime's SnapshotStateObserver read observer (5, over its private observedScopeMapsLock and
// currentMap and ObservedScopeMap's private currentScope, currentToken, currentScopeReads and
// scopeToValues), and compose foundation's text context menu data nodes (8, 10). Not compiled.
package ui.callbacks

import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt
import x0.c0_2

internal fun DispatchFunction.libraryInvoke(obj: Any?): Any? {
        return when (kind) {
            0 -> {
                (captured as rf.d_2).f(null)
                Unit
            }
            3 -> {
                (captured as t2.d_2).O?.c(obj) ?: true
            }
            5 -> {
                val observer = captured as u2.u_2
                // All reads of scopeMap, and the lazy creation of reads, happen under observer.g's
                // lock.
                synchronized(observer.g) {
                    val scopeMap = observer.i!!
                    val scope = scopeMap.b!!
                    val token = scopeMap.d
                    var reads = scopeMap.c
                    // reads is created once, registered through scopeMap.f, and reused on later
                    // calls.
                    if (reads == null) {
                        reads = c0_2()
                        scopeMap.c = reads
                        scopeMap.f.m(scope, reads)
                    }
                    scopeMap.c(obj, token, scope, reads)
                }
                Unit
            }
            8 -> {
                val node = captured as x1.b_2
                node.c0.invoke(obj, v3.f_2.i(node, AndroidCompositionLocals_androidKt.b))
                Unit
            }
            10 -> {
                val callback = captured as DispatchFunction
                // Only x1.a_2 may carry this key; any other node throws.
                if (obj !is x1.a_2) {
                    throw IllegalStateException("TextContextMenuDataNode.TraverseKey key must only be attached to instances of TextContextMenuDataNode.")
                }
                callback.invoke(obj.a0)
                true
            }
            else -> null
        }
}
