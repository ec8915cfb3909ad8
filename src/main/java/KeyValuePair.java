/**
 * Holds a string key and value fixed by the constructor, since there are no setters; the
 * no-argument form leaves both null.
 */
public final class KeyValuePair {
    private String key;
    private String value;
    
    public KeyValuePair() {
    }
    
    public KeyValuePair(final String key, final String value) {
        this.key = key;
        this.value = value;
    }
    
    public final String getKey() {
        return this.key;
    }
    
    public final String getValue() {
        return this.value;
    }
}
