package data;

import java.util.ArrayList;

/**
 * Told how a send ended. On failure the list holds the events that were not delivered.
 */
public interface EventsSenderCallback {
    void onEventsSent(ArrayList<Event> failedToDeliverEvents, boolean isSuccess);
}
