package com.solmero.android.analytics2;

import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.sql.SQLiteType;
import com.raizlabs.android.dbflow.sql.b_2;
import com.raizlabs.android.dbflow.sql.language.f;
import com.raizlabs.android.dbflow.sql.language.n;
import com.raizlabs.android.dbflow.sql.language.o;
import com.raizlabs.android.dbflow.sql.language.p;
import com.raizlabs.android.dbflow.sql.language.t;

import java.util.ArrayList;
import java.util.List;

/**
 * Events move through a lock protocol. A batch is marked locked with a timestamp, and that
 * timestamp alone later selects the batch for delete or unlock.
 */
public class EventDao {
    /**
     * Runs at worker startup. It releases every lock, so batches left locked when a process ended
     * are sent again.
     */
    static void unlockAllEvents() {
        long timestamp = System.currentTimeMillis();
        p.a(EventModel.class)
                .a(EventAdapter.LOCKED.b(false))
                .a(new o[]{EventAdapter.LOCKED.a(true)})
                .g();
        String.format("SQL performance: init database: %1$sms", System.currentTimeMillis() - timestamp);
    }

    static List<EventModel> lockEvents2(long timestamp) {
        long s = System.currentTimeMillis();

        // Claims only unlocked rows, so rows already in a batch keep their timestamp. The select
        // then reads by timestamp, so two locks in the same millisecond form one batch.
        p.a(EventModel.class)
                .a(EventAdapter.LOCKED.b(true), EventAdapter.LOCKED_TIMESTAMP.b(timestamp))
                .a(new o[]{EventAdapter.LOCKED.a(false)})
                .g();
        List<EventModel> events = p.a()
                .a(EventModel.class)
                .a(new o[]{EventAdapter.LOCKED_TIMESTAMP.b(timestamp)})
                .c();

        String.format("SQL performance: lockEvents(): %1$s\tt: %2$sms", events == null ? 0 : events.size(), System.currentTimeMillis() - s);
        return events;
    }

    /**
     * Returns the batch to the pending pool; the next cycle claims it again.
     */
    static void unlockEvents2(long timestamp) {
        long s = System.currentTimeMillis();
        p.a(EventModel.class)
                .a(EventAdapter.LOCKED.b(false))
                .a(new o[]{EventAdapter.LOCKED_TIMESTAMP.b(timestamp)})
                .g();
        String.format("SQL performance: unlockEvents(): %1$sms", System.currentTimeMillis() - s);
    }

    static void addEvent(EventModel event) {
        long s = System.currentTimeMillis();
        event.a();

        com.raizlabs.android.dbflow.sql.language.d selectQuery = p.b()
                .a(EventModel.class);
        // The count is taken after event.a(). With 1025 rows one row is deleted, leaving 1024.
        // Only one row goes per call.
        long eventCount = selectQuery.a(FlowManager.c(selectQuery.a));

        // keep at most 1024 pending events: drop the oldest one
        if (eventCount > 1024L) {
            com.raizlabs.android.dbflow.sql.language.e selectQuery2 = p.a()
                    .a(EventModel.class);
            com.raizlabs.android.dbflow.sql.language.a.a order = EventAdapter.EVENT_TIMESTAMP;
            t selectOptional2 = selectQuery2.a(new o[0]);
            selectOptional2.b.add(new n(order.b(), (byte) 0));
            // Fetches a single row. It is then deleted by eventUuid, the table's primary key.
            selectOptional2.c = 1;
            EventModel oldestEvent = (EventModel) selectOptional2.d();
            String eid = oldestEvent.eventUuid;

            new f().a(EventModel.class).a(new o[]{EventAdapter.EVENT_UUID.b(eid)}).g();
            String.format("SQL performance: delete overflow data. %1$s/%2$s,  eid: %3$s", eventCount, 1024L, eid);
        }
        String.format("SQL performance: add(): %1$sms", System.currentTimeMillis() - s);
    }

    /**
     * Removes the whole batch with this lock timestamp. Callers use it both after a success and
     * after a rejected upload.
     */
    static void deleteEvents(long timestamp) {
        long s = System.currentTimeMillis();
        new f().a(EventModel.class).a(new o[]{EventAdapter.LOCKED_TIMESTAMP.b(timestamp)}).g();
        String.format("SQL performance: delete(): %1$sms", System.currentTimeMillis() - s);
    }

    /**
     * Adds a TEXT column pageId to Event. Lists a and b hold the statement and the column name at
     * matching positions.
     */
    public static final class PageIdMigration extends com.raizlabs.android.dbflow.sql.a.a<EventModel> {
        public PageIdMigration(Class<EventModel> modelClass) {
            super(modelClass);
        }

        @Override
        public final void a() {
            super.a();
            SQLiteType sQLiteType = SQLiteType.TEXT;
            if (a == null) {
                a = new ArrayList<>();
                b = new ArrayList();
            }
            b_2 statement = ((b_2) new b_2().b((Object) b_2.b("pageId")))
                    .b()
                    .b((Object) sQLiteType.name());
            a.add(statement);
            b.add("pageId");
        }
    }
}
