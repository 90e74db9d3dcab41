/*
 * Supplies the sign-up wizard's pages to the pager, choosing fragments by the activity's
 * fromEmailSignUp flag and sizing itself by its pageCount, so the activity must set both before
 * attaching this adapter. In the email flow the email form is page 0, then username and profile;
 * otherwise only the username and profile pages exist.
 */
package com.solrimex.activities;

import android.app.Fragment;
import android.app.FragmentManager;

import com.solrimex.fragments.EmailSignUpFragment;
import com.solrimex.fragments.ProfileInfoFragment;
import com.solrimex.fragments.SetUserNameFragment;
import com.solrimex.utils.SmartFragmentStatePagerAdapter;

/**
 * Adapter to Set up the ViewPager with the sections adapter.
 *
 */
public class SignUpActivity$SectionsPagerAdapter extends SmartFragmentStatePagerAdapter {

		final SignUpActivity activity;

		public SignUpActivity$SectionsPagerAdapter(SignUpActivity activity, FragmentManager fm) {
			super(fm);
			this.activity = activity;
		}

		@Override
		public Fragment getItem(int n) {

			if (activity.fromEmailSignUp) {
				switch (n) {
				case 0:
					return new EmailSignUpFragment();
				case 1:
					// The flag is inverted here, so these fragments receive false in the email
					// flow and true in the social flow.
					return SetUserNameFragment.newInstance(!activity.fromEmailSignUp);
				case 2:
					return ProfileInfoFragment.newInstance(!activity.fromEmailSignUp);
				}
			} else {
				switch (n) {
				case 0:
					return SetUserNameFragment.newInstance(!activity.fromEmailSignUp);
				case 1:
					return ProfileInfoFragment.newInstance(!activity.fromEmailSignUp);
				}
			}
			return null;
		}

		@Override
		public int getCount() {
			return activity.pageCount;
		}
	}
