/*
 * Sends a JSON string by HTTP POST on the EventsHandlerThread and reports the outcome to an
 * optional callback. A response code from 200 to 299 counts as success; any exception, including a
 * timeout, or any other code counts as failure.
 */
package data;

import app.events.EventsHandlerThread;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

/**
 * POSTs a JSON payload on the events handler thread. A 2xx answer is a success; anything else,
 * an error status or no connection, fails and hands the events back to the callback.
 */
public class EventsSender {

    private static final int TIMEOUT_MS = 15000;

    /**
     * Null with the no-argument constructor, in which case the outcome of each send goes
     * unreported.
     */
    private EventsSenderCallback callback;

    public EventsSender() {
    }

    public EventsSender(EventsSenderCallback callback) {
        this.callback = callback;
    }

    public void execute(final String json, final String endpoint, final ArrayList<Event> events) {
        EventsHandlerThread.getInstance().post(new Runnable() {
            @Override
            public void run() {
                boolean success = send(json, endpoint);
                if (callback != null) {
                    // On success the list is null; on failure the same events list passed to
                    // execute is handed back for storing again.
                    callback.onEventsSent(success ? null : events, success);
                }
            }
        });
    }

    private boolean send(String json, String endpoint) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(endpoint).openConnection();
            connection.setConnectTimeout(TIMEOUT_MS);
            connection.setReadTimeout(TIMEOUT_MS);
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            byte[] body = json.getBytes("UTF-8");
            // Fixed-length streaming sends the byte count, not the character count, as the body
            // length and avoids buffering the body.
            connection.setFixedLengthStreamingMode(body.length);
            OutputStream out = connection.getOutputStream();
            try {
                out.write(body);
            } finally {
                out.close();
            }
            int code = connection.getResponseCode();
            // Example: 204 counts as success, while 302 or 500 count as failure.
            return code >= 200 && code < 300;
        } catch (Exception e) {
            return false;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
