/*
 * Uploads a recorded broadcast's audio file, and optionally a cover image, in the background while
 * showing a notification. startUploading packs the parameters into an intent. onHandleIntent,
 * running on the IntentService worker thread, copies them into fields. When no broadcast id is
 * known it sends a creation request to the API; when an id is known it calls uploadBroadcast,
 * which starts the audio upload and, if a cover was chosen, requests a cover upload URL. The
 * request callbacks are built with this service, and the static accessors take a service instance
 * so code holding one can read or change its fields. notificationManager and notificationBuilder
 * are static and rebuilt in every onCreate.
 */
package com.solrimex.services;

import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.preference.PreferenceManager;
import android.widget.Toast;

import com.solrimex.R;
import com.solrimex.activities.MainActivity;
import com.solrimex.network.InstaradAPIController;
import com.solrimex.network.gsonmodel.Broadcast;
import com.solrimex.network.gsonmodel.UploadCoverUrlResponse;
import com.solrimex.sessions.InstaradSession;
import com.solrimex.utils.ContentProviderUtils;
import com.solrimex.utils.NetworkUtils;
import com.koushikdutta.async.future.Future;
import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Response;

import java.io.File;

import unnamed.BroadcastIdCallback;
import unnamed.UploadBroadcastCallback;
import unnamed.CoverUploadCallback;
import unnamed.BroadcastUploadPhotoCallback;
import unnamed.BroadcastCoverUpdateCallback;
import unnamed.StopServiceOnClickListener;
import unnamed.StopServiceOnCancelListener;
import unnamed.UploadProgressCallback;

public class BroadcastUploadService extends IntentService {

	/**
	 * Used by both startForeground and showFailureNotification, so the failure notice replaces the
	 * upload notification in place instead of adding a second one.
	 */
	public static final int NOTIFICATION_ID = 10;
	public static final String BROADCAST_UPLOADED = "broadcast_uploaded";
	/**
	 * Static and exposed through getNotificationManager and getNotificationBuilder, so those
	 * getters return whatever the most recently created instance built.
	 */
	private static NotificationManager notificationManager;
	private static Notification.Builder notificationBuilder;
	/**
	 * -1 means no broadcast exists on the server yet. onHandleIntent picks between the create
	 * request and the direct upload from this value.
	 */
	private int broadcastId;
	private int categoryId;
	private String description;
	private String broadcastUrl;
	private String coverUrl;
	private String broadcastDirectory;
	private String coverDirectory;
	/**
	 * coverDirectory is only read from the intent when this is true; otherwise it keeps any value
	 * left by an earlier intent handled by the same instance.
	 */
	private boolean coverSet;

	/**
	 * Both listeners are built in onCreate from the current instance.
	 */
	private static DialogInterface.OnClickListener dialogClickListener;
	private static DialogInterface.OnCancelListener dialogCancelListener;

	private Bitmap defaultIcon;
	private SharedPreferences preferences;

	// action keys
	private static final String ACTION_UPLOAD_BROADCAST = "com.solrimex.services.action.UPLOAD_BROADCAST";

	// Extras keys
	private static final String EXTRA_BROADCAST_DIRECTORY = "com.solrimex.services.extra.BROADCAST_DIRECTORY";
	private static final String EXTRA_DESCRIPTION = "com.solrimex.services.extra.DESCRIPTION";
	private static final String EXTRA_CATEGORY_ID = "com.solrimex.services.extra.CATEGORY_ID";
	private static final String EXTRA_BROADCAST_ID = "com.solrimex.services.extra.BROADCAST_ID";
	private static final String EXTRA_COVER_SET = "com.solrimex.services.extra.COVER_SET";
	private static final String EXTRA_COVER_DIRECTORY = "com.solrimex.services.extra.COVER_DIRECTORY";

	// Upload
	private FutureCallback<Response<Broadcast>> createBroadcastCallback = new BroadcastIdCallback(this);
	/**
	 * Passed to the audio upload in uploadBroadcast. createBroadcastCallback above goes to
	 * createBroadcast, and coverUrlCallback below goes to getBroadcastCoverUploadUrl.
	 */
	private FutureCallback<Response<String>> uploadCallback = new UploadBroadcastCallback(this);
	private FutureCallback<Response<UploadCoverUrlResponse>> coverUrlCallback = new CoverUploadCallback(this);
	/**
	 * Neither this callback nor coverFileCallback is passed to a request here; they are only
	 * handed out through getCoverUploadCallback and getCoverFileCallback.
	 */
	private FutureCallback<Response<String>> coverUploadCallback = new BroadcastUploadPhotoCallback(this);
	private FutureCallback<Response<String>> coverFileCallback = new BroadcastCoverUpdateCallback(this);

	/**
	 * The in-flight audio upload. uploadBroadcast cancels and replaces it, so this instance tracks
	 * at most one upload at a time.
	 */
	private Future<? extends Response<?>> uploadFuture;

	/**
	 * Starts this service to upload a broadcast with the given parameters. If
	 * the service is already performing a task this action will be queued.
	 * 
	 * @see IntentService
	 */
	public static void startUploading(Context context, int broadcastId, String broadcastDirectory, String descripion,
			int categoryId, boolean coverSet, String coverDirectory) {
		Intent intent = new Intent(context, BroadcastUploadService.class);
		intent.setAction(ACTION_UPLOAD_BROADCAST);
		intent.putExtra(EXTRA_BROADCAST_DIRECTORY, broadcastDirectory);
		intent.putExtra(EXTRA_DESCRIPTION, descripion);
		intent.putExtra(EXTRA_CATEGORY_ID, categoryId);

		// Negative ids are left out of the intent, so onHandleIntent falls back to its -1 default.
		// For example, -5 yields broadcastId -1 and a creation request, while 42 skips creation
		// and uploads straight to broadcast 42.
		if (broadcastId >= 0) {
			intent.putExtra(EXTRA_BROADCAST_ID, broadcastId);
		}

		intent.putExtra(EXTRA_COVER_SET, coverSet);
		intent.putExtra(EXTRA_COVER_DIRECTORY, coverDirectory);
		// If the worker is busy, IntentService queues this intent and handles intents one at a
		// time in arrival order.
		context.startService(intent);
	}

	public BroadcastUploadService() {
		super("BroadcastUploadService");
	}

	@Override
	public void onCreate() {
		super.onCreate();
		notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
		defaultIcon = BitmapFactory.decodeResource(getResources(), R.drawable.solrimex_icon_transparent_border);
		// The base notification: lights 600 ms on and 400 ms off, default priority, and the
		// current time as its timestamp. uploadBroadcast and showFailureNotification both post
		// from this shared builder.
		notificationBuilder = new Notification.Builder(getApplicationContext())
				.setContentTitle(getString(R.string.upload_broadcast))
				.setPriority(Notification.PRIORITY_DEFAULT)
				.setLights(0x21b9b2, 600, 400)
				.setContentText(getString(R.string.upload_notification_message))
				.setSmallIcon(R.drawable.ic_stat_solrimex).setLargeIcon(defaultIcon)
				.setWhen(System.currentTimeMillis());
		preferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());

		// Vibration is added unless the user turned notifications off; a missing preference counts
		// as enabled.
		if (preferences.getBoolean(getString(R.string.pref_key_notifications_enable), true)) {
			notificationBuilder.setDefaults(Notification.DEFAULT_VIBRATE);
		}

		dialogClickListener = new StopServiceOnClickListener(this);
		dialogCancelListener = new StopServiceOnCancelListener(this);
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		// A null intent, or one with another action, is ignored.
		if (intent != null) {
			final String action = intent.getAction();

			if (ACTION_UPLOAD_BROADCAST.equals(action)) {
				description = intent.getStringExtra(EXTRA_DESCRIPTION);
				categoryId = intent.getIntExtra(EXTRA_CATEGORY_ID, -1);
				broadcastId = intent.getIntExtra(EXTRA_BROADCAST_ID, -1);

				broadcastDirectory = intent.getStringExtra(EXTRA_BROADCAST_DIRECTORY);

				// No known id: the creation request runs asynchronously and its result goes to
				// createBroadcastCallback. Without a network, the failure notification is posted
				// instead, carrying broadcastId -1.
				if (broadcastId == -1) {
					if (NetworkUtils.isNetworkAvailable(getApplicationContext())) {
						InstaradAPIController.createBroadcast(getApplicationContext(), description, categoryId,
								InstaradSession.getSessionIdFromPreference(getApplicationContext()),
								createBroadcastCallback);
					} else {
						showFailureNotification();
					}
				}

				// Read before the uploadBroadcast call below, because that method reads coverSet,
				// and coverDirectory when it is set, from the fields.
				coverSet = intent.getBooleanExtra(EXTRA_COVER_SET, false);
				if (coverSet) {
					coverDirectory = intent.getStringExtra(EXTRA_COVER_DIRECTORY);
				}

				// A broadcast created by an earlier attempt, whose upload failed, gets the audio
				// without being created again.
				if (broadcastId != -1) {
					uploadBroadcast(this);
				}
			}
		}
	}

	private void showFailureNotification() {
		// The notification's tap opens MainActivity with the failed flag and the broadcast id,
		// which is -1 when creation never happened.
		Intent resultIntent = new Intent(getApplicationContext(), MainActivity.class);

		resultIntent.putExtra("broadcast_upload_failed", true);
		resultIntent.putExtra("broadcast_upload_id", broadcastId);

		// Request code 0 with FLAG_UPDATE_CURRENT reuses one pending intent and replaces its
		// extras, so the latest failure's id is always the one delivered.
		PendingIntent resultPendingIntent = PendingIntent.getActivity(this, 0, resultIntent,
				PendingIntent.FLAG_UPDATE_CURRENT);
		// setProgress(0, 0, false) removes any progress bar. A non-ongoing, auto-cancelling
		// notification can be swiped away and disappears when tapped. setOnlyAlertOnce keeps it
		// from sounding again on later updates.
		notificationBuilder.setContentText(getString(R.string.upload_notification_failed_message))
				.setProgress(0, 0, false).setContentIntent(resultPendingIntent).setOngoing(false).setAutoCancel(true)
				.setOnlyAlertOnce(true).setWhen(System.currentTimeMillis());

		notificationManager.notify(NOTIFICATION_ID, notificationBuilder.build());
	}

	/**
	 * Sends an implicit broadcast with action "cover_error" and no extras.
	 */
	public static void sendCoverError(BroadcastUploadService uploadService) {
		Intent sIntent = new Intent();
		sIntent.setAction("cover_error");
		uploadService.sendBroadcast(sIntent);
	}

	/**
	 * Static, so code holding a service reference can restart the upload. It uses the instance's
	 * broadcastDirectory, broadcastId and coverSet, which onHandleIntent or setBroadcastId must
	 * have set first.
	 */
	public static void uploadBroadcast(BroadcastUploadService broadcastUploadService) {
		if (NetworkUtils.isNetworkAvailable(broadcastUploadService.getApplicationContext())) {
			File broadcast = new File(broadcastUploadService.broadcastDirectory);
			// Any earlier upload is cancelled before the new one starts, so two uploads of the
			// same file never run side by side from this instance.
			if (broadcastUploadService.uploadFuture != null) {
				broadcastUploadService.uploadFuture.cancel();
				broadcastUploadService.uploadFuture = null;
			}
			Toast.makeText(broadcastUploadService.getApplicationContext(), R.string.broadcast_uploading_started,
					Toast.LENGTH_SHORT).show();

			// Upload progress goes to a new UploadProgressCallback for this service, and the final
			// response goes to uploadCallback.
			broadcastUploadService.uploadFuture = InstaradAPIController.uploadBroadcast(
					broadcastUploadService.getApplicationContext(), broadcastUploadService.broadcastId,
					InstaradSession.getSessionIdFromPreference(broadcastUploadService.getApplicationContext()),
					broadcast, new UploadProgressCallback(broadcastUploadService), broadcastUploadService.uploadCallback);
			// The cover URL request is sent right after the audio upload starts and does not wait
			// for it, using the same broadcastId.
			if (broadcastUploadService.coverSet) {
				InstaradAPIController.getBroadcastCoverUploadUrl(broadcastUploadService.getApplicationContext(),
						broadcastUploadService.broadcastId,
						InstaradSession.getSessionIdFromPreference(broadcastUploadService.getApplicationContext()),
						broadcastUploadService.coverUrlCallback);
			}
			// The service goes to the foreground with the shared notification, under
			// NOTIFICATION_ID.
			broadcastUploadService.startForeground(NOTIFICATION_ID, notificationBuilder.build());

		} else {
			// Without a network nothing is sent, and only the failure notification is posted.
			broadcastUploadService.showFailureNotification();
		}
	}

	public static void onUploadFailed(BroadcastUploadService broadcastUploadService) {
		broadcastUploadService.showFailureNotification();
	}

	/**
	 * File.delete removes the path only if it is a file or an empty directory; its boolean result
	 * is ignored. The same path is then passed to ContentProviderUtils.deleteLocalBroadcast.
	 */
	public static void deleteBroadcastDirectory(BroadcastUploadService broadcastUploadService) {
		new File(broadcastUploadService.broadcastDirectory).delete();
		ContentProviderUtils.deleteLocalBroadcast(broadcastUploadService, broadcastUploadService.broadcastDirectory);
	}

	public static NotificationManager getNotificationManager() {
		return notificationManager;
	}

	public static Notification.Builder getNotificationBuilder() {
		return notificationBuilder;
	}

	/**
	 * This setter and the other set* methods store their argument on the given instance and return
	 * it unchanged.
	 */
	public static int setBroadcastId(BroadcastUploadService broadcastUploadService, int broadcast_upload_id) {
		broadcastUploadService.broadcastId = broadcast_upload_id;
		return broadcast_upload_id;
	}

	public static String setBroadcastUrl(BroadcastUploadService broadcastUploadService, String broadcast_url) {
		broadcastUploadService.broadcastUrl = broadcast_url;
		return broadcast_url;
	}

	public static String getCoverDirectory(BroadcastUploadService broadcastUploadService) {
		return broadcastUploadService.coverDirectory;
	}

	public static String setCoverUrl(BroadcastUploadService broadcastUploadService, String coverUrl) {
		broadcastUploadService.coverUrl = coverUrl;
		return coverUrl;
	}

	public static String getCoverUrl(BroadcastUploadService broadcastUploadService) {
		return broadcastUploadService.coverUrl;
	}

	/**
	 * Returned as a raw FutureCallback, so callers get no type checking of the response type.
	 */
	public static FutureCallback getCoverUploadCallback(BroadcastUploadService broadcastUploadService) {
		return broadcastUploadService.coverUploadCallback;
	}

	public static int getBroadcastId(BroadcastUploadService broadcastUploadService) {
		return broadcastUploadService.broadcastId;
	}

	public static String getBroadcastUrl(BroadcastUploadService broadcastUploadService) {
		return broadcastUploadService.broadcastUrl;
	}

	public static FutureCallback getCoverFileCallback(BroadcastUploadService broadcastUploadService) {
		return broadcastUploadService.coverFileCallback;
	}
}
