/*
 * Copies initialExtras' entries at construction; afterwards the two maps change independently.
 */
package app.viewmodel

public class MutableCreationExtras(initialExtras: CreationExtras) : CreationExtras() {

    init {
        extras.putAll(initialExtras.extras)
    }
}
