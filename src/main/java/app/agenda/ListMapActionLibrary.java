/*
 * The library body that R8 merged into ListMapAction, moved out unchanged; the library is built:
 * its default kind is compose runtime's Pending.keyMap initializer (the pending entries grouped by
 * their key, over the package-private Pending). A member of ListMapAction's invoke. Not compiled.
 */
package app.agenda;

import java.util.ArrayList;

import app.compose.runtime.n1_2;
import app.compose.runtime.r0_2;
import app.compose.runtime.s0_2;
import m2.a_2;
import x0.d0_2;
import x0.h0_2;
import x0.m0_2;

final class ListMapActionLibrary {
    public Object target;

    Object invoke(int kind) {
        switch (kind) {
            // Groups the s0_2 entries of target's a list by key, keeping entry order within each
            // group.
            default: {
                ArrayList entries = ((n1_2) target).a;
                h0_2 grouped = new h0_2(entries.size());
                int count = entries.size();
                for (int i = 0; i < count; i++) {
                    s0_2 entry = (s0_2) entries.get(i);
                    Object value = entry;
                    Object key;
                    // A non-null b makes the key the pair (a, b); with null b the key is a alone,
                    // so it never matches a pair.
                    if (entry.b != null) {
                        key = new r0_2(entry.a, entry.b);
                    } else {
                        key = entry.a;
                    }
                    int index = grouped.f(key);
                    // índice negativo: chave ainda ausente, ~index é a posição livre
                    boolean absent = index < 0;
                    Object existing = absent ? null : grouped.c[index];
                    // The first entry for a key is stored bare; the second replaces it with a d0_2
                    // holding both, and later ones are appended.
                    if (existing != null) {
                        if (existing instanceof d0_2) {
                            d0_2 list = (d0_2) existing;
                            list.a(value);
                            value = list;
                        } else {
                            Object[] empty = m0_2.a;
                            d0_2 list = new d0_2(2);
                            list.a(existing);
                            list.a(value);
                            value = list;
                        }
                    }
                    if (absent) {
                        // The bitwise complement recovers the slot, so index -4 writes at slot 3.
                        int slot = ~index;
                        grouped.b[slot] = key;
                        grouped.c[slot] = value;
                    } else {
                        grouped.c[index] = value;
                    }
                }
                return new a_2(grouped);
            }
        }
    }
}
