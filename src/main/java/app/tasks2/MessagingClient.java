/*
 * Client contract covering start, stop and reset, configuration with a set, listener registration,
 * messaging, and queries for state, errors, name and topics.
 */
package app.tasks2;

import d4.k_2;

import java.util.Set;

public interface MessagingClient {
    Set getTopics();

    void message(String text);

    boolean isActive();

    void stop();

    void start(hb.b_2 callback);

    void reset();

    void configure(hb.e_2 config, Set set);

    boolean isConnected();

    void register(k_2 listener);

    int getState();

    eb.c_2[] getErrors();

    String getName();

    boolean isReady();
}
