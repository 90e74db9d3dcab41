/*
 * Builds an activity PendingIntent from only the last intent of the given stack, copied and given
 * FLAG_ACTIVITY_NEW_TASK before it is wrapped.
 */
package unnamed;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

public final class ActivityPendingIntentFactory implements PendingIntentFactory {
    @Override
    public final PendingIntent createPendingIntent(Context context, Intent[] intentStack, int requestCode, int flags) {
        // Copying keeps the caller's intent unchanged; an empty array throws here.
        Intent top = new Intent(intentStack[intentStack.length - 1]);
        top.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return PendingIntent.getActivity(context, requestCode, top, flags);
    }
}
