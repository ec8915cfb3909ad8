/**
 * Says whether an editor adds a new entry or modifies one.
 */
public enum EditMode {
    ADD, MOD
}
