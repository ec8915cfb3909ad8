/**
 * A listener whose events all go to applyDefaults through the default onDataEvent.
 */
public interface DataListener extends DataEventListener {
    void applyDefaults(DataEvent e);

    default void onDataEvent(DataEvent e) {
        applyDefaults(e);
    }
}
