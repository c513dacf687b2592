// Stand-in for datatransport (persistence): an in-memory event database and a sink of drop counts.
package persistence;

import java.util.HashMap;
import java.util.Map;

import reporting.ErrorCodes;

public class EventStore {
    public final Database database = new Database();
    public final Sink sink = new Sink();

    public static class Database {
        public final Map<Long, Object> rows = new HashMap<>();
        private long lastId;

        public long insert(Object row) {
            rows.put(++lastId, row);
            return lastId;
        }

        public void delete(Iterable<?> ids) {
            for (Object id : ids) {
                rows.remove(id);
            }
        }
    }

    public static class Sink {
        /** Counts by "reason key". */
        public final Map<String, Integer> counts = new HashMap<>();

        public void record(int count, ErrorCodes.Reason reason, String key) {
            counts.merge(reason + " " + key, count, Integer::sum);
        }
    }
}
