package unnamed;

import android.view.View;

import com.google.analytics.tracking.android.MapBuilder;
import com.solrimex.activities.TutorialActivity;

public final class TutorialButtonClickListener implements View.OnClickListener {
	final TutorialActivity activity;

	public TutorialButtonClickListener(TutorialActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View v) {
		// Page index 4 logs start_from_onboarding; any other page logs skip_from_onboarding
		// through a different tracker getter. Both paths then complete onboarding. The index
		// matches the got_it page in TutorialPageChangeListener.
		if (activity.mViewPager
				.getCurrentItem() == 4) {
			TutorialActivity.getEasyTracker(activity).send(
					MapBuilder.createEvent(
							"app_action", // Event category
							"start_from_onboarding", // Event
							null,
							null).build());
		} else {					
			TutorialActivity.getTracker(activity).send(MapBuilder
					.createEvent("app_action",
							"skip_from_onboarding",
							null, null).build());
		}
		TutorialActivity.completeOnboarding(activity);
	}
}
