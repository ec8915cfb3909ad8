/**
 * The callback that DatabaseManager.fireDataEvent calls with each event it fires.
 */
public interface DataEventListener {
    void onDataEvent(DataEvent e);
}
