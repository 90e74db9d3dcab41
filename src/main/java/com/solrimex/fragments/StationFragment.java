/*
 * Shows one user's station: a header with avatar, cover, name, handle, bio, location flag and
 * follow button, above a list whose content three tabs switch between broadcasts, following and
 * followers. Arguments packed by newInstance are read in onAttach. onCreateView inflates the
 * header and builds the report dialog, the avatar dialog and the tabs, and onActivityCreated
 * attaches the scroll listener. The own station (isMine) draws its header at once from the
 * preferences user and local image files, while another user's header waits for the server reply.
 * Replies arrive in separate callback classes, which reach private state through the static
 * accessors and applyUserResponse; that method stores the reply, fills the other user's header and
 * the tab counts, then requests the followers. Photo picking, cropping and Facebook import run
 * through onActivityResult, updatePhotos and the FbManager listener methods.
 */
package com.solrimex.fragments;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.AlertDialog.Builder;
import android.content.DialogInterface;
import android.content.DialogInterface.OnShowListener;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TabHost.OnTabChangeListener;
import android.widget.TabHost.TabContentFactory;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.crashlytics.android.Crashlytics;
import com.google.analytics.tracking.android.MapBuilder;
import com.solrimex.R;
import com.solrimex.activities.CropActivity;
import com.solrimex.activities.MainActivity;
import com.solrimex.activities.StationActivity;
import com.solrimex.activities.UpdateProfileActivity;
import com.solrimex.adapters.StationFeedAdapter;
import com.solrimex.base.BaseListFragment;
import com.solrimex.managers.FbManager;
import com.solrimex.managers.FbManager.FBOption;
import com.solrimex.network.InstaradAPIController;
import com.solrimex.network.gsonmodel.User;
import com.solrimex.network.gsonmodel.UserResponse;
import com.solrimex.sessions.FacebookSession;
import com.solrimex.sessions.InstaradSession;
import com.solrimex.ui.AutoStateImageView;
import com.solrimex.ui.CircleTransformation;
import com.solrimex.ui.CircleTransparentTransformation;
import com.solrimex.ui.CustomDialogBuilder;
import com.solrimex.ui.StickyScrollListener;
import com.solrimex.utils.DisplayUtils;
import com.solrimex.utils.DisplayUtils.PhotoCrop;
import com.solrimex.utils.LocaleUtils;
import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Response;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;
import com.sromku.simple.fb.SimpleFacebook;
import com.sromku.simple.fb.entities.Profile;
import com.sromku.simple.fb.utils.Attributes;
import com.sromku.simple.fb.utils.PictureAttributes;

import java.util.ArrayList;

import unnamed.AvatarSaveTarget;
import unnamed.FullScreenImageClickListener;
import unnamed.StationFeedUpdateRunnable;
import unnamed.StationFacebookPhotoListener;
import unnamed.FollowersLoadCallback;
import unnamed.BroadcastsLoadCallback;
import unnamed.StationAvatarUpdateCallback;
import unnamed.ReportStationCallback;
import unnamed.StationDataReceiver;
import unnamed.DismissClickListener;
import unnamed.ReportClickListener;
import unnamed.AvatarDialogClickListener;
import unnamed.AvatarFullScreenImageClickListener;
import unnamed.FollowClickListener;

/**
 * Acts as its own tab content factory and tab change listener, as the FbManager listener and as
 * the avatar dialog listener, so all of those calls land on this one instance.
 */
public class StationFragment extends BaseListFragment implements
		OnTabChangeListener, TabContentFactory, FbManager.OnFbApiCallListener,
		DisplayUtils.OnAvatarDialogListener {

	/**
	 * True when the station belongs to the signed-in user. Then the header comes from stored
	 * preferences instead of the server reply, the follow button is hidden and tapping the avatar
	 * opens the edit options.
	 */
	private boolean isMine;
	private boolean isFollowing;
	/**
	 * A value of -1 means no id is known, and lookups go by userName instead (see onResume and
	 * refresh).
	 */
	private int userId;
	/**
	 * Starts as the user stored in preferences (set in onAttach) and is replaced by the server's
	 * user when applyUserResponse receives a reply.
	 */
	private User user;
	private String userName;
	private TabHost tabHost;

	private UserResponse userResponse;
	private String pageCursor;

	private View headerView;
	private AutoStateImageView avatarView;
	private ImageView coverView;
	private View headerSpacer;
	private Button followButton;
	private TextView bioView, nameView, usernameView;
	private FrameLayout locationContainer;
	private ImageView locationBackground;
	private ImageView flagView;
	private AlertDialog reportDialog;
	/**
	 * Pixel height of the row divider on the Following and Followers tabs. Being static, it is
	 * shared by every instance and rewritten by each onCreateView.
	 */
	private static int dividerHeight;
	private ColorDrawable dividerDrawable;

	/**
	 * 0 is Broadcasts, 1 is Following and 2 is Followers. This matches the order of addTab and the
	 * index passed to StationFeedAdapter.notifyDataSetChanged.
	 */
	private int tabIndex = 0;

	/**
	 * Set by needToUpdateUserInfo and cleared at the end of reloadUserInfo; onResume reloads the
	 * own station's header while it is set.
	 */
	private boolean needsUserUpdate;

	/**
	 * The avatar options list. It is built only for the own station, so it stays null for other
	 * users.
	 */
	private AlertDialog optionsDialog;

	private StickyScrollListener scrollListener;

	private FbManager fbManager;
	private SimpleFacebook simpleFacebook;

	/**
	 * Filled by the generated view injector when ButterKnife.inject runs in onCreateView, and used
	 * to show the per-tab empty message.
	 */
	@InjectView(R.id.station_empty_list_text) TextView mEmptyTextView;

	/**
	 * Created in onCreate so it exists before any avatar load; the same transformation is reused
	 * for every avatar.
	 */
	private CircleTransformation avatarTransform;
	/**
	 * Created lazily the first time a user with a location is drawn, then reused by later header
	 * fills.
	 */
	private CircleTransparentTransformation flagTransform;

	private final Target avatarTarget = new AvatarSaveTarget(this);

	/**
	 * Each reply callback is created once per fragment and holds this fragment, so replies reach
	 * it through the static accessors below.
	 */
	private FutureCallback<Response<ArrayList<User>>> followersCallback = new FollowersLoadCallback(
			this);

	private FutureCallback<Response<UserResponse>> userCallback = new BroadcastsLoadCallback(
			this);

	private FutureCallback<Response<String>> avatarUploadCallback = new StationAvatarUpdateCallback(
			this);

	private FutureCallback<Response<String>> reportCallback = new ReportStationCallback(
			this);

	/**
	 * Handles the reply to the user request. A null reply shows the error view and hides the tabs
	 * only for another user's station; for the own station it changes nothing, leaving the header
	 * filled from preferences. A non-null reply is stored, draws another user's header, starts the
	 * followers request, updates the tab titles and adds the header once.
	 */
	public static void applyUserResponse(StationFragment fragment,
			UserResponse result) {
		if (result == null) {
			if (!fragment.isMine) {
				fragment.showErrorView();
				fragment.tabHost.setVisibility(View.GONE);
			}
		}

		else {
			// The whole reply is kept so the following list stays reachable through
			// getUserResponse. Its user replaces the one loaded from preferences.
			fragment.userResponse = result;
			fragment.user = result.user;

			// The own station's header was already drawn in onActivityCreated, so only another
			// user's header is drawn from the reply.
			if (!fragment.isMine) {
				if (!TextUtils.isEmpty(fragment.user.avatarUrl)) {
					Picasso.with(fragment.getActivity().getBaseContext())
							.load(fragment.user.avatarUrl)
							.transform(fragment.avatarTransform)
							.placeholder(R.drawable.avatar_placeholder)
							.error(R.drawable.avatar_placeholder)
							.into(fragment.avatarView);
				} else {
					Picasso.with(fragment.getActivity().getBaseContext())
							.load(R.drawable.avatar_placeholder)
							.into(fragment.avatarView);
				}
				// The cover opens full screen only when a real cover URL exists. With the
				// placeholder the listener is set to null, so a reply without a cover removes a
				// listener left by an earlier reply.
				if (!TextUtils.isEmpty(fragment.user.coverUrl)) {
					fragment.coverView.setOnClickListener(new FullScreenImageClickListener(fragment));
					Picasso.with(fragment.getActivity().getBaseContext())
							.load(fragment.user.coverUrl)
							.error(R.drawable.cover_placeholder).fit()
							.centerCrop().into(fragment.coverView);
				} else {
					Picasso.with(fragment.getActivity().getBaseContext())
							.load(R.drawable.cover_placeholder).fit()
							.centerCrop().into(fragment.coverView);
					fragment.coverView.setOnClickListener(null);
				}
				if (!TextUtils.isEmpty(fragment.user.location)) {
					// The flag transformation is sized from the user container height dimension
					// and built only once.
					if (fragment.flagTransform == null) {
						fragment.flagTransform = new CircleTransparentTransformation(
								(int) fragment
										.getResources()
										.getDimension(
												R.dimen.user_container_height));
					}
					fragment.locationContainer.setVisibility(View.VISIBLE);

					int locationSize = (int) fragment.getResources()
							.getDimension(R.dimen.location_size);
					fragment.locationBackground.setImageDrawable(DisplayUtils
							.drawCircle(
									fragment.getActivity(),
									locationSize,
									fragment.getResources().getColor(
											R.color.grey2)));
					// The location code is turned into a drawable name, so a location of "FR"
					// looks up flag_fr. A non-positive id skips the flag load, leaving only the
					// grey circle showing.
					int resID = DisplayUtils.getResId(
							fragment.getActivity(),
							"flag_"
									+ fragment.user.location.toLowerCase());
					if (resID > 0) {
						Picasso.with(fragment.getActivity()).load(resID)
								.transform(fragment.flagTransform)
								.into(fragment.flagView);
					}
				} else {
					fragment.locationContainer.setVisibility(View.GONE);
				}
				// Without a description, the bio keeps the text and colour it already had.
				if (!TextUtils.isEmpty(fragment.user.description)) {
					fragment.bioView.setText(fragment.user.description);
					fragment.bioView.setTextColor(fragment.getResources()
							.getColor(R.color.grey6));
				}

				// With a display name, the handle goes on a second line; without one, the handle
				// takes the name line and the second line is hidden. For example, name "Radio
				// Club" and userName "radioclub" show "Radio Club" above "@radioclub".
				if (!TextUtils.isEmpty(fragment.user.name)) {
					fragment.nameView.setText(fragment.user.name);
					fragment.usernameView.setVisibility(View.VISIBLE);
					fragment.usernameView.setText("@" + fragment.user.userName);
				} else {
					fragment.usernameView.setVisibility(View.GONE);
					fragment.nameView.setText("@" + fragment.user.userName);
				}

				// Runs after the bio text is set, so it works on the final description.
				DisplayUtils.findTags(fragment.bioView);
			}

			// Followers come from a second request made only after the user reply arrives.
			// mRequest now refers to this request instead of the finished user request.
			fragment.mRequest = InstaradAPIController.getFollowersForUser(
					fragment, fragment.userId, fragment.mSessionId,
					fragment.followersCallback);

			int broadcastsCount = result.user.broadcasts.size();

			// The empty message is only shown here, never hidden, and only when the Broadcasts tab
			// is the current one.
			if (fragment.tabIndex == 0) {
				if (broadcastsCount == 0) {
					fragment.mEmptyTextView.setVisibility(View.VISIBLE);
					fragment.mEmptyTextView.setText(fragment
							.getString(R.string.error_message_no_broadcasts));
				}
			}

			int followingCount = result.following.size();

			// Titles for tab 0 and tab 1 get their counts from LocaleUtils. The Followers tab at
			// index 2 keeps the plain title set in onCreateView.
			TextView tempTV = (TextView) fragment.tabHost.getTabWidget()
					.getChildAt(0).findViewById(android.R.id.title);
			tempTV.setGravity(Gravity.CENTER);
			tempTV.setText(LocaleUtils.addBroadcastPrefix(
					fragment.getActivity(), broadcastsCount));
			tempTV = (TextView) fragment.tabHost.getTabWidget().getChildAt(1)
					.findViewById(android.R.id.title);
			tempTV.setGravity(Gravity.CENTER);
			tempTV.setText(LocaleUtils.addFollowingPrefix(
					fragment.getActivity(), followingCount));

			// Adds the header only once, and only for another user's station; the own station adds
			// it in onActivityCreated. The count check stops repeated replies, such as those from
			// refresh, from stacking headers.
			if (fragment.getListView().getHeaderViewsCount() == 0) {
				if (!fragment.isMine) {
					fragment.getListView().addHeaderView(fragment.headerView,
							null, false);
				}
			}
		}
	}

	/**
	 * Hands the list to StationFeedUpdateRunnable on the UI thread, because list and adapter
	 * changes must run there. When the fragment has no activity, the feed is dropped.
	 */
	public static void updateFeed(final StationFragment fragment,
			final ArrayList myFeed) {
		if (fragment.getActivity() != null) {
			fragment.getActivity().runOnUiThread(
					new StationFeedUpdateRunnable(fragment, myFeed));
		}
	}

	/**
	 * Static accessors give the outside callback and listener classes access to private state.
	 * They do no checks, so getAvatarUrl and setAvatarUrl need user to be set, which onAttach
	 * does.
	 */
	public static boolean isMine(StationFragment fragment) {
		return fragment.isMine;
	}

	public static boolean isFollowing(StationFragment fragment) {
		return fragment.isFollowing;
	}

	public static void setFollowing(StationFragment fragment, boolean isFollowing) {
		fragment.isFollowing = isFollowing;
	}

	public static int getUserId(StationFragment fragment) {
		return fragment.userId;
	}

	public static void setUserId(StationFragment fragment, int userId) {
		fragment.userId = userId;
	}

	public static String getUserName(StationFragment fragment) {
		return fragment.userName;
	}

	public static User getUser(StationFragment fragment) {
		return fragment.user;
	}

	public static String getAvatarUrl(StationFragment fragment) {
		return fragment.user.avatarUrl;
	}

	public static void setAvatarUrl(StationFragment fragment, String avatarUrl) {
		fragment.user.avatarUrl = avatarUrl;
	}

	public static UserResponse getUserResponse(StationFragment fragment) {
		return fragment.userResponse;
	}

	public static TabHost getTabHost(StationFragment fragment) {
		return fragment.tabHost;
	}

	public static StickyScrollListener getScrollListener(StationFragment fragment) {
		return fragment.scrollListener;
	}

	public static AutoStateImageView getAvatarView(StationFragment fragment) {
		return fragment.avatarView;
	}

	public static ImageView getCoverImageView(StationFragment fragment) {
		return fragment.coverView;
	}

	public static Button getFollowView(StationFragment fragment) {
		return fragment.followButton;
	}

	public static FrameLayout getLocationContainer(StationFragment fragment) {
		return fragment.locationContainer;
	}

	public static AlertDialog getDialog(StationFragment fragment) {
		return fragment.reportDialog;
	}

	public static AlertDialog getAvatarDialog(StationFragment fragment) {
		return fragment.optionsDialog;
	}

	public static FutureCallback<Response<UserResponse>> getUserCallback(StationFragment fragment) {
		return fragment.userCallback;
	}

	public static FutureCallback<Response<String>> getUpdateProfileCallback(StationFragment fragment) {
		return fragment.avatarUploadCallback;
	}

	public static FutureCallback<Response<String>> getReportCallback(StationFragment fragment) {
		return fragment.reportCallback;
	}

	/**
	 * Packs the arguments that onAttach reads back. Pass -1 as userId to look the user up by
	 * userName instead; sectionNumber is used only for the own station inside MainActivity.
	 */
	public static StationFragment newInstance(int sectionNumber, boolean isMine,
			String userName, int userId, boolean isFollowing) {
		StationFragment fragment = new StationFragment();
		Bundle args = new Bundle();
		args.putInt("section_number", sectionNumber);
		args.putBoolean("is_mine", isMine);
		args.putBoolean("is_following", isFollowing);
		args.putString("user_name", userName);
		args.putInt("user_id", userId);
		fragment.setArguments(args);
		return fragment;
	}

	/**
	 * A public empty constructor lets the platform recreate the fragment; all setup comes from the
	 * arguments bundle.
	 */
	public StationFragment() {
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);

		// Arguments are read on attach, before onCreateView and onActivityCreated rely on isMine,
		// isFollowing and userId.
		isMine = getArguments().getBoolean("is_mine");
		userId = getArguments().getInt("user_id");
		isFollowing = getArguments().getBoolean(
				"is_following");
		userName = getArguments().getString("user_name");

		// Only the own station hosted by MainActivity reports its section number.
		if (isMine) {
			if (activity instanceof MainActivity)
				((MainActivity) activity)
						.onSectionAttached(getArguments().getInt(
								"section_number"));
		}

		// Every station starts from the stored user. onActivityCreated, onOptionsItemSelected and
		// onRefreshStarted read it before or without any reply.
		user = InstaradSession.getUserFromPreferences(activity);

		mReceiver = new StationDataReceiver(this);

		// only used for logging into facebook
		fbManager = new FbManager(activity);
		// FbManager results come back through onFbApiFailure and onFbApiSuccess.
		fbManager.setListener(this);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		avatarTransform = DisplayUtils.getCircleTransformation();
		// Without this, onCreateOptionsMenu and onOptionsItemSelected would not be called for this
		// fragment.
		setHasOptionsMenu(true);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_station, container,
				false);
		// Binds mEmptyTextView and the base class views from the root layout. The header views are
		// looked up by hand below because the header is inflated separately.
		ButterKnife.inject(this, rootView);

		// Inflated without a parent because it is added later as a non-selectable list header.
		headerView = inflater.inflate(R.layout.station_header, null);
		avatarView = (AutoStateImageView) ButterKnife.findById(headerView,
				R.id.station_avatar);
		coverView = (ImageView) ButterKnife.findById(headerView,
				R.id.station_cover);
		headerSpacer = ButterKnife.findById(headerView,
				R.id.station_header_sticky_spacer);
		followButton = (Button) ButterKnife.findById(headerView,
				R.id.follow_button);
		nameView = (TextView) ButterKnife.findById(headerView,
				R.id.station_name);
		usernameView = (TextView) ButterKnife.findById(headerView,
				R.id.station_username);
		// The base class's empty image and button are hidden, and only its text is kept.
		mEmptyImage.setVisibility(View.GONE);
		mEmptyBtn.setVisibility(View.GONE);
		mEmptyText.setText("No Data Available");
		bioView = (TextView) headerView.findViewById(R.id.station_bio);
		locationContainer = (FrameLayout) headerView
				.findViewById(R.id.location_container);
		locationBackground = (ImageView) locationContainer
				.findViewById(R.id.location_background);
		flagView = (ImageView) locationContainer.findViewById(R.id.flag_image);
		dividerDrawable = new ColorDrawable(getResources().getColor(
				R.color.home_divider_color));
		dividerHeight = getResources().getDimensionPixelSize(
				R.dimen.home_divider_height);

		// The report dialog is built once per view and shown from the action_report menu item. Its
		// positive button hands off to ReportClickListener, which has access to reportCallback
		// through getReportCallback.
		reportDialog = new CustomDialogBuilder(getActivity())
				.setMessage(getString(R.string.message_report_station))
				.setPositiveButton(R.string.report_report,
						new ReportClickListener(this))
				.setNegativeButton(R.string.dialog_cancel,
						new DismissClickListener(this)).create();

		reportDialog.setCanceledOnTouchOutside(true);
		reportDialog.setCancelable(true);
		reportDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		reportDialog.setOnShowListener(new OnShowListener() {
			@Override
			public void onShow(final DialogInterface dialogInterface) {
				// Tints the dialog's title divider by looking the platform id up by name. The
				// guard skips this when the fragment has no activity at the time the dialog shows.
				if (reportDialog != null && getActivity() != null) {
					reportDialog.findViewById(
							getResources().getIdentifier("android:id/titleDivider", null, null))
									.setBackgroundColor(getResources().getColor(R.color.alert_line_color));
				}
			}
		});

		// The own station hides the follow button and opens an options list on avatar tap. Other
		// stations show the current follow state and open the avatar full screen.
		if (isMine) {
			followButton.setVisibility(View.GONE);
			Builder optionsBuilder = new Builder(getActivity());
			optionsBuilder.setItems(R.array.avatar_options,
					new AvatarDialogClickListener(this));
			optionsDialog = optionsBuilder.create();
			optionsDialog.setCanceledOnTouchOutside(true);
			avatarView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					DisplayUtils.showEditDialog(StationFragment.this,
							optionsDialog);
				}
			});
		} else {
			DisplayUtils.changeFollowingView(getActivity(), followButton,
					isFollowing);
			avatarView
					.setOnClickListener(new AvatarFullScreenImageClickListener(this));
			followButton.setOnClickListener(new FollowClickListener(this));
		}
		// The own cover opens full screen only when the stored user has a cover URL. Other users'
		// covers get their listener in applyUserResponse.
		if (isMine && !TextUtils.isEmpty(user.coverUrl)) {
			coverView.setOnClickListener(new FullScreenImageClickListener(this));
		}

		tabHost = (TabHost) rootView.findViewById(android.R.id.tabhost);
		// setup() must run before tabs are added. The tags "Broadcasts", "Following" and
		// "Followers" are the strings onTabChanged compares, so renaming a tag changes which
		// tabIndex is chosen.
		tabHost.setup();
		TabHost.TabSpec broadcastsSpec = tabHost.newTabSpec("Broadcasts");
		TabHost.TabSpec followingSpec = tabHost.newTabSpec("Following");
		TabHost.TabSpec followersSpec = tabHost.newTabSpec("Followers");
		// Each tab's content is the empty view from createTabContent. Only the shared list below
		// the tabs changes.
		broadcastsSpec.setContent(this);
		followingSpec.setContent(this);
		followersSpec.setContent(this);
		broadcastsSpec.setIndicator(getString(R.string.user_tab_broadcasts));
		followingSpec.setIndicator(getString(R.string.user_tab_following));
		followersSpec.setIndicator(getString(R.string.user_tab_followers));
		tabHost.addTab(broadcastsSpec);
		tabHost.addTab(followingSpec);
		tabHost.addTab(followersSpec);
		tabHost.setup();
		tabHost.setBackgroundResource(R.drawable.tabhost_background);

		// Each of the three indicators gets the same styling: a selector background, a colour
		// selector, no caps, the size from resources and the app font. The child indices 0 to 2
		// follow the order of addTab.
		View layout = tabHost.getTabWidget().getChildAt(0);
		layout.setBackgroundResource(R.drawable.custom_tab_background);
		TextView title = (TextView) layout.findViewById(android.R.id.title);
		ColorStateList colorStateList = getResources().getColorStateList(
				R.color.custom_tab_selector);
		title.setTextColor(colorStateList);
		title.setAllCaps(false);
		title.setTextSize(getResources().getInteger(R.integer.tab_text_size));

		DisplayUtils.changeTextFont(getActivity(), title);

		layout = tabHost.getTabWidget().getChildAt(1);
		layout.setBackgroundResource(R.drawable.custom_tab_background);
		title = (TextView) layout.findViewById(android.R.id.title);
		colorStateList = getResources().getColorStateList(
				R.color.custom_tab_selector);
		title.setTextColor(colorStateList);
		title.setAllCaps(false);
		title.setTextSize(getResources().getInteger(R.integer.tab_text_size));

		DisplayUtils.changeTextFont(getActivity(), title);

		layout = tabHost.getTabWidget().getChildAt(2);
		layout.setBackgroundResource(R.drawable.custom_tab_background);
		title = (TextView) layout.findViewById(android.R.id.title);
		colorStateList = getResources().getColorStateList(
				R.color.custom_tab_selector);
		title.setTextColor(colorStateList);
		title.setAllCaps(false);
		title.setTextSize(getResources().getInteger(R.integer.tab_text_size));

		DisplayUtils.changeTextFont(getActivity(), title);

		// Registered after the tabs are added, so adding the first tab does not call onTabChanged
		// before the adapter exists.
		tabHost.setOnTabChangedListener(this);

		return rootView;
	}

	@Override
	public void onResume() {
		super.onResume();

		// Fetched on each resume and used later by onFacebookImport.
		simpleFacebook = SimpleFacebook.getInstance(getActivity());
		// Other stations are reloaded on every resume: by id when one is known, otherwise by user
		// name. The own station makes its user request in onActivityCreated and here only redraws
		// from preferences when flagged.
		if (!isMine) {
			if (userId != -1)
				mRequest = InstaradAPIController.getUser(this, userId,
						mSessionId, userCallback);
			else if (!userName.isEmpty())
				mRequest = InstaradAPIController.getUserByUserName(this,
						userName, mSessionId, userCallback);
		} else {
			if (needsUserUpdate) {
				reloadUserInfo();
			}
		}
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		super.onCreateOptionsMenu(menu, inflater);

		// Inside MainActivity, the station menu is shown only while the drawer is closed, whatever
		// isMine is. Elsewhere the own station gets menu_station and other stations get
		// menu_station_others.
		if (getActivity() instanceof MainActivity) {
			if (!((MainActivity) getActivity()).isDrawerOpened()) {
				inflater.inflate(R.menu.menu_station, menu);
			}
		} else {
			if (isMine) {
				inflater.inflate(R.menu.menu_station, menu);
			} else {
				inflater.inflate(R.menu.menu_station_others, menu);
			}
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handled items return true; anything else goes to the superclass.
		boolean result = true;
		Intent intent;
		switch (item.getItemId()) {
		case R.id.action_edit:
			// The edit screen receives the current bio, full name and location as extras, taken
			// from the user held at that moment.
			intent = new Intent(getActivity(), UpdateProfileActivity.class);
			intent.putExtra("current_bio", user.description);
			intent.putExtra("full_name", user.name);
			intent.putExtra("location",
					user.location);
			startActivity(intent);
			break;
		case R.id.action_share:
			ShareDialogFragment shareDialogFragment = ShareDialogFragment
					.newInstance(user);
			shareDialogFragment.show(getActivity().getFragmentManager(),
					"share_dialog");
			break;
		case R.id.action_report:
			reportDialog.show();
			break;
		default:
			result = super.onOptionsItemSelected(item);
			break;
		}
		return result;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// In StationActivity, the scroll listener also receives the action bar and the sticky
		// spacer is shown; elsewhere the spacer is hidden. The listener is built here because it
		// needs the header and tab views from onCreateView.
		if (getActivity() instanceof StationActivity) {
			scrollListener = new StickyScrollListener(getActivity(),
					headerView, coverView, tabHost, mEmptyTextView,
					getActivity().getActionBar());
			headerSpacer.setVisibility(View.VISIBLE);
		} else {
			scrollListener = new StickyScrollListener(headerView, coverView,
					tabHost, mEmptyTextView);
			headerSpacer.setVisibility(View.GONE);
		}
		getListView().setOnScrollListener(scrollListener);

		// The own station draws its header at once, preferring locally saved avatar and cover
		// files over URLs. skipMemoryCache makes Picasso reread those files, since a replaced file
		// keeps the same path.
		if (isMine) {
			if (DisplayUtils.haveLocalAvatar(getActivity().getBaseContext())) {
				Picasso.with(getActivity())
						.load(getActivity().getFileStreamPath("myAvatar.png"))
						.skipMemoryCache().transform(avatarTransform)
						.into(avatarView);
			} else {
				if (!TextUtils.isEmpty(user.avatarUrl)) {
					Picasso.with(getActivity().getBaseContext())
							.load(user.avatarUrl).transform(avatarTransform)
							.placeholder(R.drawable.avatar_placeholder)
							.error(R.drawable.avatar_placeholder)
							.into(avatarView);
				} else {
					Picasso.with(getActivity().getBaseContext())
							.load(R.drawable.avatar_placeholder)
							.into(avatarView);
				}
			}

			if (DisplayUtils.haveLocalCover(getActivity().getBaseContext())) {
				Picasso.with(getActivity())
						.load(getActivity().getFileStreamPath("myCover.png"))
						.skipMemoryCache().fit().centerCrop().into(coverView);
			} else {
				if (!TextUtils.isEmpty(user.coverUrl)) {
					Picasso.with(getActivity().getBaseContext())
							.load(user.coverUrl)
							.error(R.drawable.cover_placeholder).fit()
							.centerCrop().into(coverView);
				} else {
					Picasso.with(getActivity().getBaseContext())
							.load(R.drawable.cover_placeholder).fit()
							.centerCrop().into(coverView);
				}
			}
			if (!TextUtils.isEmpty(user.description)) {
				bioView.setText(user.description);
				bioView.setTextColor(getResources().getColor(R.color.grey6));
			}

			if (!TextUtils.isEmpty(user.name)) {
				nameView.setText(user.name);
				usernameView.setVisibility(View.VISIBLE);
				usernameView.setText("@" + user.userName);
			} else {
				usernameView.setVisibility(View.GONE);
				nameView.setText("@" + user.userName);
			}

			DisplayUtils.findTags(bioView);
			if (!TextUtils.isEmpty(user.location)) {
				if (flagTransform == null) {
					flagTransform = new CircleTransparentTransformation(
							(int) getResources()
									.getDimension(
											R.dimen.user_container_height));
				}

				locationContainer.setVisibility(View.VISIBLE);
				int locationSize = (int) getResources().getDimension(
						R.dimen.location_size);
				locationBackground.setImageDrawable(DisplayUtils.drawCircle(
						getActivity(), locationSize, getResources().getColor(
								R.color.grey2)));
				int resID = DisplayUtils.getResId(
						getActivity(),
						"flag_"
								+ user.location.toLowerCase());
				if (resID > 0) {
					Picasso.with(getActivity()).load(resID)
							.transform(flagTransform).into(flagView);
				}
			} else {
				locationContainer.setVisibility(View.GONE);
			}

			// Added before setListAdapter, because older ListView versions refuse a header added
			// after an adapter is set. applyUserResponse never adds it for the own station.
			getListView().addHeaderView(headerView, null, false);

			// Starts with no adapter and the complete view, so the header shows while the user
			// request below runs.
			setListAdapter(null);
			showCompleteView();

			mRequest = InstaradAPIController.getUser(this, userId, mSessionId,
					userCallback);
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Request codes 1 and 2 crop an avatar, and 3 and 4 crop a cover. With data, the returned
		// URI is cropped; without it, crop gets only the crop kind. Other codes, and results that
		// are neither OK nor RESULT_FAIL, do nothing.
		Activity activity = getActivity();
		if (resultCode == Activity.RESULT_OK) {
			if (requestCode == 1) {
				if (data != null) {
					DisplayUtils.crop(this, data.getData(),
							PhotoCrop.AVATAR);
				} else {
					DisplayUtils.crop(this, PhotoCrop.AVATAR);
				}
			}
			else if (requestCode == 2) {
				if (data != null) {
					DisplayUtils.crop(this, data.getData(),
							PhotoCrop.AVATAR);
				} else {
					DisplayUtils.crop(this, PhotoCrop.AVATAR);
				}
			} else if (requestCode == 3) {
				if (data != null) {
					DisplayUtils.crop(this, data.getData(), PhotoCrop.PROFILE_COVER);
				} else {
					DisplayUtils.crop(this, PhotoCrop.PROFILE_COVER);
				}
			} else if (requestCode == 4) {
				if (data != null) {
					DisplayUtils.crop(this, data.getData(),
							PhotoCrop.PROFILE_COVER);
				} else {
					DisplayUtils.crop(this, PhotoCrop.PROFILE_COVER);
				}
			}
		} else if (resultCode == CropActivity.RESULT_FAIL) {
			DisplayUtils.showToastOnUIThread(activity, 
					getString(R.string.edit_photo_message));
		}
	}

	public void scrollToTop() {
		getListView().smoothScrollToPosition(0);
	}

	/**
	 * The guard stops a late call after detach from starting a request. It uses the same choice as
	 * onResume: the id when known, otherwise the user name.
	 */
	public void refresh() {
		if (getActivity() != null && isAdded()) {
			if (userId != -1)
				mRequest = InstaradAPIController.getUser(this, userId,
						mSessionId, userCallback);
			else if (!userName.isEmpty())
				mRequest = InstaradAPIController.getUserByUserName(this,
						userName, mSessionId, userCallback);
		}
	}

	/**
	 * Redraws only the avatar (isAvatar true) or only the cover. It uses the same order as
	 * onActivityCreated: the local file first, then the URL, then the placeholder. The avatar
	 * loads here also apply fit().
	 */
	public void updatePhotos(boolean isAvatar) {
		if (getActivity() != null && isAdded()) {
			if (isAvatar) {
				if (DisplayUtils.haveLocalAvatar(getActivity().getBaseContext())) {
					Picasso.with(getActivity())
							.load(getActivity().getFileStreamPath("myAvatar.png"))
							.skipMemoryCache().fit()
							.transform(avatarTransform).into(avatarView);
				} else {
					if (!TextUtils.isEmpty(user.avatarUrl)) {
						Picasso.with(getActivity().getBaseContext())
								.load(user.avatarUrl)
								.transform(avatarTransform)
								.placeholder(R.drawable.avatar_placeholder)
								.error(R.drawable.avatar_placeholder).fit()
								.into(avatarView);
					} else {
						Picasso.with(getActivity().getBaseContext())
								.load(R.drawable.avatar_placeholder)
								.into(avatarView);
					}
				}
			} else {
				if (DisplayUtils.haveLocalCover(getActivity().getBaseContext())) {
					Picasso.with(getActivity())
							.load(getActivity().getFileStreamPath("myCover.png"))
							.skipMemoryCache().fit().centerCrop()
							.into(coverView);
				} else {
					if (!TextUtils.isEmpty(user.coverUrl)) {
						Picasso.with(getActivity().getBaseContext())
								.load(user.coverUrl)
								.error(R.drawable.cover_placeholder).fit()
								.centerCrop().into(coverView);
					} else {
						Picasso.with(getActivity().getBaseContext())
								.load(R.drawable.cover_placeholder).fit()
								.centerCrop().into(coverView);
					}
				}
			}
		}
	}

	/**
	 * Always sets the flag. In MainActivity the header reloads at once, which clears the flag;
	 * elsewhere the reload waits for the next onResume, which acts only for the own station.
	 */
	public void needToUpdateUserInfo() {
		needsUserUpdate = true;
		if (getActivity() instanceof MainActivity) {
			reloadUserInfo();
		}
	}

	/**
	 * Rereads the user from preferences and redraws the name, handle, bio and location; avatar and
	 * cover are left to updatePhotos. The adapter, if any, is notified so the list rebinds its
	 * rows.
	 */
	private void reloadUserInfo() {
		user = InstaradSession.getUserFromPreferences(getActivity()
				.getBaseContext());

		if (!TextUtils.isEmpty(user.description)) {
			bioView.setText(user.description);
			bioView.setTextColor(getResources().getColor(R.color.grey6));
		}

		if (!TextUtils.isEmpty(user.name)) {
			nameView.setText(user.name);
			usernameView.setVisibility(View.VISIBLE);
			usernameView.setText("@" + user.userName);
		} else {
			usernameView.setVisibility(View.GONE);
			nameView.setText("@" + user.userName);
		}

		DisplayUtils.findTags(bioView);
		if (!TextUtils.isEmpty(user.location)) {

			if (flagTransform == null) {
				flagTransform = new CircleTransparentTransformation(
						(int) getResources().getDimension(
								R.dimen.user_container_height));
			}
			locationContainer.setVisibility(View.VISIBLE);
			int locationSize = (int) getResources().getDimension(
					R.dimen.location_size);
			locationBackground.setImageDrawable(DisplayUtils.drawCircle(
					getActivity(), locationSize, getResources().getColor(
							R.color.grey2)));
			int resID = DisplayUtils.getResId(
					getActivity(),
					"flag_"
							+ user.location.toLowerCase());
			if (resID > 0) {
				Picasso.with(getActivity()).load(resID)
						.transform(flagTransform).into(flagView);
			}
		} else {
			locationContainer.setVisibility(View.GONE);
		}

		if (mAdapter != null) {
			mAdapter.notifyDataSetChanged();
		}

		needsUserUpdate = false;
	}

	@Override
	public void onTabChanged(String tabId) {
		// Maps the tag to tabIndex, and any tag other than Broadcasts or Following counts as
		// Followers. Broadcast rows have no divider, while both user lists use the shared divider.
		int oldTabIndex = tabIndex;
		ListView listView = getListView();
		if (tabId.equals("Broadcasts")) {
			tabIndex = 0;
			listView.setDivider(null);
		} else if (tabId.equals("Following")) {
			tabIndex = 1;
			listView.setDivider(dividerDrawable);
			listView.setDividerHeight(dividerHeight);
		} else {
			tabIndex = 2;
			listView.setDivider(dividerDrawable);
			listView.setDividerHeight(dividerHeight);
		}

		// Only a real change with an adapter present rebuilds the list.
		// notifyDataSetChanged(tabIndex) returns a count for the chosen tab, and zero shows that
		// tab's empty message. For example, moving from 0 to 2 with no followers shows the
		// no-followers text; a non-zero count hides the message.
		if (oldTabIndex != tabIndex && mAdapter != null) {
			if (((StationFeedAdapter) mAdapter).notifyDataSetChanged(tabIndex) == 0) {
				mEmptyTextView.setVisibility(View.VISIBLE);
				switch (tabIndex) {
				case 0:
					mEmptyTextView.setText(getString(R.string.error_message_no_broadcasts));
					break;
				case 1:
					mEmptyTextView.setText(getString(R.string.error_message_no_following));
					break;
				case 2:
					mEmptyTextView.setText(getString(R.string.error_message_no_followers));
					break;
				}
			} else
				mEmptyTextView.setVisibility(View.GONE);
		}
	}

	@Override
	public View createTabContent(String tag) {
		// Every tab gets a fresh empty view, because the data is shown in the fragment's list
		// rather than in the tab.
		return new View(getActivity());
	}

	@Override
	public void onRefreshStarted(View view) {
		refresh();
		mEasyTracker.send(MapBuilder
				.createEvent("app_action",
						"refresh_profile",
						"" + user.id, null).build());
	}

	@Override
	public void onFacebookImport() {
		// With a valid Facebook session, it requests a large 700 by 700 profile picture and passes
		// the result to StationFacebookPhotoListener. Otherwise it starts a login for GET_PHOTO,
		// and onFbApiSuccess calls this method again.
		if (FacebookSession.hasValidSession(getActivity())) {
			PictureAttributes pictureAttributes = Attributes
					.createPictureAttributes();
			pictureAttributes
					.setHeight(700);
			pictureAttributes
					.setWidth(700);
			pictureAttributes.setType(PictureAttributes.PictureType.LARGE);

			Profile.Properties properties = new Profile.Properties.Builder()
					.add("picture", pictureAttributes).build();

			simpleFacebook.getProfile(properties, new StationFacebookPhotoListener(this));
		} else {
			fbManager.connect(FBOption.GET_PHOTO);
		}
	}


	@Override
	public void onFbApiFailure(FbManager.FBError error) {
		// Every failure is logged to Crashlytics, but only the four listed error kinds show a
		// toast.
		Crashlytics.log(Log.ERROR, StationFragment.class.getSimpleName(), "Facebook Signin Error");
		switch (error) {
		case NO_CONNECTION:
			DisplayUtils.showToastOnUIThread(getActivity(),
					getString(R.string.error_message_connection));
			break;
		case GENERAL:
			DisplayUtils.showToastOnUIThread(getActivity(),
					getString(R.string.error_message_general));
			break;
		case NO_PERMISSION:
			DisplayUtils.showToastOnUIThread(getActivity(),
					getString(R.string.error_message_signin_facebook_permission));
			break;
		case CANCEL:
			DisplayUtils.showToastOnUIThread(getActivity(),
					getString(R.string.error_message_signin_facebook_cancel));
			break;
		}
	}

	@Override
	public void onFbApiSuccess(FBOption option) {
		// After a successful connect the import is retried, and this time it takes the session
		// branch once hasValidSession sees the new session.
		onFacebookImport();
	}

}
