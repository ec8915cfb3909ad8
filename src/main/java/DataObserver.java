/**
 * A listener whose events all go to onDataChanged through the default onDataEvent.
 */
public interface DataObserver extends DataEventListener {
    void onDataChanged(DataEvent e);

    default void onDataEvent(DataEvent e) {
        onDataChanged(e);
    }
}
