package unnamed;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

/**
 * Lets callers choose how a PendingIntent is built from a stack of intents. The flag is passed
 * through as a PendingIntent flag.
 */
public interface PendingIntentFactory {

    /**
     * Creates a PendingIntent for the given intents.
     *
     * @param context           A context to enable creation of the PendingIntent.
     * @param intents           an array of Intents.
     * @param requestCode       Private request code for the sender
     * @param pendingIntentFlag PendingIntent flags.
     */
    PendingIntent createPendingIntent(Context context, Intent[] intents,
            int requestCode, int pendingIntentFlag);
}
