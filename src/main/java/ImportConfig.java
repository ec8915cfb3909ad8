/**
 * Where ImportFrame takes its file from: online mode downloads it from a URL.
 */
final class ImportConfig {
    private boolean onlineMode;

    final boolean isOnlineMode() {
        return this.onlineMode;
    }

    final void setOnlineMode(boolean onlineMode) {
        this.onlineMode = onlineMode;
    }
}
