/*
 * Runs the Event table queries that make up the upload batching. lockEvents2 marks every unlocked
 * row with a batch timestamp and returns that batch. After the upload, deleteEvents removes the
 * batch or unlockEvents2 releases it, both matching on the same timestamp. unlockAllEvents
 * releases every locked row and is called once when the worker starts. addEvent saves one event
 * and trims the table back toward 1024 rows. Because a millisecond timestamp is the batch key, any
 * rows that share that value are treated as one batch.
 */
package com.solmero.android.analytics2;

import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.sql.SQLiteType;
import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.BaseTransformable;
import com.raizlabs.android.dbflow.sql.language.Delete;
import com.raizlabs.android.dbflow.sql.language.From;
import com.raizlabs.android.dbflow.sql.language.OrderBy;
import com.raizlabs.android.dbflow.sql.language.SQLOperator;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.sql.language.Where;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.migration.AlterTableMigration;

import java.util.ArrayList;
import java.util.List;

public class EventDao {
    /**
     * Clears only the flag. lockedTimestamp keeps its old value until the row is locked again.
     */
    static void unlockAllEvents() {
        long timestamp = System.currentTimeMillis();
        SQLite.update(EventModel.class)
                .set(EventAdapter.LOCKED.eq(false))
                .where(new SQLOperator[]{EventAdapter.LOCKED.is(true)})
                .execute();
        String.format("SQL performance: init database: %1$sms", System.currentTimeMillis() - timestamp);
    }

    static List<EventModel> lockEvents2(long timestamp) {
        long s = System.currentTimeMillis();

        // The update and the select are separate statements. The select matches on the timestamp
        // alone, so it also returns any row that already holds this exact timestamp, such as
        // events uploadEvents stored as locked with the same value.
        SQLite.update(EventModel.class)
                .set(EventAdapter.LOCKED.eq(true), EventAdapter.LOCKED_TIMESTAMP.eq(timestamp))
                .where(new SQLOperator[]{EventAdapter.LOCKED.is(false)})
                .execute();
        List<EventModel> events = SQLite.select()
                .from(EventModel.class)
                .where(new SQLOperator[]{EventAdapter.LOCKED_TIMESTAMP.eq(timestamp)})
                .queryList();

        String.format("SQL performance: lockEvents(): %1$s\tt: %2$sms", events == null ? 0 : events.size(), System.currentTimeMillis() - s);
        return events;
    }

    static void unlockEvents2(long timestamp) {
        long s = System.currentTimeMillis();
        // Released rows are picked up again by the next lockEvents2 call.
        SQLite.update(EventModel.class)
                .set(EventAdapter.LOCKED.eq(false))
                .where(new SQLOperator[]{EventAdapter.LOCKED_TIMESTAMP.eq(timestamp)})
                .execute();
        String.format("SQL performance: unlockEvents(): %1$sms", System.currentTimeMillis() - s);
    }

    static void addEvent(EventModel event) {
        long s = System.currentTimeMillis();
        // save() writes the model through EventAdapter, keyed by eventUuid.
        event.save();

        From selectQuery = SQLite.selectCountOf()
                .from(EventModel.class);
        // The count is taken after event.save(). With 1025 rows one row is deleted, leaving 1024.
        // Only one row goes per call.
        long eventCount = selectQuery.count(FlowManager.getWritableDatabaseForTable(selectQuery.table));

        // keep at most 1024 pending events: drop the oldest one
        if (eventCount > 1024L) {
            // Runs only when the count is above 1024, so the table has rows and querySingle
            // returns an event.
            BaseTransformable selectQuery2 = SQLite.select()
                    .from(EventModel.class);
            IProperty order = EventAdapter.EVENT_TIMESTAMP;
            Where selectOptional2 = selectQuery2.where(new SQLOperator[0]);
            selectOptional2.orderByList.add(new OrderBy(order.getQuery(), (byte) 0));
            selectOptional2.limit = 1;
            EventModel oldestEvent = (EventModel) selectOptional2.querySingle();
            String eid = oldestEvent.eventUuid;

            // Deletes by eventUuid regardless of the locked state, so the removed row may belong
            // to a batch that is being uploaded.
            new Delete().from(EventModel.class).where(new SQLOperator[]{EventAdapter.EVENT_UUID.eq(eid)}).execute();
            String.format("SQL performance: delete overflow data. %1$s/%2$s,  eid: %3$s", eventCount, 1024L, eid);
        }
        String.format("SQL performance: add(): %1$sms", System.currentTimeMillis() - s);
    }

    static void deleteEvents(long timestamp) {
        long s = System.currentTimeMillis();
        // Removes every row carrying this lockedTimestamp, locked or not.
        new Delete().from(EventModel.class).where(new SQLOperator[]{EventAdapter.LOCKED_TIMESTAMP.eq(timestamp)}).execute();
        String.format("SQL performance: delete(): %1$sms", System.currentTimeMillis() - s);
    }

    /**
     * Adds a TEXT column pageId to Event. Lists columnDefinitions and columnNames hold the statement and the column name at
     * matching positions.
     */
    public static final class PageIdMigration extends AlterTableMigration<EventModel> {
        public PageIdMigration(Class<EventModel> modelClass) {
            super(modelClass);
        }

        @Override
        public final void onPreMigrate() {
            super.onPreMigrate();
            SQLiteType sQLiteType = SQLiteType.TEXT;
            // Both lists are created together so that each definition and its column name keep the
            // same index.
            if (columnDefinitions == null) {
                columnDefinitions = new ArrayList<>();
                columnNames = new ArrayList();
            }
            // Builds a column definition of the form pageId TEXT. The call below adds it alongside
            // the name.
            QueryBuilder statement = new QueryBuilder().append(QueryBuilder.quoteIfNeeded("pageId"))
                    .appendSpace()
                    .append(sQLiteType.name());
            columnDefinitions.add(statement);
            columnNames.add("pageId");
        }
    }
}
