/*
 * Pairs a BroadcastReceiver with its IntentFilter, plus a registered flag that starts false and
 * that callers must set themselves. toString prints both for logging.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;

public final class ReceiverEntry {
    public final BroadcastReceiver receiver;
    public final IntentFilter filter;
    public boolean registered;

    public ReceiverEntry(IntentFilter filter, BroadcastReceiver receiver) {
        this.filter = filter;
        this.receiver = receiver;
    }

    @Override
    public final String toString() {
        // 128 is only the initial capacity; the builder grows if the text is longer.
        StringBuilder builder = new StringBuilder(128);
        builder.append("Receiver{").append(this.receiver).append(" filter=").
                append(this.filter).append("}");
        return builder.toString();
    }
}
