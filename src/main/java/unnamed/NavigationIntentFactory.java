/*
 * Builds component intents with the Android helpers. One method makes a main launcher intent; the
 * other makes a launch intent that restarts the component's task.
 */
package unnamed;

import android.content.ComponentName;
import android.content.Intent;

public class NavigationIntentFactory extends LauncherIntentFactory {

    @Override
    public final Intent createComponentIntent(ComponentName component) {
        return Intent.makeMainActivity(component);
    }

    @Override
    public final Intent createLaunchIntent(ComponentName component) {
        return Intent.makeRestartActivityTask(component);
    }
}
