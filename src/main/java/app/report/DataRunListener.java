package app.report;

/**
 * Receives the action codes that the data-run H5 page sends through the statistics reporter.
 */
public interface DataRunListener {

    void handleActionCode(String actionCode, String actionValue);
}
