/*
 * Copies the cover image the edit screen saved in app-private storage (myBroadcastCover.png) to
 * the broadcast's cover location, then writes the edits to the local content provider and closes
 * the activity. doInBackground copies the file and picks the destination into coverFile, and
 * onPostExecute reads coverFile on the main thread, so the field carries the path between the two.
 * A failed copy cancels the task. AsyncTask then calls onCancelled instead of onPostExecute, so
 * only the progress dialog is dismissed and the activity stays open.
 */
package unnamed;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import com.solrimex.activities.BroadcastEditActivity;
import com.solrimex.utils.ContentProviderUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public final class BroadcastCoverCopyTask extends AsyncTask<Void, Void, Void> {




    /**
     * Destination chosen in copyBroadcastCover. It is set to null when the copy fails, and in that
     * case onPostExecute does not run.
     */
    File coverFile;
    final BroadcastEditActivity activity;

    private BroadcastCoverCopyTask(BroadcastEditActivity activity) {
        this.activity = activity;
    }

    // The byte argument is ignored; it only gives callers an accessible constructor.
    public BroadcastCoverCopyTask(BroadcastEditActivity activity, byte ignored) {
        this(activity);
    }

    @Override
    protected final Void doInBackground(Void... params) {
        return copyBroadcastCover();
    }

    /**
     * Reached after cancel(true) from a failed copy; it only closes the dialog and leaves the edit
     * screen open for another try.
     */
    @Override
    protected void onCancelled() {
        super.onCancelled();
        if (BroadcastEditActivity.getProgressDialog(activity).isShowing()) {
            BroadcastEditActivity.getProgressDialog(activity).dismiss();
        }
    }

    @Override
    protected final void onPostExecute(Void result) {
        super.onPostExecute(result);
        if (BroadcastEditActivity.getProgressDialog(activity).isShowing()) {
            BroadcastEditActivity.getProgressDialog(activity).dismiss();
        }
        // The cover path is recorded only when the broadcast had no cover URL, which is the case
        // where the destination was derived from the local broadcast directory.
        if (TextUtils.isEmpty(BroadcastEditActivity.getCoverUrl(activity))) {
            ContentProviderUtils.updateLocalBroadcastCover(activity,
                    BroadcastEditActivity.getLocalBroadcastDirectory(activity), coverFile.getAbsolutePath());
        }
        ContentProviderUtils.updateLocalBroadcast(
                activity,
                BroadcastEditActivity.getLocalBroadcastDirectory(activity),
                BroadcastEditActivity.getDescriptionEdit(activity).getText().toString(),
                BroadcastEditActivity.getCategoryId(activity));
        activity.setResult(Activity.RESULT_OK);
        activity.finish();
    }

    private Void copyBroadcastCover() {
        InputStream in;
        OutputStream out;
        File sourceFile = activity.getFileStreamPath("myBroadcastCover.png");
        if (TextUtils.isEmpty(BroadcastEditActivity.getCoverUrl(activity))) {
            // Takes the sixth '/'-separated segment. For "/storage/emulated/0/Solrimex/show.mp4"
            // the split gives "", storage, emulated, 0, Solrimex, show.mp4, so index 5 is
            // show.mp4. Dropping its last four characters gives show, and the cover becomes
            // show.png in the Solrimex folder on external storage.
            final String broadcastFolder = BroadcastEditActivity.getLocalBroadcastDirectory(activity).split("/")[5];
            coverFile = new File(Environment.getExternalStorageDirectory().getAbsolutePath()
                    + "/Solrimex",
                    broadcastFolder.substring(0, broadcastFolder.length() - 4) + ".png");
        } else {
            coverFile = new File(BroadcastEditActivity.getCoverUrl(activity));
        }
        // Creates any missing destination folders; without them FileOutputStream would throw
        // FileNotFoundException.
        coverFile.getParentFile().mkdirs();

        // With no source file nothing is copied, yet the task still completes normally and
        // onPostExecute still records coverFile's path.
        if (sourceFile.exists()) {
            try {
                in = new FileInputStream(sourceFile);
                try {
                    out = new FileOutputStream(coverFile);
                    try {
                        // Transfer bytes from in to out
                        byte[] buf = new byte[1024];
                        int len;
                        // read returns -1 at end of stream, which ends the loop. The nested
                        // finally blocks close out before in, and each runs even when the copy
                        // throws.
                        while ((len = in.read(buf)
                        ) > 0) {
                            out.write(buf, 0, len);
                        }
                    } finally {
                        out.close();
                    }
                } finally {
                    in.close();
                }
                Log.v("BroadcastEditActivity", "Copy file successful.");

            } catch (FileNotFoundException e) {
                e.printStackTrace();
                cancel(true);
                coverFile = null;
            } catch (IOException e) {
                e.printStackTrace();
                cancel(true);
                coverFile = null;
            }
        }

        return null;
    }
}
