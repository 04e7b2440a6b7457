package history;

import app.record.ReadRecord;
import statistics.StatisticsManager;

/**
 * Records the user's praise and collect actions on content: each record is marked with its action
 * (as its source) and kept with the other content records of {@link StatisticsManager}.
 */
public final class ActionRecorder {

    public static final String ACTION_PRAISE = "praise";
    public static final String ACTION_COLLECT = "collect";

    private static final ActionRecorder INSTANCE = new ActionRecorder();

    public static ActionRecorder getInstance() {
        return INSTANCE;
    }

    private ActionRecorder() {
    }

    public void recordPraise(ReadRecord record) {
        record(record, ACTION_PRAISE);
    }

    public void recordCollect(ReadRecord record) {
        record(record, ACTION_COLLECT);
    }

    private void record(ReadRecord record, String action) {
        if (record == null) {
            return;
        }
        record.setSource(action);
        record.setTime(System.currentTimeMillis());
        StatisticsManager.getInstance().addRecord(record);
    }
}
