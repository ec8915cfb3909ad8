/**
 * The operating system families the program tells apart: Windows and Mac.
 */
public enum OsType {
    WINDOWS, MAC
}
