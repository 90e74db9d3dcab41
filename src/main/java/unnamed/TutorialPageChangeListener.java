/*
 * Relabels the tutorial dismiss button as the user pages. Page index 4 shows got_it in blue, and
 * every other page shows skip in dark gray. The scroll callbacks are empty.
 */
package unnamed;

import android.support.v4.view.ViewPager;

import com.solrimex.R;
import com.solrimex.activities.TutorialActivity;

public final class TutorialPageChangeListener implements ViewPager.OnPageChangeListener {
	final TutorialActivity activity;

	public TutorialPageChangeListener(TutorialActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onPageScrollStateChanged(int change) {
		
	}

	@Override
	public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		
	}

	@Override
	public final void onPageSelected(int pageNum) {
		// Both branches set the text and the color, so paging back from index 4 restores the skip
		// look. The same index decides which event TutorialButtonClickListener sends.
		if (pageNum == 4) {
			activity.mDismissBtn
					.setText(activity
							.getString(R.string.got_it));
			activity.mDismissBtn
				.setTextColor(activity
						.getResources()
						.getColor(R.color.blue));

		} else {
			activity.mDismissBtn
					.setText(activity
							.getString(R.string.skip));
			activity.mDismissBtn
			.setTextColor(activity
					.getResources()
					.getColor(R.color.dark_gray));

		}
	}
}
