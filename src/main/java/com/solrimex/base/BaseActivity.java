/*
 * Base screen that binds to a stream service and a record service and drives one sliding-up panel
 * in two modes. In playback mode it shows a mini bar plus a full-screen pager over the service's
 * broadcast queue, with seek, like, comment and share controls. In record mode it shows a record
 * panel with a confirm-to-stop flow. onStart starts and binds the services and onStop unbinds
 * them, while onResume and onPause pair the receivers for the actions listed in onCreate.
 * Runnables posted on one Handler refresh progress while mIsRunning or mIsRecording is set. Static
 * accessors let helper classes reach private state, and GCM registration storage and option
 * dialogs are handled here as well.
 */
package com.solrimex.base;

import android.app.AlertDialog;
import android.app.DialogFragment;
import android.app.Fragment;
import android.app.FragmentTransaction;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;
import butterknife.Optional;

import com.crashlytics.android.Crashlytics;
import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.MapBuilder;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.gcm.GoogleCloudMessaging;
import com.google.gson.JsonObject;
import com.solrimex.SolrimexApplication;
import com.solrimex.R;
import com.solrimex.adapters.FullScreenPlayPagerAdapter;
import com.solrimex.adapters.FullScreenPlayPagerAdapter$OnImageTapListener;
import com.solrimex.fragments.BroadcastOptionDialogFragment;
import com.solrimex.fragments.CommentOptionDialogFragment;
import com.solrimex.fragments.ConfirmDialogFragment;
import com.solrimex.fragments.NavigationDrawerFragment;
import com.solrimex.network.InstaradAPIController;
import com.solrimex.network.gsonmodel.Broadcast;
import com.solrimex.network.gsonmodel.User;
import com.solrimex.services.RecordService;
import com.solrimex.services.StreamService;
import com.solrimex.sessions.InstaradSession;
import com.solrimex.ui.AutoStateImageView;
import com.solrimex.ui.CircleTransformation;
import com.solrimex.ui.CustomDialogBuilder;
import com.solrimex.ui.CustomViewPager;
import com.solrimex.ui.CycleTransitionDrawable;
import com.solrimex.ui.ZoomOutPageTransformer;
import com.solrimex.utils.DisplayUtils;
import com.solrimex.utils.InstaradException;
import com.solrimex.utils.NetworkUtils;
import com.solrimex.utils.TimeUtils;
import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Response;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;
import com.squareup.picasso.Picasso;
import com.sromku.simple.fb.SimpleFacebook;

import java.util.ArrayList;

import unnamed.PlaybackProgressUpdater;
import unnamed.HideRecordContainerTask;
import unnamed.ShowOptionDialogTask;
import unnamed.OpenLocalBroadcastListTask;
import unnamed.FullScreenLikeCallback;
import unnamed.DeleteBroadcastCallback;
import unnamed.RegisterGcmTask;
import unnamed.QueuePositionRunnable;
import unnamed.CancelDeleteBroadcastListener;
import unnamed.ConfirmDeleteBroadcastListener;
import unnamed.ButtonTypefaceListener;
import unnamed.RecordDurationUpdater;
import unnamed.CloseDialogListener;
import unnamed.ReportBroadcastListener;
import unnamed.AnimateCountersRunnable;
import unnamed.SaveGcmIdCallback;
import unnamed.ReportBroadcastCallback;
import unnamed.DeleteCommentCallback;
import unnamed.PlaybackPanelStreamServiceConnection;
import unnamed.RecordPanelRecordServiceConnection;
import unnamed.OpenPlayingCommentsRunnable;
import unnamed.PlaybackBroadcastReceiver;
import unnamed.PlaybackPanelSeekBarListener;
import unnamed.PlaybackAndRecordPanelSlideListener;
import unnamed.PanelExpandRunnable;

/**
 * Implements the pager, click, image-tap, option-dialog and confirm callbacks itself, so it passes
 * this as the listener to the full-screen pager, its adapter, the panel views and the dialog
 * fragments it creates.
 */
public class BaseActivity extends BaseTrackerActivity implements ViewPager.OnPageChangeListener,
		View.OnClickListener, FullScreenPlayPagerAdapter$OnImageTapListener, BroadcastOptionDialogFragment.OnBroadcastOptionClickListener,
		CommentOptionDialogFragment.OnCommentDeleteListener, ConfirmDialogFragment.OnConfirmListener {

	public static final String PROPERTY_REG_ID = "registration_id";
	private static final String TAG = BaseActivity.class.getSimpleName();

	/**
	 * Five blurred backgrounds, decoded in onCreate and cycled by cycleDrawable behind the
	 * full-screen record view.
	 */
	private static final int[] backgroundResIds = new int[]{R.drawable.blurred_3_wide_1,
			R.drawable.blurred_3_wide_2,
			R.drawable.blurred_3_wide_3,
			R.drawable.blurred_3_wide_4,
			R.drawable.blurred_3_wide_5};

	private CycleTransitionDrawable cycleDrawable;
	/**
	 * Static, so one array is shared by every instance of this class and its subclasses, and it is
	 * rebuilt by each onCreate.
	 */
	private static BitmapDrawable[] backgroundDrawables;

	/**
	 * Created at construction with this activity. onStart binds through these objects and onStop
	 * unbinds the same objects, so they must not be replaced while a bind is outstanding.
	 */
	protected ServiceConnection mStreamServiceConnection = new PlaybackPanelStreamServiceConnection(this);
	protected ServiceConnection mRecordServiceConnection = new RecordPanelRecordServiceConnection(this);

	/**
	 * A single stop-recording confirmation, created once in onCreate with this activity as its
	 * listener and shown again under the recording_dialog tag by showConfirmDialog.
	 */
	protected ConfirmDialogFragment mRecordConfirmDialogFragment;
	/**
	 * Actions for mReceiver, registered only when mReceiver is non-null. mBottomBarIntentFilter
	 * holds the actions for mBottomBarReceiver.
	 */
	protected IntentFilter mIntentFilter;
	protected IntentFilter mBottomBarIntentFilter;
	protected BroadcastReceiver mBottomBarReceiver;
	protected CircleTransformation mTransformation;

	private FullScreenPlayPagerAdapter fullScreenAdapter;

	/**
	 * Created on the thread that constructs the activity and used to run seekbarUpdater and
	 * recordUpdater. removeCallbacks on this same Handler is what stops them, so any post that
	 * must later be cancelled has to go through it.
	 */
	private Handler handler = new Handler();

	//UI stuff
	public boolean mIsRunning = false;
	/**
	 * True while recordUpdater is posted. It keeps showRecordSlidePanel from posting it twice and
	 * tells hideRecordSlidePanel there is a callback to remove.
	 */
	protected boolean mIsRecording = false;
	/**
	 * True only between a pager drag turning into settling and settling ending at idle; see
	 * onPageScrollStateChanged.
	 */
	protected boolean mUserScrolling = false;
	/**
	 * Cleared by both initPlaybackInfo and hidePlaybackSlidePanel whenever the playback info is
	 * rebuilt or the progress updater stops.
	 */
	public boolean mUserSeek = false;

	/**
	 * Every view field below is optional, so injection leaves it null when the layout lacks that
	 * id. Several methods use these fields directly, so a layout used with this class must contain
	 * the views that those methods touch.
	 */
	@InjectView(2131361902)
	@Optional
	public FrameLayout mPlaybackContainer;
	@InjectView(2131361903)
	@Optional
	public RelativeLayout mPlaybackPanelView;
	@InjectView(2131361908)
	@Optional
	public LinearLayout mPlaybackFullScreenView;
	@InjectView(2131361907)
	@Optional
	protected TextView mPlayingTitleView;
	@InjectView(2131361906)
	@Optional
	protected TextView mBroadcastingUserNameView;
	@InjectView(R.id.thumb_img)
	@Optional
	protected ImageView mProfileThumbImage;
	@InjectView(R.id.play)
	@Optional
	public ImageView mPlayBtn;
	@InjectView(R.id.fullscreen_play)
	@Optional
	public ImageView mFullScreenPlayBtn;
	@InjectView(R.id.fullscreen_like)
	@Optional
	public ImageView mFullScreenLikeBtn;
	@InjectView(R.id.fullscreen_comment)
	@Optional
	protected ImageView mFullScreenCommentBtn;
	@InjectView(R.id.fullscreen_share)
	@Optional
	protected ImageView mFullScreenShareBtn;
	@InjectView(R.id.fullscreen_close)
	@Optional
	protected ImageView mFullScreenCloseBtn;
	@InjectView(2131361915)
	@Optional
	public SeekBar mPlaybackSeekbar;
	@InjectView(2131361920)
	@Optional
	public CustomViewPager mFullscreenViewPager;
	@InjectView(2131361910)
	@Optional
	protected TextView mUserPrimaryNameView;
	@InjectView(2131361911)
	@Optional
	protected TextView mUserSecondaryNameView;
	@InjectView(2131361912)
	@Optional
	protected TextView mBroadcastDescriptionView;
	@InjectView(2131361923)
	@Optional
	public TextView mNumLikeView;
	@InjectView(2131361925)
	@Optional
	public TextView mNumCommentView;
	@InjectView(2131361914)
	@Optional
	public TextView mCurrentDurationView;
	@InjectView(2131361916)
	@Optional
	protected TextView mDurationView;
	@InjectView(2131361926)
	@Optional
	public FrameLayout mRecordContainer;
	@InjectView(2131361927)
	@Optional
	public RelativeLayout mRecordPanelView;
	@InjectView(2131361931)
	@Optional
	public LinearLayout mRecordFullScreenView;
	@InjectView(2131361928)
	@Optional
	ImageView mRecordAnimatorView;
	@InjectView(2131361930)
	@Optional
	public TextView mRecordingDurationView;
	@InjectView(2131361933)
	@Optional
	public TextView mRecordingDurationFullScreenView;
	@InjectView(R.id.fullscreen_record_close)
	@Optional
	protected ImageView mRecordFullScreenCloseBtn;
	@InjectView(2131361934)
	@Optional
	protected ImageView mRecordFullScreenAnimator;
	@InjectView(R.id.submit_btn)
	@Optional
	protected AutoStateImageView mSubmitRecordBtn;
	@InjectView(R.id.fullscreen_submit_btn)
	@Optional
	protected Button mSubmitBigRecordBtn;
	@InjectView(2131361871)
	@Optional
	public SlidingUpPanelLayout mSlidingUpPanelLayout;

	/**
	 * Bundle key for whether the action bar was hidden. It is written in onSaveInstanceState and
	 * read back in onCreate.
	 */
	public static final String SAVED_STATE_ACTION_BAR_HIDDEN = "saved_state_action_bar_hidden";

	//Service stuff
	public RecordService mRecordService;
	public StreamService mStreamService;
	/**
	 * Makes showRecordSlidePanel auto-expand the panel only once. It is cleared again when a
	 * recording is confirmed, or through resetRecordHintShown.
	 */
	private boolean recordHintShown = false;
	/**
	 * mStreamBound and mRecordBound report a live connection, while the BindRequested flags record
	 * that bindService succeeded. onStop clears both pairs, but onStart sets only the requested
	 * flags.
	 */
	public boolean mStreamBound = false;
	public boolean mRecordBound = false;
	private boolean mStreamBindRequested = false;
	private boolean mRecordBindRequested = false;
	/**
	 * Index into the service's broadcast queue shown by the full-screen pager.
	 * showPlaybackSlidePanel refreshes it from the service.
	 */
	private int queuePosition;
	/**
	 * Last pager scroll state, kept so that onPageScrollStateChanged can react to transitions
	 * rather than to single states.
	 */
	private int scrollState;
	/**
	 * Measured once in onCreate. setActionBarTranslation uses it as the threshold at which bars
	 * are hidden instead of shifted.
	 */
	private int actionBarHeight;


	public User mUser;

	public EasyTracker mEasyTracker;
	/**
	 * Read, set and incremented only through the static accessors below.
	 */
	private int updateCount;

	//Google Cloud Messaging
	public GoogleCloudMessaging mGcm;
	public String mRegid;

	//Simple Facebook
	public SimpleFacebook mSimpleFacebook;

	//Drawer
	public NavigationDrawerFragment mNavigationDrawerFragment;

	public BroadcastReceiver mReceiver;

	public BaseActivity$OnLikedListener mLikedListener;

	// Accessors used by the helper classes of this activity
	public static int getUpdateCount(BaseActivity activity) {
		return activity.updateCount;
	}

	public static int setQueuePosition(BaseActivity activity, int queuePosition) {
		activity.queuePosition = queuePosition;
		return queuePosition;
	}

	public static CountDownTimer setCountDownTimer(BaseActivity activity, CountDownTimer countDownTimer) {
		activity.countDownTimer = countDownTimer;
		return countDownTimer;
	}

	public static FullScreenPlayPagerAdapter setFullScreenAdapter(BaseActivity activity, FullScreenPlayPagerAdapter adapter) {
		activity.fullScreenAdapter = adapter;
		return adapter;
	}

	public static String getLogTag() {
		return TAG;
	}

	/**
	 * Post-increment, so it returns the count before adding one: if the field holds 4, this
	 * returns 4 and leaves 5.
	 */
	public static int incrementUpdateCount(BaseActivity activity) {
		return activity.updateCount++;
	}

	public static int setUpdateCount(BaseActivity activity, int updateCount) {
		activity.updateCount = updateCount;
		return updateCount;
	}

	public static Handler getHandler(BaseActivity activity) {
		return activity.handler;
	}

	public static FutureCallback getDeleteBroadcastCallback(BaseActivity activity, int broadcastId) {
		return new DeleteBroadcastCallback(activity, broadcastId);
	}

	public static Runnable getSeekbarUpdater(BaseActivity activity) {
		return activity.seekbarUpdater;
	}

	public static int getQueuePosition(BaseActivity activity) {
		return activity.queuePosition;
	}

	public static FullScreenPlayPagerAdapter getFullScreenAdapter(BaseActivity activity) {
		return activity.fullScreenAdapter;
	}

	/**
	 * Always returns false, the value it just stored, so callers can use the call as an
	 * expression.
	 */
	public static boolean resetRecordHintShown(BaseActivity activity) {
		activity.recordHintShown = false;
		return false;
	}

	public static FutureCallback getResponseCallback(BaseActivity activity) {
		return activity.responseCallback;
	}

	public static CountDownTimer getCountDownTimer(BaseActivity activity) {
		return activity.countDownTimer;
	}

	public static void resetActionBarHidden(BaseActivity activity) {
		activity.setActionBarHidden(false);
	}

	// Updater for playback
	private Runnable seekbarUpdater = new PlaybackProgressUpdater(this);

	/**
	 * Posted by showRecordSlidePanel and removed by hideRecordSlidePanel, in the same way that
	 * seekbarUpdater is handled for playback.
	 */
	private Runnable recordUpdater = new RecordDurationUpdater(this);


	/**
	 * Order matters here. The filters, the confirm dialog, the tracker and mBottomBarReceiver must
	 * exist before onResume registers receivers, and actionBarHeight must be measured before any
	 * saved hidden state is re-applied.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		mUser = InstaradSession.getUserFromPreferences(this);
		mSimpleFacebook = SimpleFacebook.getInstance(this);

		// Each background is decoded unscaled (inScaled false) in RGB_565, which uses two bytes
		// per pixel instead of four for ARGB_8888. inPurgeable lets older platforms reclaim the
		// pixel memory.
		backgroundDrawables = new BitmapDrawable[backgroundResIds.length];
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inPurgeable = true;
		options.inScaled = false;
		options.inDither = true;
		options.inPreferredConfig = Bitmap.Config.RGB_565;
		options.inMutable = true;
		final Resources r = getResources();
		for (int i = 0; i < backgroundResIds.length; i++) {
			backgroundDrawables[i] = new BitmapDrawable(r,
					BitmapFactory.decodeResource(r, backgroundResIds[i], options));
		}
		cycleDrawable = new CycleTransitionDrawable(backgroundDrawables);

		// Error, recording, upload, cover and comment actions that mReceiver handles.
		mIntentFilter = new IntentFilter();
		mIntentFilter.addAction("socket_error");
		mIntentFilter.addAction("general_error");
		mIntentFilter.addAction("recording");
		mIntentFilter.addAction("broadcast_uploaded");
		mIntentFilter.addAction("cover_success");
		mIntentFilter.addAction("cover_error");
		mIntentFilter.addAction("update_comment");

		// Playback-state actions for mBottomBarReceiver. no_connection and recording_limit are
		// added to the same filter, so that receiver gets them too.
		mBottomBarIntentFilter = new IntentFilter();
		mBottomBarIntentFilter.addAction("COMPLETED");
		mBottomBarIntentFilter.addAction("PREPARED");
		mBottomBarIntentFilter.addAction("PREPARING");
		mBottomBarIntentFilter.addAction("PLAYING");
		mBottomBarIntentFilter.addAction("RESUMED");
		mBottomBarIntentFilter.addAction("PAUSED");
		mBottomBarIntentFilter.addAction("STOPPED");
		mBottomBarIntentFilter.addAction("UPDATE_UI");
		mBottomBarIntentFilter.addAction("PLAY_NEXT");
		mBottomBarIntentFilter.addAction("ERROR");

		mBottomBarIntentFilter.addAction("no_connection");
		mBottomBarIntentFilter.addAction("recording_limit");

		// Built once per activity, and this activity's onConfirm and onCancel handle its buttons.
		mRecordConfirmDialogFragment = ConfirmDialogFragment.newInstance(R.string.dialog_stop_recording_desc);
		mRecordConfirmDialogFragment.setOnConfirmListener(this);

		mEasyTracker = EasyTracker.getInstance(this);
		mTransformation = DisplayUtils.getCircleTransformation();
		mBottomBarReceiver = new PlaybackBroadcastReceiver(this);

		actionBarHeight = DisplayUtils.getActionBarHeight(this);

		// A missing bundle or key means the bar was shown. When it was hidden, shifting by exactly
		// -actionBarHeight meets the y <= -barHeight test in setActionBarTranslation, so the bar
		// views become GONE rather than shifted.
		boolean actionBarHidden = (savedInstanceState != null)
				? savedInstanceState.getBoolean(SAVED_STATE_ACTION_BAR_HIDDEN, false)
				: false; // default value
		if (actionBarHidden) {
			setActionBarTranslation(-actionBarHeight);
		}
	}

	/**
	 * Relies on the injected view fields, so injection has to happen before this point. The
	 * sliding panel, both panel views and the pager are used without null checks and are therefore
	 * required, while the seek bar is optional.
	 */
	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);

		if (mPlaybackSeekbar != null) {
			mPlaybackSeekbar.setOnSeekBarChangeListener(new PlaybackPanelSeekBarListener(this));
		}

		mSlidingUpPanelLayout.setEnableDragViewTouchEvents(true);
		mSlidingUpPanelLayout.setPanelSlideListener(new PlaybackAndRecordPanelSlideListener(this));

		mPlaybackPanelView.setOnClickListener(this);
		mRecordPanelView.setOnClickListener(this);

		mFullscreenViewPager.setPageTransformer(true, new ZoomOutPageTransformer());
		mFullscreenViewPager.setOnPageChangeListener(this);
		// Keeps up to four pages on each side of the current one alive, so nearby queue items are
		// not rebuilt while the user swipes.
		mFullscreenViewPager.setOffscreenPageLimit(4);
		mFullscreenViewPager.setPageMargin(getResources().getDimensionPixelOffset(R.dimen.vp_fullscreen_page_margin));
	}

	/**
	 * Unbinds through the application context because onStart bound through it, and Android
	 * requires unbind to use the same context. Clearing the flags lets the next onStart bind
	 * again.
	 */
	@Override
	protected void onStop() {
		super.onStop();
		if (mStreamBindRequested) {
			getApplicationContext().unbindService(mStreamServiceConnection);
			mStreamBindRequested = false;
			mStreamBound = false;
		}
		if (mRecordBindRequested) {
			getApplicationContext().unbindService(mRecordServiceConnection);
			mRecordBindRequested = false;
			mRecordBound = false;
		}
	}

	@Override
	protected void onStart() {
		super.onStart();

		Intent i;

		// StreamService is started with action INIT and then bound, so it keeps running after
		// onStop unbinds. The result of bindService is stored, so a bind that fails is tried again
		// at the next onStart.
		if (!mStreamBindRequested) {
			i = new Intent(this, StreamService.class);
			i.setAction("INIT");
			if (mStreamServiceConnection != null) {
				getApplicationContext().startService(i);
				mStreamBindRequested = getApplicationContext().bindService(i, mStreamServiceConnection, Context.BIND_AUTO_CREATE);
			}
		}
		if (!mRecordBindRequested) {
			// RecordService is only bound, with BIND_AUTO_CREATE. Unless something else also
			// starts it, it is destroyed once every client unbinds.
			i = new Intent(this, RecordService.class);
			if (mRecordServiceConnection != null) {
				mRecordBindRequested = getApplicationContext().bindService(i, mRecordServiceConnection, Context.BIND_AUTO_CREATE);
			}
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		mSimpleFacebook = SimpleFacebook.getInstance(this);

		// onPause unregisters under the same null check, so mReceiver must hold the same object
		// from onResume to onPause. Unregistering a receiver that was never registered throws
		// IllegalArgumentException.
		if (mReceiver != null) {
			this.registerReceiver(mReceiver, mIntentFilter);
		}

		this.registerReceiver(mBottomBarReceiver, mBottomBarIntentFilter);
	}

	@Override
	protected void onPause() {
		super.onPause();
		if (mReceiver != null) {
			this.unregisterReceiver(mReceiver);
		}

		this.unregisterReceiver(mBottomBarReceiver);
	}

	/**
	 * An expanded panel consumes Back: the panel is collapsed and the full-screen preference is
	 * cleared, as the close buttons do. Only a collapsed or hidden panel passes Back on to the
	 * superclass.
	 */
	@Override
	public void onBackPressed() {
		if (mSlidingUpPanelLayout.isPanelExpanded()) {
			mSlidingUpPanelLayout.collapsePanel();
			SolrimexApplication.setFullscreenPref(false);
		} else {
			super.onBackPressed();
		}
	}

	/**
	 * Saves "hidden" as the negation of isShowing, so that onCreate can re-apply the shift after
	 * the activity is recreated.
	 */
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putBoolean(SAVED_STATE_ACTION_BAR_HIDDEN, !getActionBar().isShowing());
	}


	/**
	 * Walks every sibling of the content view in its parent and either hides it or shifts it. With
	 * actionBarHeight 56 and y -20, each sibling stays visible and moves up 20 px. With y -56 or
	 * lower, it becomes GONE. In a BaseSearchActivity both values double, so y -30 becomes -60
	 * against a 112 threshold and the sibling is shifted, not hidden.
	 */
	public void setActionBarTranslation(float y) {
		// Search activities use twice the action bar height
		int barHeight = actionBarHeight;
		if (this instanceof BaseSearchActivity) {
			barHeight *= 2;
			y *= 2;
		}
		// A hack to add the translation to the action bar
		ViewGroup content = ((ViewGroup) findViewById(android.R.id.content).getParent());
		int children = content.getChildCount();
		for (int i = 0; i < children; i++) {
			View child = content.getChildAt(i);
			// The content view itself is never moved or hidden, only the views around it.
			if (child.getId() != android.R.id.content) {
				if (y <= -barHeight) {
					child.setVisibility(View.GONE);
				} else {
					child.setVisibility(View.VISIBLE);
					child.setTranslationY(y);
				}
			}
		}
	}

	/**
	 * Both play buttons share the toggle in playFromSlidePanel.
	 */
	@OnClick(R.id.play)
	@Optional
	public void play() {
		playFromSlidePanel();
	}

	@OnClick(R.id.fullscreen_play)
	@Optional
	public void playFullScreen() {
		playFromSlidePanel();
	}


	/**
	 * Tapping the avatar in the mini bar opens the full-screen panel.
	 */
	@OnClick(R.id.thumb_img)
	@Optional
	public void show() {
		mSlidingUpPanelLayout.expandPanel();
	}

	/**
	 * Needs a bound stream service. It chooses like or unlike from the current broadcast's isLiked
	 * flag and passes that choice to the callback from getLikeCallback. The analytics event,
	 * labelled with the broadcast id, is sent at once, before the server responds.
	 */
	@OnClick(R.id.fullscreen_like)
	@Optional
	public void likeFullScreen() {
		Broadcast broadcast = mStreamService.getCurrentBroadcast();
		if (!broadcast.isLiked) {
			InstaradAPIController.likeBroadcast(this,
					broadcast.id,
					InstaradSession.getSessionIdFromPreference(this),
					getLikeCallback(true, broadcast));
			mEasyTracker.send(MapBuilder
					.createEvent("app_action", "liked_broadcast", "" + broadcast.id,
							null)
					.build()
			);
		} else {
			InstaradAPIController.unlikeBroadcast(this,
					broadcast.id,
					InstaradSession.getSessionIdFromPreference(this),
					getLikeCallback(false, broadcast));
			mEasyTracker.send(MapBuilder
					.createEvent("app_action", "unliked_broadcast", "" + broadcast.id,
							null)
					.build()
			);
		}
	}

	/**
	 * The comments runnable is posted 200 ms after the collapse request, on a new Handler for the
	 * calling thread's looper rather than the shared handler field.
	 */
	@OnClick(R.id.fullscreen_comment)
	@Optional
	public void commentFullScreen() {
		mSlidingUpPanelLayout.collapsePanel();
		Handler handler = new Handler();
		handler.postDelayed(new OpenPlayingCommentsRunnable(this), 200);
	}


	/**
	 * collapsePanel and collapseRecordPanel behave the same way. Both also clear the full-screen
	 * preference, as onBackPressed does.
	 */
	@OnClick(R.id.fullscreen_close)
	@Optional
	public void collapsePanel() {
		mSlidingUpPanelLayout.collapsePanel();
		SolrimexApplication.setFullscreenPref(false);
	}

	@OnClick(R.id.fullscreen_record_close)
	@Optional
	public void collapseRecordPanel() {
		mSlidingUpPanelLayout.collapsePanel();
		SolrimexApplication.setFullscreenPref(false);
	}


	/**
	 * Only station playback passes the station user to the dialog; otherwise it passes null. The
	 * owner flag is computed from mUser.id in showBroadcastOptionsDialog.
	 */
	@OnClick(R.id.fullscreen_share)
	@Optional
	public void showShareDialog() {
		Broadcast broadcast = mStreamService.getCurrentBroadcast();
		if (mStreamService.isPlayingStation()) {
			showBroadcastOptionsDialog(broadcast, mStreamService.getCurrentBroadcastUser(), mUser.id);
		} else {
			showBroadcastOptionsDialog(broadcast, null, mUser.id);
		}

	}


	/**
	 * Both submit buttons go through showConfirmDialog, which refuses while the recording is not
	 * yet cancelable.
	 */
	@OnClick(R.id.fullscreen_submit_btn)
	@Optional
	public void submitForFullScreen() {
		showConfirmDialog();
	}

	@OnClick(R.id.submit_btn)
	@Optional
	public void submit() {
		showConfirmDialog();
	}
	// Status checks

	@Override
	public void onClick(View view) {
		// Registered in onPostCreate only for the two mini-bar panel views, so any click that
		// arrives here means expand, whichever of them sent it.
		mSlidingUpPanelLayout.expandPanel();
	}


	public boolean isStreamServiceConnected() {
		return mStreamBound;
	}

	public boolean isRecordServiceConnected() {
		return mRecordBound;
	}

	/**
	 * These status checks return false while unbound, so they touch mStreamService or
	 * mRecordService only when the matching bound flag is set.
	 */
	public boolean isPlaying() {
		return (mStreamBound) ? mStreamService.isPlaying() : false;
	}

	public boolean isPaused() {
		return (mStreamBound) ? mStreamService.isPaused() : false;
	}

	public boolean isPreparing() {
		return (mStreamBound) ? mStreamService.isPreparing() : false;
	}

	public boolean isRecording() {
		return (mRecordBound) ? mRecordService.isRecording() : false;
	}

	/**
	 * Toggles playback: it pauses if playing, and otherwise plays only when a network is
	 * available, showing a toast if not. It does nothing while unbound.
	 */
	public void playFromSlidePanel() {
		if (mStreamBound) {
			if (mStreamService.isPlaying()) {
				mStreamService.pauseAudio();
			} else {
				if (NetworkUtils.isNetworkAvailable(this)) {
					mStreamService.playAudio();
				} else {
					DisplayUtils.showToastOnUIThread(this, getString(R.string.error_stream_failed));
				}
			}
		}
	}

	/**
	 * Return null while unbound, so callers must check for null rather than use the fields
	 * directly.
	 */
	public StreamService getStreamService() {
		return (mStreamBound) ? mStreamService : null;
	}

	public RecordService getRecordService() {
		return (mRecordBound) ? mRecordService : null;
	}

	/**
	 * Returns an empty string, not null, while unbound.
	 */
	public String getCurrentPlayingTitle() {
		return (mStreamBound) ? mStreamService.getCurrentPlayingTitle() : "";
	}

	/**
	 * Sets the seek bar range and the total-duration label from the same value, so progress values
	 * from the service map straight onto the bar.
	 */
	public void setSeekbarMax(int max) {
		mPlaybackSeekbar.setMax(max);
		mDurationView.setText(TimeUtils.formatRecordDuration(max));
	}

	public void hideSeekbar() {
		mPlaybackSeekbar.setVisibility(View.INVISIBLE);
		mCurrentDurationView.setVisibility(View.INVISIBLE);
		mDurationView.setVisibility(View.INVISIBLE);
	}

	public void showSeekbar() {
		mPlaybackSeekbar.setVisibility(View.VISIBLE);
		mCurrentDurationView.setVisibility(View.VISIBLE);
		mDurationView.setVisibility(View.VISIBLE);
	}

	/**
	 * Needs a bound stream service. The progress updater starts only when the track has a known
	 * length, the updater is not already posted and playback is not paused. The adapter is built
	 * once from the service's queue and reused on later calls, and setStationUser is applied only
	 * at that creation.
	 */
	public void showPlaybackSlidePanel() {
		initPlaybackInfo();
		if (mStreamService.getDuration() > 0 && !mIsRunning && !isPaused()) {
			handler.post(seekbarUpdater);
			mIsRunning = true;
		}

		queuePosition = mStreamService.getCurrentQueuePos();

		if (fullScreenAdapter == null) {
			fullScreenAdapter = new FullScreenPlayPagerAdapter(this, mStreamService.getBroadcastQueue());
			fullScreenAdapter.setListener(this);
			if (mStreamService.isPlayingStation()) {
				fullScreenAdapter.setStationUser(mStreamService.getCurrentBroadcastUser());
			}
			mFullscreenViewPager.setAdapter(fullScreenAdapter);

		}

		// The pager jumps straight to the service's queue position. No DRAGGING state comes before
		// this, so mUserScrolling stays false and onPageSelected does not treat it as a user
		// swipe.
		mFullscreenViewPager.setCurrentItem(queuePosition);
		mSlidingUpPanelLayout.showPanel();
		// Playback and record share one panel, so showing one container hides the other.
		mRecordContainer.setVisibility(View.GONE);
		mPlaybackContainer.setVisibility(View.VISIBLE);
	}

	/**
	 * The updater is stopped, and the bar and elapsed label reset to zero, only if the updater was
	 * running. The panel is hidden only when the playback container is the one showing and the
	 * panel is not already hidden, so an active record panel is left alone.
	 */
	public void hidePlaybackSlidePanel() {
		if (mIsRunning) {
			handler.removeCallbacks(seekbarUpdater);
			mIsRunning = false;
			mUserSeek = false;

			mPlaybackSeekbar.setProgress(0);
			mCurrentDurationView.setText(TimeUtils.formatRecordDuration(0L));
		}

		if (mPlaybackContainer.getVisibility() == View.VISIBLE && !mSlidingUpPanelLayout.isPanelHidden()) {
			mSlidingUpPanelLayout.hidePanel();
			mPlaybackContainer.setVisibility(View.GONE);
		}
	}

	/**
	 * Fills every playback view from the service's current broadcast and user. Button icons change
	 * only when paused or playing; in any other state, such as preparing, they keep their last
	 * image.
	 */
	public void initPlaybackInfo() {
		if (isPaused()) {
			mPlayBtn.setImageResource(R.drawable.ic_play_small);
			mFullScreenPlayBtn.setImageResource(R.drawable.ic_play_white);
		} else if (isPlaying()) {
			mPlayBtn.setImageResource(R.drawable.ic_pause_small);
			mFullScreenPlayBtn.setImageResource(R.drawable.ic_pause_60dp);
		}
		User user = mStreamService.getCurrentBroadcastUser();

		mPlayingTitleView.setText(mStreamService.getCurrentPlayingTitle());
		mBroadcastingUserNameView.setText("@" + user.userName);

		// Prefers the thumbnail URL and falls back to the full avatar URL. Picasso shows the round
		// male placeholder if the load fails.
		String thumbUrl = TextUtils.isEmpty(user.avatarThumbUrl) ? user.avatarUrl : user.avatarThumbUrl;
		if (TextUtils.isEmpty(thumbUrl)) {
			thumbUrl = user.avatarUrl;
		}

		Picasso.with(this)
				.load(thumbUrl)
				.error(R.drawable.ic_user_male_round)
				.transform(mTransformation)
				.into(mProfileThumbImage);

		// With a display name, for example name "Abc" and userName "abc1", the primary line shows
		// "Abc" and the secondary shows "@abc1". With an empty name, the primary shows "@abc1" and
		// the secondary turns INVISIBLE, which keeps its layout space.
		String userName = user.name;
		if (!TextUtils.isEmpty(userName)) {
			mUserPrimaryNameView.setText(userName);
			mUserSecondaryNameView.setVisibility(View.VISIBLE);
			mUserSecondaryNameView.setText("@" + user.userName);
		} else {
			mUserSecondaryNameView.setVisibility(View.INVISIBLE);
			mUserPrimaryNameView.setText("@" + user.userName);

		}

		Broadcast broadcast = mStreamService.getCurrentBroadcast();
		mNumLikeView.setText(String.valueOf(broadcast.numLikes));
		if (broadcast.isLiked) {
			mFullScreenLikeBtn.setImageResource(R.drawable.heart_full_white);
			mNumLikeView.setTextColor(getResources().getColor(R.color.btn_like_pink));
		} else {
			mFullScreenLikeBtn.setImageResource(R.drawable.heart_empty_white);
			mNumLikeView.setTextColor(getResources().getColor(R.color.btn_comment_white));
		}

		mNumCommentView.setText(String.valueOf(broadcast.numComments));
		mBroadcastDescriptionView.setText(mStreamService.getCurrentPlayingTitle());
		DisplayUtils.findTags(mBroadcastDescriptionView);

		// Progress is copied from the service only when paused, because during playback
		// seekbarUpdater moves it. A duration of 0 or less hides the bar and both time labels.
		mUserSeek = false;
		if (mStreamService.getDuration() > 0) {
			showSeekbar();
			setSeekbarMax(mStreamService.getDuration());
			if (isPaused()) {
				mPlaybackSeekbar.setProgress((int) mStreamService.getCurrentDuration());
				mCurrentDurationView.setText(TimeUtils.formatRecordDuration((int) mStreamService.getCurrentDuration()));
			}
		} else {
			hideSeekbar();
		}
	}

	/**
	 * Starts the recording timer once. Container switching is skipped when the layout has no
	 * record panel; otherwise the full-screen or the mini record view is shown, depending on
	 * whether the panel is already expanded. The first call after a reset also posts
	 * PanelExpandRunnable for 250 ms later.
	 */
	public void showRecordSlidePanel() {

		if (!mIsRecording) {
			handler.post(recordUpdater);
			mIsRecording = true;
		}

		if (mRecordPanelView != null) {
			mSlidingUpPanelLayout.showPanel();
			mPlaybackContainer.setVisibility(View.GONE);
			mRecordContainer.setVisibility(View.VISIBLE);
			mRecordFullScreenAnimator.setImageDrawable(cycleDrawable);
			cycleDrawable.startTransition(350, 100);

			if (mSlidingUpPanelLayout.isPanelExpanded()) {
				mRecordFullScreenView.setVisibility(View.VISIBLE);
			} else {
				mRecordPanelView.setVisibility(View.VISIBLE);
			}
		}

		if (!recordHintShown) {
			Handler handler = new Handler();
			handler.postDelayed(new PanelExpandRunnable(this), 250);
			recordHintShown = true;
		}
	}

	/**
	 * Stops the recording timer. Then, if a record container is showing, it detaches the cycling
	 * background, hides the panel unless it is already hidden, and posts HideRecordContainerTask
	 * for 250 ms later.
	 */
	public void hideRecordSlidePanel() {
		if (mIsRecording) {
			handler.removeCallbacks(recordUpdater);
			mIsRecording = false;
		}

		if (mRecordPanelView != null && mRecordContainer.getVisibility() == View.VISIBLE) {
			mRecordFullScreenAnimator.setImageDrawable(null);
			if (!mSlidingUpPanelLayout.isPanelHidden()) {
				mSlidingUpPanelLayout.hidePanel();
				Handler handler = new Handler();
				handler.postDelayed(new HideRecordContainerTask(this), 250);
			}
		}
	}

	public SlidingUpPanelLayout getSlidingUpPane() {
		return mSlidingUpPanelLayout;
	}

	/**
	 * selectedPosition must be a valid index into broadCastQueue, or get throws. Listening is
	 * refused with a toast while recording, and a call made while the stream is still preparing is
	 * dropped silently. Otherwise the whole queue, the chosen id and index, and the station user
	 * go to the service.
	 */
	public void prepareBroadcast(ArrayList<Broadcast> broadCastQueue, int selectedPosition, User broadcastUser) {
		Broadcast broadcast = broadCastQueue.get(selectedPosition);
		if (mRecordService != null && mRecordService.isRecording()) {
			DisplayUtils.showToastOnUIThread(this, getString(R.string.error_recording));
			mEasyTracker.send(MapBuilder
							.createEvent("app_action", "tried_listening_while_recording", null, null)
							.build()
			);
		} else if (!mStreamService.isPreparing()) {
			mStreamService.prepare(broadCastQueue, broadcast.id, selectedPosition, broadcastUser);
			mEasyTracker.send(MapBuilder
							.createEvent("app_action", "listened_to_broadcast", "" + broadcast.id, null)
							.build()
			);

		}
	}

	/**
	 * Stores the broadcast in the service first, so later getCurrentBroadcast reads, such as the
	 * next like toggle, see its like state. The like and comment UI here mirrors initPlaybackInfo
	 * and has to stay consistent with it.
	 */
	public void updateFullScreenInfo(Broadcast broadcast) {
		mStreamService.updateCurrentBroadcast(broadcast);
		mNumLikeView.setText(String.valueOf(broadcast.numLikes));
		if (broadcast.isLiked) {
			mFullScreenLikeBtn.setImageResource(R.drawable.heart_full_white);
			mNumLikeView.setTextColor(getResources().getColor(R.color.btn_like_pink));
		} else {
			mFullScreenLikeBtn.setImageResource(R.drawable.heart_empty_white);
			mNumLikeView.setTextColor(getResources().getColor(R.color.btn_comment_white));
		}

		mNumCommentView.setText(String.valueOf(broadcast.numComments));
		mBroadcastDescriptionView.setText(mStreamService.getCurrentPlayingTitle());
		DisplayUtils.findTags(mBroadcastDescriptionView);
	}

	/**
	 * Only a cancelable recording can be confirmed, and the toast states 5 seconds as the
	 * threshold. An existing dialog under the tag is dismissed and removed, and
	 * executePendingTransactions completes that removal before show adds the fragment again under
	 * the same tag.
	 */
	public void showConfirmDialog() {
		if (mRecordService.isCancelable()) {
			FragmentTransaction ft = getFragmentManager().beginTransaction();

			Fragment prev = getFragmentManager().findFragmentByTag("recording_dialog");
			if (prev != null) {
				((DialogFragment) prev).dismiss();
				ft.remove(prev);
				ft.addToBackStack(null);
				ft.commit();
				getFragmentManager().executePendingTransactions();
			}

			mRecordConfirmDialogFragment.show(getFragmentManager(), "recording_dialog");
		} else {
			DisplayUtils.showToastOnUIThread(this, "The recording can be stopped when it's more than 5 seconds");
		}
	}

	/**
	 * isOwner is true when the given user id equals the broadcast's userId. The configured
	 * fragment is then handed to ShowOptionDialogTask, which runs on a newly started thread.
	 */
	public void showBroadcastOptionsDialog(Broadcast broadcast, User broadcastUser, int userId) {
		FragmentTransaction ft = getFragmentManager().beginTransaction();
		// Remove any previous version of the dialog
		Fragment prev = getFragmentManager().findFragmentByTag("broadcast_option_dialog");
		if (prev != null) {
			ft.remove(prev);
		}
		ft.addToBackStack(null);

		boolean isOwner = (userId == broadcast.userId);
		// Create and show the dialog.
		BroadcastOptionDialogFragment broadcastOptionDialogFragment = BroadcastOptionDialogFragment.newInstance(broadcast, broadcastUser, isOwner);
		broadcastOptionDialogFragment.setMoreOptionsListener(this);

		Thread showThread = new Thread(new ShowOptionDialogTask(this, broadcastOptionDialogFragment));
		showThread.start();
	}

	/**
	 * Steps run in this order: stop recording, allow the record hint again, close the dialog, then
	 * hide the panel. A live recording is only logged to analytics with its broadcast id;
	 * otherwise OpenLocalBroadcastListTask runs 250 ms later.
	 */
	@Override
	public void onConfirm() {
		mRecordService.stopRecording();
		recordHintShown = false;

		mRecordConfirmDialogFragment.dismiss();
		hideRecordSlidePanel();
		if (mRecordService.isLive()) {
			mEasyTracker.send(MapBuilder
							.createEvent("app_action", "created_broadcast", "" + mRecordService.getCurrentBroadcast().id, null)
							.build()
			);
		} else {
			Handler handler = new Handler();
			handler.postDelayed(new OpenLocalBroadcastListTask(this), 250);
		}
	}

	@Override
	public void onCancel() {
		mRecordConfirmDialogFragment.dismiss();
	}

	/**
	 * Protected so that subclasses can supply their own like handling. isLiking tells the callback
	 * whether like or unlike was sent.
	 */
	protected FutureCallback<Response<String>> getLikeCallback(boolean isLiking, Broadcast broadcast) {
		return new FullScreenLikeCallback(this, broadcast, isLiking);
	}

	/**
	 * Returns true only when Play Services report SUCCESS. A user-recoverable error shows the
	 * platform's error dialog with request code 9000, and any other error finishes the activity.
	 * Both failure paths return false.
	 */
	public boolean checkPlayServices() {
		int resultCode = GooglePlayServicesUtil.isGooglePlayServicesAvailable(this);
		if (resultCode != ConnectionResult.SUCCESS) {
			if (GooglePlayServicesUtil.isUserRecoverableError(resultCode)) {
				GooglePlayServicesUtil.getErrorDialog(resultCode, this,
						9000).show();
			} else {
				Log.i("BaseActivity", "This device is not supported.");
				finish();
			}
			return false;
		}
		return true;
	}

	/**
	 * Uses a private preferences file named after BaseActivity's simple name, so every subclass
	 * reads and writes the same file.
	 */
	protected SharedPreferences getGcmPreferences(Context context) {
		return getSharedPreferences(BaseActivity.class.getSimpleName(),
				Context.MODE_PRIVATE);
	}

	/**
	 * @return Application's version code from the {@code PackageManager}.
	 */
	private static int getAppVersion(Context context) {
		// A failed lookup of the app's own package is rethrown as a RuntimeException, so callers
		// handle no checked exception.
		try {
			PackageInfo packageInfo = context.getPackageManager()
					.getPackageInfo(context.getPackageName(), 0);
			return packageInfo.versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			throw new RuntimeException("Could not get package name: " + e);
		}
	}

	/**
	 * Gets the current registration ID for application on GCM service, if there is one.
	 * <p>
	 * If result is empty, the registration has failed.
	 *
	 * @return registration ID, or empty string if there is no existing
	 * registration ID.
	 */
	public String getRegistrationId(Context context) {
		// The ID itself is stored on the saved user. The GCM preferences keep only the app version
		// under which it was saved.
		final SharedPreferences prefs = getGcmPreferences(context);
		String registrationId = InstaradSession.getUserFromPreferences(this).gcmId;
		if (TextUtils.isEmpty(registrationId)) {
			Log.i(TAG, "Registration not found.");
			return "";
		}
		// Check if app was updated; if so, the registration ID is discarded.
		int registeredVersion = prefs.getInt("appVersion", Integer.MIN_VALUE);
		// A version that was never saved reads as Integer.MIN_VALUE, which cannot equal a positive
		// version code, so the ID counts as missing. Any upgrade likewise returns an empty string
		// until the ID is saved again.
		int currentVersion = getAppVersion(context);
		if (registeredVersion != currentVersion) {
			Log.i(TAG, "App version changed.");
			return "";
		}
		return registrationId;
	}

	/**
	 * Records the current app version that getRegistrationId compares against, then writes the ID
	 * onto the stored user. A failure to save the user is only logged to Crashlytics and is not
	 * rethrown.
	 */
	public static void saveRegistrationId(BaseActivity activity, Context context, String regid) {
		final SharedPreferences prefs = activity.getGcmPreferences(context);
		int appVersion = getAppVersion(context);
		Log.i(TAG, "Saving regId on app version " + appVersion);
		SharedPreferences.Editor editor = prefs.edit();
		editor.putInt("appVersion", appVersion);
		editor.commit();

		//Update just the google cloud messaging id
		User user = InstaradSession.getUserFromPreferences(activity);
		user.gcmId = regid;
		try {
			InstaradSession.saveUserToPreferences(activity, user);
		} catch (InstaradException e) {
			Crashlytics.log(Log.ERROR, "Save GCM ID", e.toString());
		}
	}

	public void registerInBackground() {
		RegisterGcmTask task = new RegisterGcmTask(this);
		// THREAD_POOL_EXECUTOR runs the task in parallel rather than on AsyncTask's default serial
		// executor.
		task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, null, null, null);
	}

	/**
	 * Sends a profile update carrying only the google_cloud_messaging_id field for the stored
	 * user, with the response going to gcmCallback. The application context is used throughout
	 * instead of the activity.
	 */
	public static void sendGcmIdToServer(BaseActivity activity, String gcmId) {
		JsonObject data = new JsonObject();
		data.addProperty("google_cloud_messaging_id", gcmId);

		User user = InstaradSession.getUserFromPreferences(activity.getApplicationContext());
		InstaradAPIController.updateProfile(activity.getApplicationContext(),
				user.id,
				InstaradSession.getSessionIdFromPreference(activity.getApplicationContext()),
				data,
				activity.gcmCallback);
	}

	/**
	 * Field initializers run at construction, so these callbacks are tied to this activity before
	 * any method can use them.
	 */
	private FutureCallback<Response<String>> gcmCallback = new SaveGcmIdCallback(this);
	private FutureCallback<Response<String>> responseCallback = new ReportBroadcastCallback(this);

	public void onBroadcastDeleteSuccess() {
		DisplayUtils.showToastOnUIThread(this, getString(R.string.report_broadcast_success));
	}

	public void onBroadcastDeleteFail() {
		DisplayUtils.showToastOnUIThread(this, getString(R.string.error_stream_failed));
	}

	public void onCommentDeleteSuccess() {
		DisplayUtils.showToastOnUIThread(this, getString(R.string.comment_deleted));
	}

	public void onCommentDeleteFail() {
		DisplayUtils.showToastOnUIThread(this, getString(R.string.error_stream_failed));
	}

	/**
	 * Asks before deleting, and the positive-button listener carries the broadcast id.
	 * requestWindowFeature is called before show, since feature requests must come before the
	 * dialog's content is set.
	 */
	@Override
	public void onBroadcastDeleteClick(int broadcastId) {
		AlertDialog dialog = new CustomDialogBuilder(this)
				.setMessage(getString(R.string.delete_broadcast_desc))
				.setPositiveButton(getString(R.string.yes), new ConfirmDeleteBroadcastListener(this, broadcastId))
				.setNegativeButton(getString(R.string.no), new CancelDeleteBroadcastListener(this))
				.create();
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setCanceledOnTouchOutside(true);
		dialog.setCancelable(true);
		dialog.setOnShowListener(new ButtonTypefaceListener(this, dialog));

		dialog.show();
	}

	/**
	 * Same setup as the delete confirmation but without the on-show typeface listener. The
	 * positive button passes the broadcast id to ReportBroadcastListener.
	 */
	@Override
	public void onBroadcastReportClick(int broadcastId) {
		AlertDialog dialog = new CustomDialogBuilder(this)
				.setMessage(getString(R.string.report_broadcast_desc))
				.setPositiveButton(getString(R.string.report), new ReportBroadcastListener(this, broadcastId))
				.setNegativeButton(getString(R.string.cancel), new CloseDialogListener(this))
				.create();
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setCanceledOnTouchOutside(true);
		dialog.setCancelable(true);
		dialog.show();

	}


	/**
	 * Runs AnimateCountersRunnable on the UI thread, so it may be called from any thread. Image
	 * taps and user swipes pass true, and resetActionBarHidden passes false.
	 */
	private void setActionBarHidden(boolean inslideShow) {
		this.runOnUiThread(new AnimateCountersRunnable(this, inslideShow));
	}

	/**
	 * Replaces any dialog already under comment_option_dialog. show(ft, tag) commits the prepared
	 * transaction, so the removal and the add land together on the back stack.
	 */
	public void showCommentOptionsDialog(int deletable, int commentId) {
		FragmentTransaction ft = getFragmentManager().beginTransaction();
		// Remove any previous version of the dialog
		Fragment prev = getFragmentManager().findFragmentByTag("comment_option_dialog");
		if (prev != null) {
			ft.remove(prev);
		}
		ft.addToBackStack(null);

		// Create and show the dialog.
		CommentOptionDialogFragment broadcastOptionDialogFragment = CommentOptionDialogFragment.newInstance(deletable, commentId);
		broadcastOptionDialogFragment.setCommentDeleteListener(this);
		broadcastOptionDialogFragment.show(ft, "comment_option_dialog");

	}

	@Override
	public void onCommentDelete(int commentId, int userId) {
		// The user id goes both to the API call and to DeleteCommentCallback.
		InstaradAPIController.deleteMyCommentForBroadcast(this, commentId, userId, InstaradSession.getSessionIdFromPreference(this), new DeleteCommentCallback(this, userId));
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

	}

	@Override
	public void onPageSelected(int position) {
		// Only a user swipe counts as a track change: it resets the elapsed label, hides the bar,
		// and after 200 ms passes the new position to QueuePositionRunnable. The adapter's
		// position is updated on every selection, including from setCurrentItem.
		if (mUserScrolling) {
			mCurrentDurationView.setText(TimeUtils.formatRecordDuration(0L));

			setActionBarHidden(true);
			Handler handler = new Handler();
			handler.postDelayed(new QueuePositionRunnable(this, position), 200);
		}

		if (fullScreenAdapter != null) {
			fullScreenAdapter.setCurrentPos(position);
		}
	}

	@Override
	public void onPageScrollStateChanged(int state) {
		// A user swipe is recognised when DRAGGING turns into SETTLING, and the flag drops when
		// SETTLING turns into IDLE. A programmatic smooth scroll goes from IDLE straight to
		// SETTLING, so it never sets the flag.
		if (scrollState == ViewPager.SCROLL_STATE_DRAGGING && state == ViewPager.SCROLL_STATE_SETTLING) {
			mUserScrolling = true;
		} else if (scrollState == ViewPager.SCROLL_STATE_SETTLING && state == ViewPager.SCROLL_STATE_IDLE) {
			mUserScrolling = false;
		}

		scrollState = state;
	}

	@Override
	public void onImageTap() {
		setActionBarHidden(true);
	}

	/**
	 * Read and replaced only through the static accessors.
	 */
	private CountDownTimer countDownTimer;


	/**
	 * Compares pager positions: moving from 3 to 4 calls playNext(true), moving from 4 to 3 calls
	 * playPrevious(true), and equal positions do nothing.
	 */
	public static void skipTrack(BaseActivity activity, int last, int current) {
		if (last > current) {
			activity.mStreamService.playPrevious(true);
		} else if (last < current) {
			activity.mStreamService.playNext(true);
		}
	}

}
