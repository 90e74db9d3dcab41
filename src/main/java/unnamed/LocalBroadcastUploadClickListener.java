/*
 * Uploads a locally stored broadcast by passing its title, description, category and tags, fixed
 * when the listener was created, to the adapter's activity.
 */
package unnamed;

import android.text.TextUtils;
import android.view.View;

import com.solrimex.adapters.LocalBroadcastListAdapter;

public final class LocalBroadcastUploadClickListener implements View.OnClickListener
{
    final String broadcastTitle;
    final String broadcastDescription;
    final String broadcastTags;
    final int category;
    final LocalBroadcastListAdapter adapter;

    public LocalBroadcastUploadClickListener(LocalBroadcastListAdapter adapter, String title, String description, int category, String tags)
    {
        this.adapter = adapter;
        this.broadcastTitle = title;
        this.broadcastDescription = description;
        this.category = category;
        this.broadcastTags = tags;
    }

    @Override
    public final void onClick(View v)
    {
        // The has-tags flag is true only for non-empty tags: null or "" gives false, "jazz" gives
        // true.
        LocalBroadcastListAdapter.getActivity(this.adapter).uploadBroadcast(this.broadcastTitle, this.broadcastDescription, this.category, (!TextUtils.isEmpty(this.broadcastTags)), this.broadcastTags);
    }
}
