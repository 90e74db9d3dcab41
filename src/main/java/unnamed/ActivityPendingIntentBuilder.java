/*
 * Builds a PendingIntent that starts a stack of activities in a fresh task.
 */
package unnamed;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

public final class ActivityPendingIntentBuilder implements PendingIntentFactory {
	@Override
	public final PendingIntent createPendingIntent(Context ctx, Intent[] intents, int requestCode, int flags) {
		// intents must have at least one element. The flagged copy replaces index 0 in the
		// caller's array, so the caller also sees the new flags.
		intents[0] = new Intent(intents[0])
		.addFlags(
			Intent.FLAG_ACTIVITY_NEW_TASK |
			Intent.FLAG_ACTIVITY_CLEAR_TASK |
			Intent.FLAG_ACTIVITY_TASK_ON_HOME);
		return PendingIntent.getActivities(ctx,
				requestCode, intents, flags);
	}
}
