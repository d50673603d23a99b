/*
 * Keeps unsent events in one SQLite table shared by all ad units, with each row tagged by the ad
 * unit string in the type column. One process-wide instance, built from the application context,
 * serves saveEvents, loadEvents and clearEvents, which are synchronized on it so a load cannot
 * interleave with a save or clear. Callers load a unit's events oldest first and clear by unit,
 * which deletes every row of that unit at once.
 */
package data;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Events waiting to be sent, one table for all ad units, rows keyed by the ad unit name.
 */
public class EventsDatabase extends SQLiteOpenHelper {

    private static final String TABLE = "events";
    private static final String COLUMN_EVENT_ID = "eventid";
    private static final String COLUMN_TIMESTAMP = "timestamp";
    private static final String COLUMN_TYPE = "type";
    private static final String COLUMN_DATA = "data";

    /**
     * Set by the first getInstance call; later calls ignore their name and version arguments.
     */
    private static EventsDatabase instance;

    public static synchronized EventsDatabase getInstance(Context context, String name, int version) {
        if (instance == null) {
            instance = new EventsDatabase(context.getApplicationContext(), name, version);
        }
        return instance;
    }

    private EventsDatabase(Context context, String name, int version) {
        super(context, name, null, version);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE " + TABLE + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, "
                + COLUMN_EVENT_ID + " INTEGER, " + COLUMN_TIMESTAMP + " INTEGER, "
                + COLUMN_TYPE + " TEXT, " + COLUMN_DATA + " TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // A version change discards all stored events rather than migrating them.
        db.execSQL("DROP TABLE IF EXISTS " + TABLE);
        onCreate(db);
    }

    public synchronized void saveEvents(List<Event> events, String adUnit) {
        if (events == null || events.isEmpty()) {
            return;
        }
        SQLiteDatabase db = getWritableDatabase();
        // One transaction for the batch: if an insert throws, none of the list is committed, and
        // it avoids one commit per row.
        db.beginTransaction();
        try {
            for (Event event : events) {
                ContentValues values = new ContentValues();
                values.put(COLUMN_EVENT_ID, event.getEventId());
                values.put(COLUMN_TIMESTAMP, event.getTimeStamp());
                values.put(COLUMN_TYPE, adUnit);
                values.put(COLUMN_DATA, event.getAdditionalData());
                db.insert(TABLE, null, values);
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    public synchronized ArrayList<Event> loadEvents(String adUnit) {
        ArrayList<Event> events = new ArrayList<Event>();
        // The column indexes 0, 1 and 2 read below follow this projection order; rows come back by
        // ascending timestamp, and equal timestamps have no defined order.
        Cursor cursor = getWritableDatabase().query(TABLE,
                new String[]{COLUMN_EVENT_ID, COLUMN_TIMESTAMP, COLUMN_DATA},
                COLUMN_TYPE + " = ?", new String[]{adUnit}, null, null, COLUMN_TIMESTAMP + " ASC");
        try {
            while (cursor.moveToNext()) {
                JSONObject data;
                try {
                    data = new JSONObject(cursor.getString(2));
                } catch (JSONException e) {
                    // A data string that fails to parse yields an event with empty data instead of
                    // dropping the row.
                    data = new JSONObject();
                }
                events.add(new Event(cursor.getInt(0), cursor.getLong(1), data));
            }
        } finally {
            cursor.close();
        }
        return events;
    }

    public synchronized void clearEvents(String adUnit) {
        getWritableDatabase().delete(TABLE, COLUMN_TYPE + " = ?", new String[]{adUnit});
    }
}
