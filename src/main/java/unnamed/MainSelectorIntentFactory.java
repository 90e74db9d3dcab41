/*
 * NavigationIntentFactory whose action intents come from Intent.makeMainSelectorActivity with the
 * given action and category.
 */
package unnamed;

import android.content.Intent;

public final class MainSelectorIntentFactory extends NavigationIntentFactory {
    @Override
    public final Intent createActionIntent(String action, String category) {
        return Intent.makeMainSelectorActivity(action, category);
    }
}
