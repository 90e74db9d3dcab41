/*
 * Builds Intents for IntentFactory callers. It can make an intent from an action and a category,
 * or a MAIN/LAUNCHER intent aimed at a component. It can also make that same launcher intent with
 * task flags for starting the component fresh.
 */
package unnamed;

import android.content.ComponentName;
import android.content.Intent;

public class LauncherIntentFactory implements IntentFactory {
   public LauncherIntentFactory() {
   }

   @Override
   public Intent createActionIntent(String s, String s1) {
      Intent intent = new Intent(s);
      intent.addCategory(s1);
      return intent;
   }

   @Override
   public Intent createComponentIntent(ComponentName componentName) {
      Intent intent = new Intent("android.intent.action.MAIN");
      intent.setComponent(componentName);
      intent.addCategory("android.intent.category.LAUNCHER");
      return intent;
   }

   @Override
   public Intent createLaunchIntent(ComponentName componentName) {
      // Reusing createComponentIntent gives launch intents the same action, component and category
      // as plain component intents.
      Intent intent = this.createComponentIntent(componentName);
      // FLAG_ACTIVITY_NEW_TASK | FLAG_ACTIVITY_CLEAR_TASK
      intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
      return intent;
   }
}
