/*
 * Receives a loaded broadcast, records its id and builds a MainBroadcastFragment from it with the
 * activity's autoplay and author values. It then posts BroadcastTitleRunnable to the UI thread,
 * which sets the title and shows that fragment.
 */
package unnamed;

import android.util.Log;

import com.crashlytics.android.Crashlytics;
import com.solrimex.R;
import com.solrimex.activities.MainBroadcastActivity;
import com.solrimex.fragments.MainBroadcastFragment;
import com.solrimex.network.gsonmodel.Broadcast;
import com.solrimex.utils.DisplayUtils;
import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Response;

public final class GetBroadcastCallback implements FutureCallback<Response<Broadcast>> {
    final MainBroadcastActivity activity;

    public GetBroadcastCallback(MainBroadcastActivity activity) {
        this.activity = activity;
    }

    @Override // com.koushikdutta.async.future.FutureCallback
    public final void onCompleted(Exception e, Response<Broadcast> result) {
        Response<Broadcast> response = result;
        if (e != null) {
            DisplayUtils.showToastOnUIThread(this.activity, this.activity.getString(R.string.response_json_error));
            Crashlytics.log(Log.ERROR, "MainBroadcastActivity - Get Broadcast", e.toString());
            return;
        }
        // A null result is dropped with no toast or log.
        if (response.getResult() != null) {
            Broadcast broadcast = response.getResult();
            MainBroadcastActivity.setBroadcastId(this.activity, broadcast.id);
            // Must be stored before the runnable is posted, since BroadcastTitleRunnable reads it
            // back through getFragment.
            MainBroadcastActivity.setFragment(this.activity, MainBroadcastFragment.newInstance(broadcast, MainBroadcastActivity.getAutoPlay(this.activity), MainBroadcastActivity.getAuthor(this.activity)));
            // The action bar and fragment transaction are touched only inside this posted
            // runnable.
            this.activity.runOnUiThread(new BroadcastTitleRunnable(this, broadcast));
        }
    }
}
