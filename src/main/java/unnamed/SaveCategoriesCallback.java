/*
 * Ion callback that receives the category list requested by the launch screen and stores it
 * through ContentProviderUtils under the application context. A request error is logged to
 * Crashlytics at error level.
 */
package unnamed;

import android.util.Log;

import com.crashlytics.android.Crashlytics;
import com.solrimex.activities.LaunchActivity;
import com.solrimex.utils.ContentProviderUtils;
import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Response;

import com.solrimex.network.gsonmodel.Category;

import java.util.ArrayList;

public final class SaveCategoriesCallback implements FutureCallback<Response<ArrayList<Category>>> {
    final LaunchActivity activity;

    public SaveCategoriesCallback(LaunchActivity launchActivity) {
        this.activity = launchActivity;
    }

    @Override
    public final void onCompleted(Exception exception, Response<ArrayList<Category>> response) {
        // An exception means there is no response to read, so it is only logged.
        if (exception != null) {
            Crashlytics.log(Log.ERROR, "Save Categories", exception.toString());
        } else if (response.getHeaders().getResponseCode() == 200) {
            ArrayList<Category> result = response.getResult();
            // A null result body is skipped, so storeCategories never receives null.
            if (result != null) {
                ContentProviderUtils.storeCategories(this.activity.getApplicationContext(), result);
            }
        }
    }
}
