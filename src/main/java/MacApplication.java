/*
 * Creates the macOS Application object and registers a MacApplicationListener on it.
 */
import com.apple.eawt.Application;

public final class MacApplication extends Application {
    public MacApplication() {
        this.addApplicationListener(new MacApplicationListener());
    }
}
