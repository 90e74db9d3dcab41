/*
 * Starts playback of a locally stored broadcast by passing its id, title, stream URL and image
 * URL, fixed when the listener was created, to the adapter's activity.
 */
package unnamed;

import android.view.View;

import com.solrimex.adapters.LocalBroadcastListAdapter;

public final class LocalBroadcastPlayClickListener implements View.OnClickListener
{
    final String streamUrl;
    final String imageUrl;
    final String broadcastTitle;
    /**
     * The id is an int here, while the delete listener holds a broadcast id as a String.
     */
    final int broadcastId;
    final LocalBroadcastListAdapter adapter;

    public LocalBroadcastPlayClickListener(LocalBroadcastListAdapter adapter, int id, String title, String streamUrl, String imageUrl)
    {
        this.adapter = adapter;
        this.broadcastId = id;
        this.broadcastTitle = title;
        this.streamUrl = streamUrl;
        this.imageUrl = imageUrl;
    }

    @Override
    public final void onClick(View v)
    {
        LocalBroadcastListAdapter.getActivity(this.adapter).playBroadcast(this.broadcastId, this.broadcastTitle, this.streamUrl, this.imageUrl);
    }
}
