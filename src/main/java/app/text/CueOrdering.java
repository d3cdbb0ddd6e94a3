/*
 * Does all its work in a static block. It sets NO_POSITION to 0 and sorts the elements of h1_2.Q
 * with a comparator built from a key function and e1_2.N. It passes the sorted array to m0_2.n,
 * then calls g6.c0_2.r with 0 and 1.
 */
package app.text;

import dc.c0_2;
import dc.e1_2;
import dc.h1_2;
import dc.m0_2;
import dc.s_2;
import dc.t_2;

import java.util.AbstractCollection;
import java.util.Arrays;

public abstract class CueOrdering {

    public static final int NO_POSITION;
    static {
        NO_POSITION = 0;
        e1_2 baseOrder = e1_2.N;
        a0.h_2 keyFunction = new a0.h_2(16);
        s_2 comparator = new s_2(keyFunction, baseOrder);
        c0_2 defaultList = m0_2.N;
        AbstractCollection collection = h1_2.Q;
        Object[] elements = (collection == null ? t_2.m(collection.iterator()) : collection).toArray();
        t_2.b(elements.length, elements);
        // Arrays.sort on objects is stable, so elements with equal keys keep their collection
        // order.
        Arrays.sort(elements, comparator);
        m0_2.n(elements.length, elements);
        g6.c0_2.r(0);
        g6.c0_2.r(1);
    }
}
