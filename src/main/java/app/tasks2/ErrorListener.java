/*
 * Callback with two hooks: onError takes an integer code and onRecovered takes nothing.
 */
package app.tasks2;

public interface ErrorListener {
    void onError(int code);

    void onRecovered();
}
