/*
 * Completion callback for posting a comment. A 201 Created response refreshes the comments
 * fragment, while an exception or any other status shows a toast; only exceptions are also logged.
 */
package unnamed;

import android.util.Log;

import com.crashlytics.android.Crashlytics;
import com.solrimex.fragments.CommentsFragment;
import com.solrimex.utils.DisplayUtils;
import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Response;

import org.apache.http.HttpStatus;

public final class PostCommentCallback implements FutureCallback {
    final CommentsFragment fragment;

    public PostCommentCallback(CommentsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onCompleted(Exception e, Object r) {
        Response response = (Response) r;
        if (e != null) { // There is an error with the comment posting.
            DisplayUtils.showToastOnUIThread(fragment.getActivity(), fragment.getString(2131623993));
            Crashlytics.log(Log.ERROR, "CommentsFragment - Post Comment", e.toString());
        } else {
            // Only 201 counts as success, so any other status, 200 included, shows the error
            // toast.
            if (response.getHeaders().getResponseCode() == HttpStatus.SC_CREATED) {
                fragment.refresh();
            } else { // Error posting comment. Show a toast indicating as such.
                DisplayUtils.showToastOnUIThread(fragment.getActivity(), fragment.getString(2131623993));
            }
        }
    }
}
