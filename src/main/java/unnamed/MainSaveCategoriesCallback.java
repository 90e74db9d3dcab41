/*
 * Stores the category list from a categories request in the content provider, but only when the
 * server answers 200 with a parsed body. Request errors are only logged to Crashlytics, and every
 * other outcome is dropped silently.
 */
package unnamed;

import android.util.Log;

import com.crashlytics.android.Crashlytics;
import com.solrimex.activities.MainActivity;
import com.solrimex.utils.ContentProviderUtils;
import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Response;

import com.solrimex.network.gsonmodel.Category;

import java.util.ArrayList;

public final class MainSaveCategoriesCallback implements FutureCallback<Response<ArrayList<Category>>> {
    final MainActivity activity;

    public MainSaveCategoriesCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override // com.koushikdutta.async.future.FutureCallback
    public final void onCompleted(Exception e, Response<ArrayList<Category>> result) {
        Response<ArrayList<Category>> response = result;
        if (e != null) {
            Crashlytics.log(Log.ERROR, "Save Categories", e.toString());
            return;
        }
        int responseCode = response.getHeaders().getResponseCode();
        // Both checks are needed: a 200 with no parsed body would otherwise hand null to
        // storeCategories.
        if (responseCode == 200 && response.getResult() != null) {
            ContentProviderUtils.storeCategories(this.activity.getApplicationContext(), response.getResult());
        }
    }
}
