package com.solmero.android.analytics2;

import com.raizlabs.android.dbflow.config.c;
import com.raizlabs.android.dbflow.sql.language.a.b;
import com.raizlabs.android.dbflow.sql.language.m;
import com.raizlabs.android.dbflow.sql.language.o;
import com.raizlabs.android.dbflow.sql.language.p;
import com.raizlabs.android.dbflow.structure.d;
import com.raizlabs.android.dbflow.structure.a.g;
import com.raizlabs.android.dbflow.structure.a.i;
import com.raizlabs.android.dbflow.structure.a.j;

/**
 * Maps EventModel to table `Event`. The order in ALL_COLUMNS, the INSERT and UPDATE column lists,
 * and the bind indexes must all agree.
 */
public final class EventAdapter extends d {
    /**
     * A row is identified by eventUuid alone, matching PRIMARY KEY(`eventUuid`).
     */
    private static m primaryCondition(EventModel model) {
        m clause = m.h();
        clause.a("AND", EVENT_UUID.b(model.eventUuid));
        return clause;
    }

    public EventAdapter(c databaseDefinition) {
        super(databaseDefinition);
    }

    public final Class<EventModel> a() {
        return EventModel.class;
    }

    public static final b<Double> LATITUDE = new b<>(EventModel.class, "lat");

    public static final b<Double> LONGITUDE = new b<>(EventModel.class, "lng");

    public static final b<String> EVENT_UUID = new b<>(EventModel.class, "eventUuid");

    public static final b<String> EVENT_TYPE = new b<>(EventModel.class, "eventType");

    public static final b<Long> EVENT_TIMESTAMP = new b<>(EventModel.class, "eventTimeStamp");

    /**
     * The column is spelled "trakerVersion". The CREATE, INSERT and UPDATE strings and the cursor
     * read use the same spelling, so all of them must change together.
     */
    public static final b<String> TRACKER_VERSION = new b<>(EventModel.class, "trakerVersion");

    /**
     * userId is stored in column uid and sessionId in column sid.
     */
    public static final b<String> UID = new b<>(EventModel.class, "uid");

    public final m a(Object item_) {
        return primaryCondition((EventModel) item_);
    }

    public static final b<String> SID = new b<>(EventModel.class, "sid");

    public static final b<String> DATA = new b<>(EventModel.class, "data");

    public static final b<Boolean> LOCKED = new b<>(EventModel.class, "locked");

    public static final b<Long> LOCKED_TIMESTAMP = new b<>(EventModel.class, "lockedTimestamp");

    public static final b<String> URI = new b<>(EventModel.class, "uri");

     /**
      * Binds 14 values for the UPDATE in d(): the 13 SET columns in table order, then eventUuid
      * again at 14 for the WHERE clause.
      */
     public final void a(g databaseStatement, Object item_) {
        EventModel model = (EventModel) item_;

        databaseStatement.a(1, model.latitude);

        databaseStatement.a(2, model.longitude);

        databaseStatement.b(3, model.eventUuid);

        databaseStatement.b(4, model.eventType);

        databaseStatement.a(5, model.eventTimeStamp);

        databaseStatement.b(6, model.trackerVersion);

        databaseStatement.b(7, model.userId);

        databaseStatement.b(8, model.sessionId);

        databaseStatement.b(9, model.data);

        // Booleans are stored as INTEGER 1 or 0.
        databaseStatement.a(10, model.locked ? 1L : 0L);

        databaseStatement.a(11, model.lockedTimestamp);

        databaseStatement.b(12, model.uri);

        databaseStatement.b(13, model.pageId);

        databaseStatement.b(14, model.eventUuid);
    }

    public static final b<String> PAGE_ID = new b<>(EventModel.class, "pageId");

    /**
     * Reads by column name, so the column order does not matter here.
     */
    public final void a(j cursor, Object item_) {
        EventModel model = (EventModel) item_;
        model.latitude = cursor.b("lat");
        model.longitude = cursor.b("lng");
        model.eventUuid = cursor.a("eventUuid");
        model.eventType = cursor.a("eventType");
        model.eventTimeStamp = cursor.c("eventTimeStamp");
        model.trackerVersion = cursor.a("trakerVersion");
        model.userId = cursor.a("uid");
        model.sessionId = cursor.a("sid");
        model.data = cursor.a("data");
        // A missing or NULL locked column reads as false. Only exactly 1 reads as true.
        int index = cursor.getColumnIndex("locked");
        if (index != -1 && !cursor.isNull(index)) {
            model.locked = cursor.a.getInt(index) == 1;
        } else {
            model.locked = false;
        }
        model.lockedTimestamp = cursor.c("lockedTimestamp");
        model.uri = cursor.a("uri");
        model.pageId = cursor.a("pageId");
    }

    /**
     * True when at least one row has this eventUuid.
     */
    public final boolean a(Object item_, i wrapper) {
        EventModel model = (EventModel) item_;

        return p.b().a(EventModel.class).a(new o[]{primaryCondition(model)})
                .a(wrapper) > 0L;
    }

    /**
     * Binds 13 values for the INSERT in c(). Unlike the update binding, eventUuid is not repeated
     * at the end.
     */
    public final void b(g databaseStatement, Object item_) {
        EventModel model = (EventModel) item_;

        databaseStatement.a(1, model.latitude);

        databaseStatement.a(2, model.longitude);

        databaseStatement.b(3, model.eventUuid);

        databaseStatement.b(4, model.eventType);

        databaseStatement.a(5, model.eventTimeStamp);

        databaseStatement.b(6, model.trackerVersion);

        databaseStatement.b(7, model.userId);

        databaseStatement.b(8, model.sessionId);

        databaseStatement.b(9, model.data);

        databaseStatement.a(10, model.locked ? 1L : 0L);

        databaseStatement.a(11, model.lockedTimestamp);

        databaseStatement.b(12, model.uri);

        databaseStatement.b(13, model.pageId);
    }

    public final Object f() {
        return new EventModel();
    }

    public final String b() {
        return "`Event`";
    }

    public final String c() {
        return "INSERT INTO `Event`(`lat`,`lng`,`eventUuid`,`eventType`,`eventTimeStamp`,`trakerVersion`,`uid`,`sid`,`data`,`locked`,`lockedTimestamp`,`uri`,`pageId`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?)";
    }

    public final String d() {
        return "UPDATE `Event` SET `lat`=?,`lng`=?,`eventUuid`=?,`eventType`=?,`eventTimeStamp`=?,`trakerVersion`=?,`uid`=?,`sid`=?,`data`=?,`locked`=?,`lockedTimestamp`=?,`uri`=?,`pageId`=? WHERE `eventUuid`=?";
    }

    public static final com.raizlabs.android.dbflow.sql.language.a.a[] ALL_COLUMNS = {
            LATITUDE, LONGITUDE,
            EVENT_UUID, EVENT_TYPE,
            EVENT_TIMESTAMP, TRACKER_VERSION,
            UID, SID, DATA,
            LOCKED, LOCKED_TIMESTAMP,
            URI, PAGE_ID
    };

    /**
     * eventUuid is the primary key, so a second plain INSERT with the same eventUuid breaks the
     * constraint.
     */
    public final String e() {
        return "CREATE TABLE IF NOT EXISTS `Event`(`lat` REAL, `lng` REAL, `eventUuid` TEXT, `eventType` TEXT, `eventTimeStamp` INTEGER, `trakerVersion` TEXT, `uid` TEXT, `sid` TEXT, `data` TEXT, `locked` INTEGER, `lockedTimestamp` INTEGER, `uri` TEXT, `pageId` TEXT, PRIMARY KEY(`eventUuid`))";
    }
}
