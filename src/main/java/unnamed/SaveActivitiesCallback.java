/*
 * Counts unread items in the activity list returned by the server. On a 200 with a body, the count
 * goes to the main activity's pending navigation index and the drawer's activity badge. Request
 * errors are only logged.
 */
package unnamed;

import android.util.Log;

import com.crashlytics.android.Crashlytics;
import com.solrimex.activities.MainActivity;
import com.solrimex.network.gsonmodel.ActivityObject;
import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Response;

import java.util.ArrayList;

public final class SaveActivitiesCallback implements FutureCallback<Response<ArrayList<ActivityObject>>> {
    final MainActivity activity;

    public SaveActivitiesCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override // com.koushikdutta.async.future.FutureCallback
    public final void onCompleted(Exception e, Response<ArrayList<ActivityObject>> result) {
        Response<ArrayList<ActivityObject>> response = result;
        if (e != null) {
            Crashlytics.log(Log.ERROR, "Save Activities", e.toString());
            return;
        }
        int responseCode = response.getHeaders().getResponseCode();
        if (responseCode == 200 && response.getResult() != null) {
            ArrayList<ActivityObject> activities = response.getResult();
            int unreadActivities = 0;
            int size = activities.size();
            // Example: three items with isRead false, true, false give 2; an empty list gives 0,
            // which is still applied and clears the badge count.
            for (int i = 0; i < size; i++) {
                if (!activities.get(i).isRead) {
                    unreadActivities++;
                }
            }
            MainActivity.setPendingNavIndex(this.activity, unreadActivities);
            this.activity.mNavigationDrawerFragment.setActivityBadgeNum(unreadActivities);
        }
    }
}
