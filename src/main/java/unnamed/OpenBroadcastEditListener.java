/*
 * Opens BroadcastEditActivity for a local broadcast row. It passes the row's stored description,
 * category, cover URL and local directory, plus is_local. The activity is started for a result
 * under BROADCAST_EDIT, so the list activity receives the outcome.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.solrimex.activities.BroadcastEditActivity;
import com.solrimex.adapters.LocalBroadcastListAdapter;

public final class OpenBroadcastEditListener implements View.OnClickListener {

	final LocalBroadcastListAdapter adapter;
	final String description;
	final int categoryId;
	final String coverUrl;
	final String localDirectory;
	
	public OpenBroadcastEditListener(LocalBroadcastListAdapter adapter, String description, 
			int categoryId, String coverUrl, String localDirectory) {
		this.adapter = adapter;
		this.description = description;
		this.categoryId = categoryId;
		this.coverUrl = coverUrl;
		this.localDirectory = localDirectory;
	}
	
	@Override
	public final void onClick(View v) {
		Intent intent = new Intent(LocalBroadcastListAdapter.getActivity(adapter), BroadcastEditActivity.class);
		// The receiving activity reads these extras by key, so renaming any key here breaks the
		// hand-off.
		intent.putExtra("is_local", true);
		intent.putExtra("description", description);
		intent.putExtra("category_id", categoryId);
		intent.putExtra("broadcast_cover_url", coverUrl);
		intent.putExtra("local_broadcast_directory", localDirectory);
		LocalBroadcastListAdapter.getActivity(adapter).startActivityForResult(intent, BroadcastEditActivity.BROADCAST_EDIT);
	}
	
}
