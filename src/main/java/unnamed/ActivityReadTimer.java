/*
 * Waits two seconds after start(), then marks every item in the list as read and tells the adapter
 * to redraw.
 */
package unnamed;

import android.os.CountDownTimer;

import com.solrimex.adapters.ActivityAdapter;
import com.solrimex.network.gsonmodel.ActivityObject;

import java.util.ArrayList;

public final class ActivityReadTimer extends CountDownTimer { 
	final ArrayList<ActivityObject> items;
	final ActivityAdapter adapter;

	public ActivityReadTimer(ActivityAdapter adapter, ArrayList<ActivityObject> items) {
		// The timer runs 2000 ms with 1000 ms ticks. onTick does nothing, so only onFinish has an
		// effect.
		super(2000, 1000);
		this.adapter = adapter;
		this.items = items;
	}

	@Override
	public final void onTick(long millisUntilFinished) {
	
	}

	@Override
	public final void onFinish() {
		for (ActivityObject a : items) {
			a.isRead = true;
		}
		adapter.notifyDataSetChanged();
	}
}
