/**
 * Listener whose default onDataEvent forwards each event to onEvent.
 */
public interface EventObserver extends DataEventListener {
    void onEvent(DataEvent e);

    default void onDataEvent(DataEvent e) {
        onEvent(e);
    }
}
