/*
 * Turns incoming GCM data messages into system notifications. GcmBroadcastReceiver starts this
 * IntentService with a wake lock. onHandleIntent parses the JSON extras "broadcast", "comment" and
 * "user" with Gson and, only when "show_to_user" is "true", builds one notification. That
 * notification is a comment on a broadcast, another broadcast event chosen by "type", or a user
 * event. Each kind posts under a fixed id, so a newer message of the same kind replaces the older
 * one. After handling, the method releases the receiver's wake lock.
 */
package com.solrimex.services;

import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.TaskStackBuilder;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.google.android.gms.gcm.GoogleCloudMessaging;
import com.google.gson.Gson;
import com.solrimex.R;
import com.solrimex.activities.LikeListActivity;
import com.solrimex.activities.MainBroadcastActivity;
import com.solrimex.activities.StationActivity;
import com.solrimex.network.gsonmodel.Broadcast;
import com.solrimex.network.gsonmodel.Comment;
import com.solrimex.network.gsonmodel.User;
import com.solrimex.receivers.GcmBroadcastReceiver;
import com.solrimex.sessions.InstaradSession;
import com.squareup.picasso.Picasso;

public class GcmNotificationService extends IntentService {

	/**
	 * One fixed id per notification kind. Except for the user kind, each is also the request code
	 * of that kind's pending intent, so FLAG_UPDATE_CURRENT only rewrites that kind's intent.
	 */
	private static int COMMENT_NOTIFICATION_ID = 3;
	private static int USER_NOTIFICATION_ID = 4;
	private static int STARTED_NOTIFICATION_ID = 5;
	private static int LIKE_NOTIFICATION_ID = 6;
	private static int BROADCAST_NOTIFICATION_ID = 7;

	/**
	 * Compared with broadcast.userId to set the "is_author" extra on intents that open a
	 * broadcast.
	 */
	private int currentUserId;
	private SharedPreferences preferences;
	private Bitmap defaultIcon;
	private static NotificationManager notificationManager;
	private static Notification.Builder notificationBuilder;

	/**
	 * Large-icon width in pixels. A full-size avatar is resized to a square of this size.
	 */
	private int avatarIconSize;

	public static final String TAG = "GcmNotificationService";
	/**
	 * Action of the local broadcast sent for comment messages. The extra under ACTION_COMMENT_ID
	 * carries the broadcast id, not a comment id.
	 */
	public static final String ACTION_UPDATE_COMMENT = "update_comment";
	public static final String ACTION_COMMENT_ID = "comment_id";

	public GcmNotificationService() {
		super("GcmIntentService");
	}

	@Override
	public void onCreate() {
		super.onCreate();
		notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
		defaultIcon = BitmapFactory.decodeResource(getResources(), R.drawable.solrimex_icon_transparent_border);
		// This size is read once per service creation and reused for every message.
		avatarIconSize = getResources().getDimensionPixelSize(android.R.dimen.notification_large_icon_width);
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		Bundle extras = intent.getExtras();
		GoogleCloudMessaging gcm = GoogleCloudMessaging.getInstance(this);
		// Preferences are fetched for each message, so a change to the notification setting
		// applies to the next message.
		preferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
		// The getMessageType() intent parameter must be the intent you received
		// in your BroadcastReceiver.
		currentUserId = InstaradSession.getUserFromPreferences(getApplicationContext()).id;

		// The message type is read from the same intent the receiver delivered. Only
		// MESSAGE_TYPE_MESSAGE is processed below.
		String messageType = gcm.getMessageType(intent);

		if (!extras.isEmpty()) { // has effect of unparcelling Bundle
			/*
			 * Only regular GCM messages are handled; any other message type
			 * is ignored.
			 */
			if (GoogleCloudMessaging.MESSAGE_TYPE_MESSAGE.equals(messageType)) {
				Gson gson = new Gson();

				// broadcast object
				Broadcast broadcast = gson.fromJson(extras.getString("broadcast"), Broadcast.class);
				// Gson returns null for a missing or null JSON string, so absent keys leave these
				// objects null. For example, a message with only "user" skips both broadcast
				// branches and reaches the user branch.
				Comment comment = gson.fromJson(extras.getString("comment"), Comment.class);
				User user = gson.fromJson(extras.getString("user"), User.class);

				// show to user?
				String textMessage = extras.getString("text_message");
				// TextUtils.equals handles null, so an absent flag, or any value other than
				// exactly "true", shows nothing.
				String showToUser = extras.getString("show_to_user");
				String notificationType = extras.getString("type");

				if (TextUtils.equals(showToUser, "true")) {
					// Branches are tried in order: broadcast plus comment, then broadcast alone,
					// then user alone. Only the first match posts a notification.
					if (broadcast != null && comment != null) {
						Intent activityIntent = new Intent(getApplicationContext(), MainBroadcastActivity.class);
						activityIntent.putExtra("broadcast_id", broadcast.id);
						activityIntent.putExtra("is_author", broadcast.userId == currentUserId);

						TaskStackBuilder stackBuilder = TaskStackBuilder.create(getApplicationContext());
						stackBuilder.addParentStack(MainBroadcastActivity.class);
						stackBuilder.addNextIntent(activityIntent);

						// The request code is the notification id, so FLAG_UPDATE_CURRENT only
						// updates the pending intent of the notification this one replaces.
						PendingIntent pendingIntent = stackBuilder.getPendingIntent(COMMENT_NOTIFICATION_ID, PendingIntent.FLAG_UPDATE_CURRENT);

						// send update intent
						Intent sendIntent = new Intent();
						// Sent for every shown comment message, before the notification is built.
						sendIntent.setAction(ACTION_UPDATE_COMMENT);
						sendIntent.putExtra(ACTION_COMMENT_ID, broadcast.id);
						sendBroadcast(sendIntent);

						// The static builder is replaced for each message, so fields set by an
						// earlier message do not carry over.
						notificationBuilder = new Notification.Builder(this)
						.setSmallIcon(R.drawable.ic_stat_solrimex).setAutoCancel(true)
						.setStyle(new Notification.BigTextStyle().bigText(textMessage))
						.setTicker(textMessage).setLargeIcon(defaultIcon)
						.setWhen(System.currentTimeMillis())
						.setContentTitle(
								this.getString(R.string.solrimex))
								.setContentText(textMessage).setLights(0x21b9b2, 600, 400)
								.setPriority(Notification.PRIORITY_HIGH)
								.setContentIntent(pendingIntent);

						// The thumbnail URL wins and is loaded at its own size; otherwise the full
						// avatar is resized to avatarIconSize. Picasso's get() blocks, which the
						// IntentService worker thread allows. On any failure the bitmap stays null
						// and defaultIcon remains.
						Bitmap bitmap = null;
						if (!TextUtils.isEmpty(broadcast.user.avatarThumbUrl)) {
							try {
								bitmap = Picasso.with(getApplicationContext())
										.load(broadcast.user.avatarThumbUrl)
										.get();
							} catch (Exception e) {
								e.printStackTrace();
							}
						} else if (!TextUtils.isEmpty(broadcast.user.avatarUrl)) {
							try {
								bitmap = Picasso.with(getApplicationContext())
										.load(broadcast.user.avatarUrl)
										.resize(avatarIconSize, avatarIconSize)
										.get();
							} catch (Exception e) {
								e.printStackTrace();
							}
						}

						if (bitmap != null) {
							notificationBuilder.setLargeIcon(bitmap);
						}
						
						// The default vibration is added unless the user turned notifications off;
						// a missing preference counts as on.
						if (preferences.getBoolean(
								getString(R.string.pref_key_notifications_enable), true)) {
							notificationBuilder.setDefaults(Notification.DEFAULT_VIBRATE);
						}
						
						notificationManager.notify(COMMENT_NOTIFICATION_ID, notificationBuilder.build());
					} else if (broadcast != null) {

						TaskStackBuilder stackBuilder = TaskStackBuilder.create(getApplicationContext());
						PendingIntent pendingIntent = null;
						int notificationId = BROADCAST_NOTIFICATION_ID;

						// Type selection: "like" opens LikeListActivity under id 6. Any other
						// non-empty type opens the broadcast under id 7, with "broadcast_started"
						// adding auto_play and switching to id 5.
						if (!TextUtils.isEmpty(notificationType)) {
							Intent activityIntent = null;
							if (notificationType.equals("like")) {
								activityIntent = new Intent(getApplicationContext(), LikeListActivity.class);
								activityIntent.putExtra("arg_broadcast_id", broadcast.id);
								// Likes get their own id and request code, so a like notification
								// does not replace a general broadcast notification.
								notificationId = LIKE_NOTIFICATION_ID;
								stackBuilder.addParentStack(LikeListActivity.class);
							} else {
								activityIntent = new Intent(getApplicationContext(), MainBroadcastActivity.class);
								activityIntent.putExtra("broadcast_id", broadcast.id);
								activityIntent.putExtra("is_author", broadcast.userId == currentUserId);
								
								// Only this exact type turns on auto_play; other non-like types
								// keep BROADCAST_NOTIFICATION_ID.
								if (notificationType.equals("broadcast_started")) {
									activityIntent.putExtra("auto_play", true);
									notificationId = STARTED_NOTIFICATION_ID;
								}

								stackBuilder.addParentStack(MainBroadcastActivity.class);
							}

							stackBuilder.addNextIntent(activityIntent);

							pendingIntent = stackBuilder.getPendingIntent(notificationId, PendingIntent.FLAG_UPDATE_CURRENT);

						} else {
							// A null or empty type behaves like an unrecognised type: the
							// broadcast screen opens without auto_play, under id 7.
							Intent activityIntent = new Intent(getApplicationContext(), MainBroadcastActivity.class);
							activityIntent.putExtra("broadcast_id", broadcast.id);
							activityIntent.putExtra("is_author", broadcast.userId == currentUserId);

							stackBuilder.addParentStack(MainBroadcastActivity.class);
							stackBuilder.addNextIntent(activityIntent);

							pendingIntent = stackBuilder.getPendingIntent(notificationId, PendingIntent.FLAG_UPDATE_CURRENT);

						}

						notificationBuilder = new Notification.Builder(this)
						.setSmallIcon(R.drawable.ic_stat_solrimex).setAutoCancel(true)
						.setStyle(new Notification.BigTextStyle().bigText(textMessage))
						.setTicker(textMessage).setLargeIcon(defaultIcon)
						.setWhen(System.currentTimeMillis())
						.setContentTitle(this.getString(R.string.solrimex))
						.setContentText(textMessage)
						.setLights(0x21b9b2, 600, 400)
						.setContentIntent(pendingIntent)
						.setPriority(Notification.PRIORITY_HIGH);

						if (preferences.getBoolean(getString(R.string.pref_key_notifications_enable), true)) {
							notificationBuilder.setDefaults(Notification.DEFAULT_VIBRATE);
						}

						notificationManager.notify(notificationId, notificationBuilder.build());
					} else if (user != null) {
						// A user-only message opens that user's StationActivity with the id and
						// name.
						Intent resultIntent = new Intent(getApplicationContext(), StationActivity.class);
						resultIntent.putExtra("user_id", user.id);
						resultIntent.putExtra("user_name", user.userName);

						TaskStackBuilder stackBuilder = TaskStackBuilder.create(getApplicationContext());
						stackBuilder.addParentStack(StationActivity.class);
						stackBuilder.addNextIntent(resultIntent);

						// Unlike the other branches, this pending intent uses request code 0
						// rather than USER_NOTIFICATION_ID.
						PendingIntent resultPendingIntent = stackBuilder.getPendingIntent(0,
								PendingIntent.FLAG_UPDATE_CURRENT);
						notificationBuilder = new Notification.Builder(this)
						.setSmallIcon(R.drawable.ic_stat_solrimex)
						.setAutoCancel(true).setLargeIcon(defaultIcon)
						.setStyle(new Notification.BigTextStyle().bigText(textMessage))
						.setTicker(textMessage).setWhen(System.currentTimeMillis())
						.setContentTitle(this.getString(R.string.solrimex))
						.setContentText(textMessage).setLights(0x21b9b2, 600, 400)
						.setPriority(Notification.PRIORITY_HIGH)
						.setContentIntent(resultPendingIntent);

						Bitmap bitmap = null;
						// Avatar choice and fallback follow the same steps as the comment branch.
						if (!TextUtils.isEmpty(user.avatarThumbUrl)) {
							try {
								bitmap = Picasso.with(getApplicationContext())
										.load(user.avatarThumbUrl)
										.get();
							} catch (Exception e) {
								e.printStackTrace();
							}
						} else if (!TextUtils.isEmpty(user.avatarUrl)) {
							try {
								bitmap = Picasso.with(getApplicationContext())
										.load(user.avatarUrl)
										.resize(avatarIconSize, avatarIconSize)
										.get();
							} catch (Exception e) {
								e.printStackTrace();
							}
						}

						if (bitmap != null) {
							notificationBuilder.setLargeIcon(bitmap);
						}
						
						if (preferences.getBoolean(getString(R.string.pref_key_notifications_enable), true)) {
							notificationBuilder.setDefaults(Notification.DEFAULT_VIBRATE);
						}

						// Posted under USER_NOTIFICATION_ID, so a later user message replaces this
						// one.
						notificationManager.notify(USER_NOTIFICATION_ID, notificationBuilder.build());
					}
				}
			}
		}
		// Release the wake lock provided by the WakefulBroadcastReceiver.
		GcmBroadcastReceiver.completeWakefulIntent(intent);
	}
}
