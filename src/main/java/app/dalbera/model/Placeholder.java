/*
 * Memberless class whose single shared object sits in instance.
 */
package app.dalbera.model;

public final class Placeholder {
    public static final Placeholder instance = new Placeholder();
}
