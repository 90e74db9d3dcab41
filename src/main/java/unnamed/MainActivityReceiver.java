/*
 * Reacts to broadcast intents for the main screen by action. Socket and general errors show a
 * server-error toast. Recording shows the record panel, refreshes the current section and may post
 * the broadcast to Facebook and Twitter. Upload and cover success refresh the section, and cover
 * errors show an upload error. Panel and menu changes are posted with runOnUiThread.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.solrimex.R;
import com.solrimex.activities.MainActivity;
import com.solrimex.network.gsonmodel.Broadcast;
import com.solrimex.utils.DisplayUtils;
import com.sromku.simple.fb.entities.Feed;

public final class MainActivityReceiver extends BroadcastReceiver {
    final MainActivity activity;

    public MainActivityReceiver(MainActivity activity) {
        this.activity = activity;
    }

    @Override // android.content.BroadcastReceiver
    public final void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (action.equals("socket_error") || action.equals("general_error")) {
            this.activity.runOnUiThread(new ShowErrorToastRunnable(this));
        } else if (action.equals("recording")) {
            // Only this UI work is posted; the refresh and sharing below run directly in
            // onReceive.
            this.activity.runOnUiThread(new RecordingStoppedRunnable(this));
            MainActivity.refreshCurrentSection(this.activity);
            boolean booleanExtra = intent.getBooleanExtra("fb_share", false);
            boolean booleanExtra2 = intent.getBooleanExtra("tw_share", false);
            // Sharing happens only while the record service still holds a current broadcast.
            Broadcast broadcast = this.activity.getRecordService().getCurrentBroadcast();
            if (broadcast != null) {
                // The link is built from a fixed base, the user name and the broadcast id, and
                // written back onto the broadcast so both shares use it.
                broadcast.streamUrl = "http://radio.example/" + this.activity.mUser.userName + "/" + broadcast.id;
                if (booleanExtra) {
                    // The Facebook post carries the user name, description, link and avatar, and
                    // no listener is passed.
                    Feed build = new Feed.Builder().setMessage("@" + this.activity.mUser.userName + "\n" + broadcast.description).setName(this.activity.mUser.userName).setLink(broadcast.streamUrl).setPicture(this.activity.mUser.avatarUrl).setCaption("www.radio.example").build();
                    this.activity.mSimpleFacebook.publish(build, null);
                }
                if (booleanExtra2) {
                    String description = broadcast.description;
                    String streamUrl = broadcast.streamUrl;
                    // Room left in a 140 character tweet once the link and separators are added
                    int maxLength = 140 - streamUrl.length() - 3;
                    int userNameLength = this.activity.mUser.userName.length();
                    int descriptionLength = description.length();
                    String status;
                    // With a 30-character link, maxLength is 107. A 10-character name with a
                    // 50-character description fits and gives "name: description ". A 20-character
                    // name with a 100-character description drops the name and gives "description:
                    // ". A 120-character description is cut to 104 characters plus "... : ".
                    if (userNameLength + descriptionLength > maxLength) {
                        if (descriptionLength > maxLength) {
                            maxLength -= 3;
                            status = description.substring(0, maxLength) + "... : ";
                        } else {
                            status = description + ": ";
                        }
                    } else {
                        status = this.activity.mUser.userName + ": " + description + " ";
                    }
                    // The link goes as its own argument, apart from the status text.
                    MainActivity.getTwitterManager(this.activity).postToWall(status, streamUrl, false);
                }
            }
        } else if (action.equals("broadcast_uploaded") || action.equals("cover_success")) {
            MainActivity.refreshCurrentSection(this.activity);
            if (action.equals("cover_success")) {
                DisplayUtils.deleteLocalBroadcastCover(this.activity);
            }
        } else if (action.equals("cover_error")) {
            DisplayUtils.showToastOnUIThread(this.activity, this.activity.getString(R.string.activity_upload_error));
        }
    }
}
