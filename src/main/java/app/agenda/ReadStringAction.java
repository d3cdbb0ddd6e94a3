/*
 * Each invoke creates a new MutableState, so two calls give two separate holders starting from the
 * same string.
 */
package app.agenda;

import kotlin.jvm.functions.Function0;

/**
 * Returns mutableStateOf applied to the captured string, the same for every kind.
 */
public final class ReadStringAction implements Function0 {
    public final int kind;
    public final String value;

    public ReadStringAction(String str, int i) {
        this.kind = i;
        this.value = str;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                // structuralEqualityPolicy means that a later write of an equal string does not
                // count as a change.
                return androidx.compose.runtime.SnapshotStateKt.mutableStateOf(this.value, androidx.compose.runtime.SnapshotStateKt.structuralEqualityPolicy());

            default:
                return androidx.compose.runtime.SnapshotStateKt.mutableStateOf(this.value, androidx.compose.runtime.SnapshotStateKt.structuralEqualityPolicy());
        }
    }
}
