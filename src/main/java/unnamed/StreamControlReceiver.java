/*
 * Maps control intents to StreamService playback. "PAUSE" pauses; "RESUME" plays only from the
 * paused state; "STOP" announces "COMPLETED" and then stops audio. An intent with none of these
 * actions but a true "noConnectivity" extra pauses playback and shows a loading error toast.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.solrimex.R;
import com.solrimex.services.StreamService;

public final class StreamControlReceiver extends BroadcastReceiver {

    final StreamService service;

    private StreamControlReceiver(final StreamService service) {
        this.service = service;
    }

    // Lets code outside this class create the receiver.
    public StreamControlReceiver(final StreamService service, byte marker) {
        this(service);
    }

    public final void onReceive(Context context, Intent intent) {
        if(intent != null) {
            String action = intent.getAction();
            if(action.equals("PAUSE")) {
                service.pauseAudio();
            } else if(action.equals("RESUME")) {
                // Resuming is limited to the PAUSED state, so a stream that is already playing or
                // stopped is not restarted.
                if(service.state == PlaybackState.PAUSED) {
                    service.playAudio();
                }
            } else if(action.equals("STOP")) {
                Intent completedIntent = new Intent();
                completedIntent.setAction("COMPLETED");
                service.sendBroadcast(completedIntent);
                service.stopAudio(true);
            } else if (intent.getBooleanExtra("noConnectivity", false)) {
                service.pauseAudio();
                Toast.makeText(service.getApplicationContext(), service.getString(R.string.loading_error), Toast.LENGTH_SHORT).show();
            }
        }

    }
}
