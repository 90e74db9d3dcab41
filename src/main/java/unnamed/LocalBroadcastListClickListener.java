/*
 * Dialog button handler that dismisses the dialog and opens LocalBroadcastListActivity for the
 * upload named in the intent it was built with.
 */
package unnamed;

import android.content.DialogInterface;
import android.content.Intent;

import com.solrimex.activities.LocalBroadcastListActivity;
import com.solrimex.activities.MainActivity;

public final class LocalBroadcastListClickListener implements DialogInterface.OnClickListener {
    final MainActivity activity;
    final Intent intent;

    public LocalBroadcastListClickListener(MainActivity activity, Intent intent) {
        this.activity = activity;
        this.intent = intent;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialog, int whichButton) {
        dialog.dismiss();
        Intent dialogIntent = new Intent(this.activity, LocalBroadcastListActivity.class);
        // The upload id is passed on under the key broadcast_id; when the source intent lacks
        // broadcast_upload_id, -1 is sent.
        dialogIntent.putExtra("broadcast_id", this.intent.getIntExtra("broadcast_upload_id", -1));
        this.activity.startActivity(dialogIntent);
    }
}
