/*
 * One process-wide ConcurrentHashMap, raw-typed, shared through a static field.
 */
package app.dalbera.model;

import java.util.concurrent.ConcurrentHashMap;

public abstract class SessionRegistry {
    public static final ConcurrentHashMap registry = new ConcurrentHashMap();
}
