/*
 * Single-method callback that is handed one eb.a_2 event per call.
 */
package app.tasks2;

public interface EventListener {
    void onEvent(eb.a_2 event);
}
