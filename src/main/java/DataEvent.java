/**
 * An immutable pair of a DataType and any payload, passed to DataEventListeners.
 */
public class DataEvent {
    public final DataType type;
    public final Object data;

    public DataEvent(DataType type, Object data) {
        this.type = type;
        this.data = data;
    }
}
