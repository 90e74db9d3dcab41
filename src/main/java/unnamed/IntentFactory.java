/*
 * Contract for building Intents from a component name, or from an action plus a URI string.
 */
package unnamed;

import android.content.ComponentName;
import android.content.Intent;

public interface IntentFactory {

	public Intent createComponentIntent(ComponentName cn);
	public Intent createActionIntent(String action, String uri);
	public Intent createLaunchIntent(ComponentName cn);
	
}
