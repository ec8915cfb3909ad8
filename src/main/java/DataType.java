/**
 * Nine kinds of data value, from scalars to collections, UI updates and result sets.
 */
public enum DataType {
    DOUBLE,
    INTEGER,
    STRING,
    VECTOR,
    MULTIOBJ,
    LIST,
    UIUPDATE,
    HASHTABLE,
    RESULTSET;
}
