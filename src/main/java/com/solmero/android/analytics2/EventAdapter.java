/*
 * Maps EventModel to the SQLite table `Event` for DBFlow. It declares a Property per column and
 * the CREATE, INSERT and UPDATE SQL text. It binds model fields to statement slots and reads rows
 * back into models. eventUuid is the primary key, and primaryCondition builds the eventUuid match
 * used by exists and getPrimaryConditionClause. The slot numbers in the bind methods must follow
 * the column order in the SQL strings. Column names must match across the properties, the SQL and
 * loadFromCursor.
 */
package com.solmero.android.analytics2;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.sql.language.OperatorGroup;
import com.raizlabs.android.dbflow.sql.language.SQLOperator;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.structure.database.FlowCursor;

public final class EventAdapter extends ModelAdapter {
    /**
     * A single AND clause on eventUuid, matching PRIMARY KEY(`eventUuid`) in getCreationQuery.
     */
    private static OperatorGroup primaryCondition(EventModel model) {
        OperatorGroup clause = OperatorGroup.clause();
        clause.operator("AND", EVENT_UUID.eq(model.eventUuid));
        return clause;
    }

    public EventAdapter(DatabaseDefinition databaseDefinition) {
        super(databaseDefinition);
    }

    public final Class<EventModel> getModelClass() {
        return EventModel.class;
    }

    /**
     * The string argument is the column name, which must match the SQL strings and loadFromCursor,
     * e.g. LATITUDE is column lat.
     */
    public static final Property<Double> LATITUDE = new Property<>(EventModel.class, "lat");

    public static final Property<Double> LONGITUDE = new Property<>(EventModel.class, "lng");

    public static final Property<String> EVENT_UUID = new Property<>(EventModel.class, "eventUuid");

    public static final Property<String> EVENT_TYPE = new Property<>(EventModel.class, "eventType");

    public static final Property<Long> EVENT_TIMESTAMP = new Property<>(EventModel.class, "eventTimeStamp");

    /**
     * The column is spelled trakerVersion here, in every SQL string and in loadFromCursor.
     * Renaming it in only one place would break reads or writes against existing tables.
     */
    public static final Property<String> TRACKER_VERSION = new Property<>(EventModel.class, "trakerVersion");

    public static final Property<String> UID = new Property<>(EventModel.class, "uid");

    /**
     * Casts the argument, so any object that is not an EventModel throws ClassCastException.
     */
    public final OperatorGroup getPrimaryConditionClause(Object item_) {
        return primaryCondition((EventModel) item_);
    }

    public static final Property<String> SID = new Property<>(EventModel.class, "sid");

    public static final Property<String> DATA = new Property<>(EventModel.class, "data");

    public static final Property<Boolean> LOCKED = new Property<>(EventModel.class, "locked");

    public static final Property<Long> LOCKED_TIMESTAMP = new Property<>(EventModel.class, "lockedTimestamp");

    public static final Property<String> URI = new Property<>(EventModel.class, "uri");

     /**
      * Binds 14 values for the UPDATE in getUpdateStatementQuery(): the 13 SET columns in table order, then eventUuid
      * again at 14 for the WHERE clause.
      */
     public final void bindToUpdateStatement(DatabaseStatement databaseStatement, Object item_) {
        EventModel model = (EventModel) item_;

        // Slots 1 to 13 follow the SET list of getUpdateStatementQuery in order.
        databaseStatement.bindDouble(1, model.latitude);

        databaseStatement.bindDouble(2, model.longitude);

        databaseStatement.bindStringOrNull(3, model.eventUuid);

        databaseStatement.bindStringOrNull(4, model.eventType);

        databaseStatement.bindLong(5, model.eventTimeStamp);

        databaseStatement.bindStringOrNull(6, model.trackerVersion);

        databaseStatement.bindStringOrNull(7, model.userId);

        databaseStatement.bindStringOrNull(8, model.sessionId);

        databaseStatement.bindStringOrNull(9, model.data);

        // SQLite has no boolean type, so locked is stored as INTEGER 1 or 0. loadFromCursor maps
        // it back.
        databaseStatement.bindLong(10, model.locked ? 1L : 0L);

        databaseStatement.bindLong(11, model.lockedTimestamp);

        databaseStatement.bindStringOrNull(12, model.uri);

        databaseStatement.bindStringOrNull(13, model.pageId);

        // Slot 14 fills WHERE `eventUuid`=?, so the update targets the row with the model's
        // eventUuid. Slot 3 writes the same value back, so the key never changes.
        databaseStatement.bindStringOrNull(14, model.eventUuid);
    }

    public static final Property<String> PAGE_ID = new Property<>(EventModel.class, "pageId");

    public final void loadFromCursor(FlowCursor cursor, Object item_) {
        EventModel model = (EventModel) item_;
        // Values are read by column name, not position, so the order of these reads does not have
        // to follow the table.
        model.latitude = cursor.getDoubleOrDefault("lat");
        model.longitude = cursor.getDoubleOrDefault("lng");
        model.eventUuid = cursor.getStringOrDefault("eventUuid");
        model.eventType = cursor.getStringOrDefault("eventType");
        model.eventTimeStamp = cursor.getLongOrDefault("eventTimeStamp");
        model.trackerVersion = cursor.getStringOrDefault("trakerVersion");
        model.userId = cursor.getStringOrDefault("uid");
        model.sessionId = cursor.getStringOrDefault("sid");
        model.data = cursor.getStringOrDefault("data");
        // A missing column (index -1) or a NULL value gives false. Otherwise only a stored 1 is
        // true, so e.g. 2 reads as false.
        int index = cursor.getColumnIndex("locked");
        if (index != -1 && !cursor.isNull(index)) {
            model.locked = cursor.cursor.getInt(index) == 1;
        } else {
            model.locked = false;
        }
        model.lockedTimestamp = cursor.getLongOrDefault("lockedTimestamp");
        model.uri = cursor.getStringOrDefault("uri");
        // pageId is the column that PageIdMigration adds to tables created without it.
        model.pageId = cursor.getStringOrDefault("pageId");
    }

    public final boolean exists(Object item_, DatabaseWrapper wrapper) {
        EventModel model = (EventModel) item_;

        // Counts the rows matching the primary key clause. The result is true when at least one
        // row has this eventUuid.
        return SQLite.selectCountOf().from(EventModel.class).where(new SQLOperator[]{primaryCondition(model)})
                .count(wrapper) > 0L;
    }

    /**
     * Binds 13 values for the INSERT in getInsertStatementQuery(). Unlike the update binding, eventUuid is not repeated
     * at the end.
     */
    public final void bindToInsertStatement(DatabaseStatement databaseStatement, Object item_) {
        EventModel model = (EventModel) item_;

        // Slots 1 to 13 follow the column list of getInsertStatementQuery.
        databaseStatement.bindDouble(1, model.latitude);

        databaseStatement.bindDouble(2, model.longitude);

        databaseStatement.bindStringOrNull(3, model.eventUuid);

        databaseStatement.bindStringOrNull(4, model.eventType);

        databaseStatement.bindLong(5, model.eventTimeStamp);

        databaseStatement.bindStringOrNull(6, model.trackerVersion);

        databaseStatement.bindStringOrNull(7, model.userId);

        databaseStatement.bindStringOrNull(8, model.sessionId);

        databaseStatement.bindStringOrNull(9, model.data);

        databaseStatement.bindLong(10, model.locked ? 1L : 0L);

        databaseStatement.bindLong(11, model.lockedTimestamp);

        databaseStatement.bindStringOrNull(12, model.uri);

        databaseStatement.bindStringOrNull(13, model.pageId);
    }

    public final Object newInstance() {
        return new EventModel();
    }

    public final String getTableName() {
        // The name is backtick-quoted because it is placed verbatim into SQL.
        return "`Event`";
    }

    public final String getInsertStatementQuery() {
        // The column order here fixes the slot numbers used in bindToInsertStatement: lat is 1 and
        // pageId is 13.
        return "INSERT INTO `Event`(`lat`,`lng`,`eventUuid`,`eventType`,`eventTimeStamp`,`trakerVersion`,`uid`,`sid`,`data`,`locked`,`lockedTimestamp`,`uri`,`pageId`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?)";
    }

    public final String getUpdateStatementQuery() {
        return "UPDATE `Event` SET `lat`=?,`lng`=?,`eventUuid`=?,`eventType`=?,`eventTimeStamp`=?,`trakerVersion`=?,`uid`=?,`sid`=?,`data`=?,`locked`=?,`lockedTimestamp`=?,`uri`=?,`pageId`=? WHERE `eventUuid`=?";
    }

    /**
     * The same 13 columns in table order, matching the properties declared above.
     */
    public static final IProperty[] ALL_COLUMNS = {
            LATITUDE, LONGITUDE,
            EVENT_UUID, EVENT_TYPE,
            EVENT_TIMESTAMP, TRACKER_VERSION,
            UID, SID, DATA,
            LOCKED, LOCKED_TIMESTAMP,
            URI, PAGE_ID
    };

    public final String getCreationQuery() {
        // IF NOT EXISTS leaves an existing table as it is. A table that lacks pageId only gains
        // that column through PageIdMigration.
        return "CREATE TABLE IF NOT EXISTS `Event`(`lat` REAL, `lng` REAL, `eventUuid` TEXT, `eventType` TEXT, `eventTimeStamp` INTEGER, `trakerVersion` TEXT, `uid` TEXT, `sid` TEXT, `data` TEXT, `locked` INTEGER, `lockedTimestamp` INTEGER, `uri` TEXT, `pageId` TEXT, PRIMARY KEY(`eventUuid`))";
    }
}
