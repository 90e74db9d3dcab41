/*
 * Streams broadcast audio in the background through a Vitamio MediaPlayer. It keeps a queue of
 * broadcasts, an ongoing notification with play/pause and stop buttons, a lock-screen
 * RemoteControlClient and audio focus. Clients bind through LocalBinder and call prepare or
 * prepareLocal, which record title, user and artwork and start an asynchronous prepare. onPrepared
 * then reports plays and calls playAudio, which starts the player and puts the service in the
 * foreground. onCompletion either advances through the queue or finishes. The state field,
 * mirrored to listeners through sendBroadcast, decides which branch each control method takes. The
 * player, notification views and builder are static, so they outlive a single service instance.
 */
package com.solrimex.services;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.media.MediaMetadataRetriever;
import android.media.RemoteControlClient;
import android.os.Binder;
import android.os.IBinder;
import android.os.PowerManager;
import android.text.TextUtils;
import android.util.Log;
import android.widget.RemoteViews;
import android.widget.Toast;

import com.crashlytics.android.Crashlytics;
import com.solrimex.R;
import com.solrimex.activities.MainActivity;
import com.solrimex.activities.StationActivity;
import com.solrimex.network.InstaradAPIController;
import com.solrimex.network.gsonmodel.Broadcast;
import com.solrimex.network.gsonmodel.User;
import com.solrimex.receivers.MediaButtonBroadcastReceiver;
import com.solrimex.sessions.InstaradSession;
import com.solrimex.utils.TimeUtils;
import com.squareup.picasso.Picasso;

import io.vov.vitamio.MediaPlayer;

import java.io.IOException;
import java.util.ArrayList;

import unnamed.PlaybackState;
import unnamed.StreamControlReceiver;

/**
 * Registers itself as the player's prepared, completion and error listener and as the audio focus
 * listener, so every playback event comes back into the methods of this class.
 */
public class StreamService extends Service implements AudioManager.OnAudioFocusChangeListener,
        MediaPlayer.OnCompletionListener,
        MediaPlayer.OnErrorListener, MediaPlayer.OnPreparedListener {

    /**
     * Actions handled by onStartCommand. ACTION_PLAY_NEXT is also sent out by playNext and
     * playPrevious. ACTION_UPDATE_UI is only sent out by prepare, to ask listeners to re-read the
     * queue and current user.
     */
    public static final String ACTION_INIT = "INIT";
    public static final String ACTION_PLAY_PAUSE = "PLAY_PAUSE";
    public static final String ACTION_PLAY_NEXT = "PLAY_NEXT";
    public static final String ACTION_PLAY_PREVIOUS = "PLAY_PREVIOUS";
    public static final String ACTION_UPDATE_UI = "UPDATE_UI";
    //Actions
    public static final String ACTION_PAUSE = "PAUSE";
    /**
     * PAUSE, RESUME and STOP travel as broadcasts. The notification buttons fire them, and the
     * receiver registered in onCreate listens for them.
     */
    public static final String ACTION_RESUME = "RESUME";
    public static final String ACTION_STOP = "STOP";
    //Broadcasts
    public static final String BROADCAST_PREPARING = "PREPARING";
    /**
     * Status actions sent with sendBroadcast without extras. Listeners learn details by querying
     * the bound service.
     */
    public static final String BROADCAST_PREPARED = "PREPARED";
    public static final String BROADCAST_COMPLETED = "COMPLETED";
    public static final String BROADCAST_PAUSED = "PAUSED";
    public static final String BROADCAST_RESUMED = "RESUMED";
    public static final String BROADCAST_PLAYING = "PLAYING";
    public static final String BROADCAST_STOPPED = "STOPPED";
    public static final String BROADCAST_ERROR = "ERROR";
    /**
     * Created lazily by createPlayer, and released and set to null in onDestroy. It stays null if
     * construction fails.
     */
    private static MediaPlayer mediaPlayer;
    private static NotificationManager notificationManager;
    /**
     * Both layouts are mutated in place by playAudio and pauseAudio and reattached to every
     * notification built, so the icon and click targets set earlier persist.
     */
    private static RemoteViews smallViews, bigViews;
    /**
     * Built only once, in the first playAudio call that takes the non-paused branch. pauseAudio
     * and the resume branch of playAudio build from it without a null check.
     */
    private static Notification.Builder notificationBuilder;
    private final IBinder binder = new LocalBinder(this);
    /**
     * Holds a PlaybackState constant. Every control method branches on it, and stopAudio always
     * leaves it STOPPED.
     */
    public int state = PlaybackState.STOPPED;
    private Broadcast currentBroadcast;
    private ArrayList<Broadcast> broadcastQueue;
    /**
     * -1 means nothing is selected, and completeAudio resets it to that. prepare and prepareLocal
     * compare it with the requested id to choose between toggling the current item and switching.
     */
    private int currentId = -1;
    /**
     * Size of the last accepted queue. prepare treats a change as a new queue, and playNext uses
     * it as the upper bound. prepareLocal sets it to 1.
     */
    private int queueSize;
    private int queuePos;
    /**
     * Starts at -1. It is 0 when a broadcast lacks a start or end time. For local playback it is
     * the player's length in milliseconds divided by 1000.
     */
    private int duration = -1;
    private AudioManager audioManager;
    private String title = "";
    private User currentUser;
    private StreamControlReceiver receiver;
    private RemoteControlClient remoteControlClient;
    private IntentFilter intentFilter;
    /**
     * Pixel size that notification artwork is resized and center-cropped to.
     */
    private int artSize;
    private String userName = "";
    private PendingIntent contentIntent, pauseIntent, stopIntent, resumeIntent;
    private ComponentName mediaButtonReceiver;
    /**
     * playingLocal selects the single-item path without metadata or play reporting. playingStation
     * keeps the station's identity while the queue advances.
     */
    private boolean playingLocal, playingStation;
    private String imageUrl = "";
    /**
     * Ids collected in onPrepared and reported in batches.
     */
    private ArrayList<Integer> pendingIds;

    /**
     * Dispatches started intents by action. A null intent is ignored, and START_NOT_STICKY keeps
     * the system from restarting the service with a null intent after it is killed.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null) {
            String action = intent.getAction();
            if (action.equals(ACTION_INIT)) {
                // INIT only creates the player; nothing is prepared until a client calls prepare
                // or prepareLocal.
                if (mediaPlayer == null)
                    createPlayer();
            } else if (action.equals(ACTION_PLAY_PAUSE)) {
                // Acts as a toggle. PAUSED resumes and playing pauses, while stopped, preparing or
                // completed states are left alone.
                if (isPaused())
                    playAudio();
                else if (isPlaying()) {
                    pauseAudio();
                }
            } else if (action.equals(ACTION_PLAY_NEXT))
                playNext(false);
            else if (action.equals(ACTION_PLAY_PREVIOUS))
                playPrevious(false);
        }
        return Service.START_NOT_STICKY;
    }

    /**
     * Sets up the system services, receiver, notification layouts and pending intents that the
     * playback methods rely on later.
     */
    @Override
    public void onCreate() {
        super.onCreate();

        pendingIds = new ArrayList<>();
        notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);

        artSize = getResources().getDimensionPixelSize(R.dimen.art_size);

        // The filter covers the three notification actions, connectivity changes and media
        // buttons. All of them are delivered to the receiver registered below.
        intentFilter = new IntentFilter();
        intentFilter.addAction(ACTION_PAUSE);
        intentFilter.addAction(ACTION_RESUME);
        intentFilter.addAction(ACTION_STOP);
        intentFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
        intentFilter.addAction(Intent.ACTION_MEDIA_BUTTON);

        receiver = new StreamControlReceiver(this, (byte) 0);
        // Registered here and unregistered in onDestroy, so it lives exactly as long as the
        // service.
        registerReceiver(receiver, intentFilter);

        smallViews = new RemoteViews(getPackageName(), R.layout.notification_small);
        bigViews = new RemoteViews(getPackageName(), R.layout.notification_big);
        //Notification contentIntent and actions
        contentIntent = PendingIntent.getActivity(getApplicationContext(), 0, new Intent(getApplicationContext(), MainActivity.class),
                PendingIntent.FLAG_UPDATE_CURRENT);
        //Pause
        Intent pauseActionIntent = new Intent();
        pauseActionIntent.setAction(ACTION_PAUSE);
        // The three broadcast PendingIntents share request code 0 but carry different actions, so
        // they stay distinct intents rather than overwriting one another.
        pauseIntent = PendingIntent.getBroadcast(getApplicationContext(), 0, pauseActionIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        //Stop
        Intent stopActionIntent = new Intent();
        stopActionIntent.setAction(ACTION_STOP);
        stopIntent = PendingIntent.getBroadcast(getApplicationContext(), 0, stopActionIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        //Resume
        Intent resumeActionIntent = new Intent();
        resumeActionIntent.setAction(ACTION_RESUME);
        resumeIntent = PendingIntent.getBroadcast(getApplicationContext(), 0, resumeActionIntent, PendingIntent.FLAG_UPDATE_CURRENT);

        // Registered with the AudioManager when the first remote broadcast is prepared, and
        // unregistered in onDestroy.
        mediaButtonReceiver = new ComponentName(this, MediaButtonBroadcastReceiver.class);
    }

    /**
     * Selects item pos of queue for playback. station, when non-null, replaces the broadcaster as
     * the shown user. If broadcastId matches the current id, the call toggles or reloads the
     * current item; otherwise it switches to the new item.
     */
    public void prepare(ArrayList<Broadcast> queue, int broadcastId, int pos, User station) {
        playingLocal = false;
        // Focus is requested on every call, so a repeated tap re-acquires focus that was lost
        // earlier.
        audioManager.requestAudioFocus(this, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
        int size = queue.size();
        if (mediaPlayer == null)
            createPlayer();
        // The branch for the same id. Note that a reload here uses currentBroadcast from the
        // earlier call, because the lines below can replace it only afterwards.
        if (currentId == broadcastId) {
            if (isPlaying()) {
                pauseAudio();
                Log.d("StreamService", "Playing - pausing");
            } else if (isPaused()) {
                playAudio();
                Log.d("StreamService", "Resuming");
            } else if (state != PlaybackState.PREPARED) {
                state = PlaybackState.PREPARING;
                try {
                    mediaPlayer.setDataSource(currentBroadcast.audioUrl);
                    mediaPlayer.prepareAsync();
                    Log.d("StreamService", "Preparing a new broadcast");
                } catch (IOException e) {
                    Crashlytics.log(Log.ERROR, "StreamService Preparing a new broadcast", e.toString());
                }
            }
            // The queue is adopted only when its size differs. For example, an old size of 5 and a
            // new size of 6 stores the new list, re-points currentBroadcast to pos and asks the UI
            // to refresh. A same-size list is ignored.
            if (queueSize != size) {
                queueSize = size;
                broadcastQueue = queue;
                currentBroadcast = broadcastQueue.get(pos);
                if (station != null) {
                    currentUser = station;
                    playingStation = true;
                } else {
                    currentUser = currentBroadcast.user;
                    playingStation = false;
                }
                queuePos = pos;
                Intent intent = new Intent();
                intent.setAction(ACTION_UPDATE_UI);
                sendBroadcast(intent);
            }
        } else {
            currentBroadcast = queue.get(pos);
            queuePos = pos;
            title = currentBroadcast.description;
            // Both times non-null and non-empty give a computed duration, and either time null
            // gives 0. Both non-null with one empty leaves the previous duration unchanged.
            if (currentBroadcast.startTime != null && currentBroadcast.endTime != null) {
                if (!currentBroadcast.startTime.isEmpty() && !currentBroadcast.endTime.isEmpty())
                    duration = TimeUtils.getBroadcastDuration(currentBroadcast.startTime, currentBroadcast.endTime);
            } else duration = 0;

            // The broadcaster is captured before the station override so the refresh check below
            // can compare the two.
            User user = currentBroadcast.user;
            if (station != null) {
                playingStation = true;
                currentUser = station;
                userName = station.userName;
                // The thumbnail avatar is preferred, and the full avatar is used when the
                // thumbnail is null or empty.
                imageUrl = TextUtils.isEmpty(station.avatarThumbUrl) ? station.avatarUrl : station.avatarThumbUrl;
            } else {
                playingStation = false;
                currentUser = currentBroadcast.user;
                userName = currentUser.userName;
                imageUrl = TextUtils.isEmpty(currentUser.avatarThumbUrl) ? currentUser.avatarUrl : currentUser.avatarThumbUrl;
            }

            broadcastQueue = queue;
            // A refresh is sent when the queue size changed. With an unchanged size, it is sent
            // only when exactly one of the broadcaster and the station is non-null.
            if (queueSize != size) {
                queueSize = size;
                Intent intent = new Intent();
                intent.setAction(ACTION_UPDATE_UI);
                sendBroadcast(intent);
            } else //Only one of station and broadcast user is set: refresh the UI
                if ((user == null && station != null) || (station == null && user != null)) {
                    Intent intent = new Intent();
                    intent.setAction(ACTION_UPDATE_UI);
                    sendBroadcast(intent);
                }

            // stopAudio(false) resets the player and leaves state STOPPED while keeping the
            // notification, so the PREPARED check below always passes and the new URL is loaded.
            if (isPlaying()) {
                stopAudio(false);
                Log.d("StreamService", "Playing - stopping another broadcast");
                if (state != PlaybackState.PREPARED) {
                    state = PlaybackState.PREPARING;
                    Intent intent = new Intent();
                    intent.setAction(BROADCAST_PREPARING);
                    sendBroadcast(intent);
                    try {
                        mediaPlayer.setDataSource(currentBroadcast.audioUrl);
                        mediaPlayer.prepareAsync();
                    } catch (IOException e) {
                        Crashlytics.log(Log.ERROR, "StreamServicePlaying - stopping another broadcast", e.toString());
                    }
                }
            } else {
                // A paused item must be stopped and reset before setDataSource can take a new URL.
                if (state == PlaybackState.PAUSED) {
                    stopAudio(false);
                    Log.d("StreamService", "Stopping Paused Audio");
                }
                if (state != PlaybackState.PREPARED) {
                    state = PlaybackState.PREPARING;
                    Intent intent = new Intent();
                    intent.setAction(BROADCAST_PREPARING);
                    sendBroadcast(intent);
                    try {
                        mediaPlayer.setDataSource(currentBroadcast.audioUrl);
                        mediaPlayer.prepareAsync();
                        Log.d("StreamService", "Preparing a new broadcast");
                    } catch (IOException e) {
                        Crashlytics.log(Log.ERROR, "StreamService Preparing a new broadcast", e.toString());
                    }
                }
            }
            // Recorded after preparation has started, so a second call with the same id takes the
            // toggle branch.
            currentId = currentBroadcast.id;
        }
    }

    /**
     * Plays one item from an explicit URL, outside the queue. It shows the given title, user and
     * image; the image falls back to the user's avatar when empty.
     */
    public void prepareLocal(int broadcastId, String title, User user, String audioUrl, String imageUrl) {
        playingLocal = true;
        audioManager.requestAudioFocus(this, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
        // Same toggle as in prepare, but a reload uses the audioUrl argument because no Broadcast
        // is kept for local items.
        if (currentId == broadcastId) {
            if (isPaused())
                playAudio();
            else if (isPlaying()) {
                pauseAudio();
            } else if (state != PlaybackState.PREPARED) {
                Intent intent = new Intent();
                intent.setAction(BROADCAST_PREPARING);
                sendBroadcast(intent);
                state = PlaybackState.PREPARING;
                try {
                    mediaPlayer.setDataSource(audioUrl);
                    mediaPlayer.prepareAsync();
                    Log.d("StreamService", "Preparing a new broadcast");
                } catch (IOException e) {
                    Crashlytics.log(Log.ERROR, "StreamService Preparing a new broadcast", e.toString());
                }
            }
        } else {
            if (isPaused() || isPlaying())
                stopAudio(false);
            // A position of 0 in a queue of 1 makes playNext and playPrevious stop without
            // advancing (0 + 1 < 1 is false, and 0 - 1 >= 0 is false).
            queuePos = 0;
            queueSize = 1;
            this.title = title;
            this.currentUser = user;
            userName = user.userName;
            this.imageUrl = TextUtils.isEmpty(imageUrl) ? user.avatarUrl : imageUrl;
            // Called after stopAudio, which only touches the player when it was paused or playing,
            // so a missing player is created before use.
            if (mediaPlayer == null)
                createPlayer();
            if (state != PlaybackState.PREPARED) {
                state = PlaybackState.PREPARING;
                Intent intent = new Intent();
                intent.setAction(BROADCAST_PREPARING);
                sendBroadcast(intent);
                try {
                    mediaPlayer.setDataSource(audioUrl);
                    mediaPlayer.prepareAsync();
                    Log.d("StreamService", "Preparing a new broadcast");
                } catch (IOException e) {
                    Crashlytics.log(Log.ERROR, "StreamService Preparing a new broadcast", e.toString());
                    Log.d("StreamService", e.toString());
                }
            }
            currentId = broadcastId;
        }
    }

    /**
     * Always stops the current audio first. For example, with queueSize 3 and queuePos 2, 3 < 3
     * fails, so playback just stops. fromService true suppresses the ACTION_PLAY_NEXT broadcast.
     */
    public void playNext(boolean fromService) {
        stopAudio(false);
        if (queuePos + 1 < queueSize) {
            queuePos++;
            Log.d("StreamService", "Playing next broadcast in the queue. Pos: " + queuePos);
            currentBroadcast = broadcastQueue.get(queuePos);
            title = currentBroadcast.description;
            // In station mode the station's name and image stay. Otherwise the broadcaster's full
            // avatar URL is used here rather than the thumbnail.
            if (!playingStation) {
                currentUser = currentBroadcast.user;
                userName = currentBroadcast.user.userName;
                imageUrl = currentBroadcast.user.avatarUrl;
            }
            if (currentBroadcast.startTime != null && currentBroadcast.endTime != null) {
                if (!currentBroadcast.startTime.isEmpty() && !currentBroadcast.endTime.isEmpty())
                    duration = TimeUtils.getBroadcastDuration(currentBroadcast.startTime, currentBroadcast.endTime);
            } else duration = 0;
            if (!fromService) {
                Intent intent = new Intent();
                intent.setAction(ACTION_PLAY_NEXT);
                sendBroadcast(intent);
            }

            // stopAudio above leaves state STOPPED, so both checks pass and the next item is
            // prepared; currentId is updated just before.
            if (state != PlaybackState.PREPARING) {
                currentId = currentBroadcast.id;
                if (state != PlaybackState.PREPARED) {
                    state = PlaybackState.PREPARING;
                    Intent intent = new Intent();
                    intent.setAction(BROADCAST_PREPARING);
                    sendBroadcast(intent);
                    try {
                        mediaPlayer.setDataSource(currentBroadcast.audioUrl);
                        mediaPlayer.prepareAsync();
                    } catch (IOException e) {
                        Crashlytics.log(Log.ERROR, "StreamServicePlaying - stopping another broadcast", e.toString());
                    }
                }
            }
        }
    }

    /**
     * Mirrors playNext, moving one position back; at position 0 it only stops. Listeners receive
     * the same ACTION_PLAY_NEXT action that playNext sends.
     */
    public void playPrevious(boolean fromService) {
        stopAudio(false);
        if (queuePos - 1 >= 0) {
            queuePos--;
            Log.d("StreamService", "Playing previous broadcast in the queue. Pos: " + queuePos);
            currentBroadcast = broadcastQueue.get(queuePos);
            title = currentBroadcast.description;
            if (!playingStation) {
                currentUser = currentBroadcast.user;
                userName = currentBroadcast.user.userName;
                // Unlike playNext, the thumbnail avatar is preferred here, with the full avatar
                // used only when it is empty.
                imageUrl = TextUtils.isEmpty(currentBroadcast.user.avatarThumbUrl) ? currentBroadcast.user.avatarUrl : currentBroadcast.user.avatarThumbUrl;
            }
            if (currentBroadcast.startTime != null && currentBroadcast.endTime != null) {
                if (!currentBroadcast.startTime.isEmpty() && !currentBroadcast.endTime.isEmpty())
                    duration = TimeUtils.getBroadcastDuration(currentBroadcast.startTime, currentBroadcast.endTime);
            } else duration = 0;
            if (!fromService) {
                Intent intent = new Intent();
                intent.setAction(ACTION_PLAY_NEXT);
                sendBroadcast(intent);
            }
            currentId = currentBroadcast.id;
            if (state != PlaybackState.PREPARING && state != PlaybackState.PREPARED) {
                state = PlaybackState.PREPARING;
                Intent intent = new Intent();
                intent.setAction(BROADCAST_PREPARING);
                sendBroadcast(intent);
                try {
                    mediaPlayer.setDataSource(currentBroadcast.audioUrl);
                    mediaPlayer.prepareAsync();
                } catch (IOException e) {
                    Crashlytics.log(Log.ERROR, "StreamServicePlaying - stopping another broadcast", e.toString());
                }
            }
        }
    }

    public Broadcast getCurrentBroadcast() {
        return currentBroadcast;
    }

    /**
     * Replaces a queue entry by id. With a queue size other than 1, it searches the first
     * queueSize entries; no match leaves everything unchanged. With a size of 1, index 0 is
     * replaced without comparing ids. A null queue is a no-op.
     */
    public void updateCurrentBroadcast(Broadcast broadcast) {
        if (broadcastQueue != null) {
            if (this.queueSize != 1) {
                int pos = -1;
                for (int i = 0; i < queueSize; i++)
                    if (broadcastQueue.get(i).id == broadcast.id) {
                        pos = i;
                        break;
                    }
                if (pos >= 0) {
                    broadcastQueue.set(pos, broadcast);
                    // currentBroadcast becomes the given broadcast whenever a match is found,
                    // whichever position the match holds.
                    currentBroadcast = broadcast;
                }
            } else {
                broadcastQueue.set(0, broadcast);
                currentBroadcast = broadcast;
            }
        }
    }

    public ArrayList<Broadcast> getBroadcastQueue() {
        return broadcastQueue;
    }

    public int getCurrentQueuePos() {
        return queuePos;
    }

    public boolean isPlayingStation() {
        return playingStation;
    }

    public String getCurrentPlayingTitle() {
        return title;
    }

    public String getCurrentBroadcastImageUrl() {
        return imageUrl;
    }

    public User getCurrentBroadcastUser() {
        return currentUser;
    }

    public int getDuration() {
        return duration;
    }

    public int getCurrentPlayingId() {
        return currentId;
    }

    /**
     * Asks the player when one exists, and falls back to the recorded state when it is null.
     */
    public boolean isPlaying() {
        return mediaPlayer != null ? mediaPlayer.isPlaying() : state == PlaybackState.PLAYING;
    }

    public boolean isPreparing() {
        return state == PlaybackState.PREPARING;
    }

    public boolean isPaused() {
        return state == PlaybackState.PAUSED;
    }

    public boolean isStopped() {
        return state == PlaybackState.STOPPED;
    }

    public boolean isCompleted() {
        return state == PlaybackState.COMPLETED;
    }

    public boolean isPlayingLocal() {
        return playingLocal;
    }

    /**
     * Expects a prepared or paused player. Resuming from PAUSED only swaps the button to pause and
     * re-posts the notification. Any other state fills in text and metadata, builds the
     * notification on the first call and enters the foreground.
     */
    public void playAudio() {
        // The player is started before the branch, while state still holds its old value, so
        // isPaused below sees whether this is a resume.
        mediaPlayer.start();
        boolean createNotification = false;
        Intent intent = new Intent();
        if (isPaused()) {
            intent.setAction(BROADCAST_RESUMED);
            if (remoteControlClient != null)
                remoteControlClient.setPlaybackState(RemoteControlClient.PLAYSTATE_PLAYING);
            smallViews.setImageViewResource(R.id.playbackImageView, R.drawable.ic_pause_white_24dp);
            bigViews.setImageViewResource(R.id.playbackImageView, R.drawable.ic_pause_white_24dp);
            smallViews.setOnClickPendingIntent(R.id.playbackImageView, pauseIntent);
            bigViews.setOnClickPendingIntent(R.id.playbackImageView, pauseIntent);
            // The resume path reuses the builder and layouts from the first play and only changes
            // the button to pause. The notification is re-posted under id 2, the same id used for
            // the foreground notification.
            Notification notification = notificationBuilder.build();
            notification.contentView = smallViews;
            notification.bigContentView = bigViews;
            notificationManager.notify(2, notification);
        } else {
            intent.setAction(BROADCAST_PLAYING);
            smallViews.setTextViewText(R.id.usernameTextView, "@" + userName);
            smallViews.setTextViewText(R.id.descriptionTextView, "'" + title + "'");
            smallViews.setOnClickPendingIntent(R.id.playbackImageView, pauseIntent);
            bigViews.setTextViewText(R.id.usernameTextView, "@" + userName);
            bigViews.setTextViewText(R.id.descriptionTextView, "'" + title + "'");
            bigViews.setOnClickPendingIntent(R.id.playbackImageView, pauseIntent);
            smallViews.setImageViewResource(R.id.playbackImageView, R.drawable.ic_pause_white_24dp);
            bigViews.setImageViewResource(R.id.playbackImageView, R.drawable.ic_pause_white_24dp);
            PendingIntent stationPendingIntent = null;
            // Lock-screen metadata and a content intent that opens the user's StationActivity are
            // set only for remote playback. Local playback falls back to contentIntent.
            if (!playingLocal) {
                if (remoteControlClient != null) {
                    RemoteControlClient.MetadataEditor editor = remoteControlClient.editMetadata(true);
                    editor.putString(MediaMetadataRetriever.METADATA_KEY_TITLE, title)
                            .putString(MediaMetadataRetriever.METADATA_KEY_ARTIST, "@" + userName);
                    editor.apply();
                }
                if (currentUser != null) {
                    Intent stationIntent = new Intent(getApplicationContext(), StationActivity.class);
                    stationIntent.putExtra("user_id", currentUser.id);
                    stationIntent.putExtra("user_name", currentUser.userName);
                    stationPendingIntent = PendingIntent.getActivity(this, 0, stationIntent, PendingIntent.FLAG_UPDATE_CURRENT);
                }
            }
            // The stop button is wired and the builder created only once. Later calls override the
            // built notification's content intent instead, because the builder keeps the first
            // one.
            if (notificationBuilder == null) {
                smallViews.setOnClickPendingIntent(R.id.stopImageView, stopIntent);
                bigViews.setOnClickPendingIntent(R.id.stopImageView, stopIntent);
                notificationBuilder = new Notification.Builder(this)
                        .setOngoing(true)
                        .setOnlyAlertOnce(true)
                        .setPriority(Notification.PRIORITY_HIGH)
                        .setSmallIcon(R.drawable.ic_stat_played);
                if (stationPendingIntent != null)
                    notificationBuilder.setContentIntent(stationPendingIntent);
                else
                    notificationBuilder.setContentIntent(contentIntent);
                createNotification = true;
            }
            Notification notification = notificationBuilder.build();
            notification.contentView = smallViews;
            notification.bigContentView = bigViews;
            if (!createNotification) {
                if (stationPendingIntent != null)
                    notification.contentIntent = stationPendingIntent;
                else notification.contentIntent = contentIntent;
            }
            // Foreground id 2 matches every notify and cancel call, so the pause and resume
            // updates replace this same notification.
            startForeground(2, notification);
            // Picasso loads the artwork into both layouts and re-posts notification 2 when done. A
            // failed load shows the small app icon instead.
            if (!TextUtils.isEmpty(imageUrl)) {
                Picasso.with(getApplicationContext()).load(imageUrl).resize(artSize, artSize)
                        .centerCrop().error(R.drawable.ic_stat_played).into(smallViews, R.id.iconImageView,
                        2, notification);
                Picasso.with(getApplicationContext()).load(imageUrl)
                        .error(R.drawable.ic_stat_played).resize(artSize, artSize)
                        .centerCrop().into(bigViews, R.id.iconImageView, 2, notification);
            }
        }
        if (remoteControlClient != null)
            remoteControlClient.setPlaybackState(RemoteControlClient.PLAYSTATE_PLAYING);
        sendBroadcast(intent);
        // State becomes PLAYING only after the broadcast, and both branches end here.
        state = PlaybackState.PLAYING;
    }

    /**
     * dispose true removes the notification, marks the lock screen paused and abandons focus.
     * false leaves the notification posted but lets the service leave the foreground. stop() is
     * called only from PAUSED or PREPARED. reset() always runs when a player exists, which returns
     * it to the idle state that setDataSource requires.
     */
    public void stopAudio(boolean dispose) {
        if (state == PlaybackState.PAUSED || state == PlaybackState.PREPARED)
            mediaPlayer.stop();
        if (dispose) {
            stopForeground(true);
            notificationManager.cancel(2);
            if (remoteControlClient != null)
                remoteControlClient.setPlaybackState(RemoteControlClient.PLAYSTATE_PAUSED);
            audioManager.abandonAudioFocus(this);
        } else {
            stopForeground(false);
        }
        Intent intent = new Intent();
        intent.setAction(BROADCAST_STOPPED);
        sendBroadcast(intent);
        state = PlaybackState.STOPPED;
        if (mediaPlayer != null)
            mediaPlayer.reset();
    }

    /**
     * Acts only from PLAYING. It switches both layouts to a play icon whose click sends
     * ACTION_RESUME, then re-posts notification 2.
     */
    public void pauseAudio() {
        if (state == PlaybackState.PLAYING) {
            if (mediaPlayer.isPlaying())
                mediaPlayer.pause();
            state = PlaybackState.PAUSED;
            Intent intent = new Intent();
            intent.setAction(BROADCAST_PAUSED);
            sendBroadcast(intent);
            if (remoteControlClient != null)
                remoteControlClient.setPlaybackState(RemoteControlClient.PLAYSTATE_PAUSED);
            smallViews.setImageViewResource(R.id.playbackImageView, R.drawable.ic_play_arrow_white_24dp);
            bigViews.setImageViewResource(R.id.playbackImageView, R.drawable.ic_play_arrow_white_24dp);
            smallViews.setOnClickPendingIntent(R.id.playbackImageView, resumeIntent);
            bigViews.setOnClickPendingIntent(R.id.playbackImageView, resumeIntent);
            Notification notification = notificationBuilder.build();
            notification.contentView = smallViews;
            notification.bigContentView = bigViews;
            notificationManager.notify(2, notification);
        }
    }

    /**
     * On a failed construction the error is logged and the player stays null. The listeners point
     * back to this service. The partial wake lock keeps the CPU running while audio plays with the
     * screen off.
     */
    private void createPlayer() {
        try {
            mediaPlayer = new MediaPlayer(getApplicationContext());
        } catch (Exception e) {
            Crashlytics.log(Log.ERROR, "StreamService", e.toString());
            return;
        }
        mediaPlayer.setVolume(1.0f, 1.0f);
        mediaPlayer.setUseCache(true);
        mediaPlayer.setAdaptiveStream(true);
        mediaPlayer.setAudioAmplify(1.5f);
        mediaPlayer.setOnCompletionListener(this);
        mediaPlayer.setOnPreparedListener(this);
        mediaPlayer.setOnErrorListener(this);
        mediaPlayer.setWakeMode(getApplicationContext(), PowerManager.PARTIAL_WAKE_LOCK);
    }

    /**
     * Releases the static player and unregisters everything registered in onCreate and onPrepared,
     * then drops audio focus.
     */
    @Override
    public void onDestroy() {
        stopSelf();
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        unregisterReceiver(receiver);
        if (mediaButtonReceiver != null) {
            audioManager.unregisterMediaButtonEventReceiver(mediaButtonReceiver);
            mediaButtonReceiver = null;
        }
        if (remoteControlClient != null)
            audioManager.unregisterRemoteControlClient(remoteControlClient);
        audioManager.abandonAudioFocus(this);
    }

    @Override
    public void onAudioFocusChange(int focusChange) {
        switch (focusChange) {
            case AudioManager.AUDIOFOCUS_GAIN:
                mediaPlayer.setVolume(1.0f, 1.0f);
                break;
            case AudioManager.AUDIOFOCUS_LOSS:
                stopAudio(false);
                break;
            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
                pauseAudio();
                break;
            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
                if (mediaPlayer.isPlaying())
                    mediaPlayer.setVolume(0.3f, 0.3f);
                break;
        }
    }

    /**
     * Takes seconds and converts them to the player's milliseconds; for example, 90 becomes 90000.
     */
    public void seekTo(int mSec) {
        if (mediaPlayer != null)
            mediaPlayer.seekTo(mSec * 1000);
    }

    /**
     * Returns the playback position in seconds, and 0 when there is no player or it is neither
     * playing nor paused. For example, 125400 ms gives 125.
     */
    public long getCurrentDuration() {
        if (mediaPlayer != null && (mediaPlayer.isPlaying() || state == PlaybackState.PAUSED))
            return mediaPlayer.getCurrentPosition() / 1000;
        return 0;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    /**
     * Advances only for a remote queue with a further item. With queueSize 4 and queuePos 3, 3 + 1
     * < 4 fails, so the audio completes.
     */
    @Override
    public void onCompletion(MediaPlayer mp) {
        if (!playingLocal && queueSize != 1 && queuePos + 1 < queueSize) {
            playNext(false);
        } else completeAudio();
    }

    /**
     * stopAudio(true) sets STOPPED and tears down the notification, then state is overwritten with
     * COMPLETED. Resetting currentId to -1 makes the next prepare call treat any real id as a new
     * item.
     */
    public void completeAudio() {
        stopAudio(true);
        Intent intent = new Intent();
        intent.setAction(BROADCAST_COMPLETED);
        sendBroadcast(intent);
        state = PlaybackState.COMPLETED;
        currentId = -1;
    }

    /**
     * Runs after each prepareAsync succeeds. For remote items it sets up media buttons and the
     * lock-screen client on first use and queues the play. It then marks the item PREPARED and
     * starts playback immediately.
     */
    @Override
    public void onPrepared(MediaPlayer mp) {
        if (!playingLocal) {
            // The client is created once and kept until onDestroy. Its flags enable the previous,
            // play/pause and next keys.
            if (remoteControlClient == null) {
                audioManager.registerMediaButtonEventReceiver(mediaButtonReceiver);
                Intent mediaButtonIntent = new Intent(Intent.ACTION_MEDIA_BUTTON);
                mediaButtonIntent.setComponent(mediaButtonReceiver);
                remoteControlClient = new RemoteControlClient(PendingIntent.getBroadcast(this, 0, mediaButtonIntent, 0));
                audioManager.registerRemoteControlClient(remoteControlClient);
                remoteControlClient.setTransportControlFlags(
                        RemoteControlClient.FLAG_KEY_MEDIA_PREVIOUS |
                                RemoteControlClient.FLAG_KEY_MEDIA_PLAY_PAUSE |
                                RemoteControlClient.FLAG_KEY_MEDIA_NEXT);
            }
            // The current id is queued, and the plays are reported once more than three ids are
            // pending; only then is the list emptied.
            pendingIds.add(currentId);
            // For example, the fourth prepared remote broadcast raises the size to 4, so four ids
            // are sent together with the stored session id.
            if (pendingIds.size() > 3) {
                InstaradAPIController.playBroadcast(getApplicationContext(), pendingIds, InstaradSession.getSessionIdFromPreference(getApplicationContext()));
                pendingIds.clear();
            }
            Log.d("StreamService", "Playing a prepared broadcast");
        } else duration = (int) mediaPlayer.getDuration() / 1000;
        Intent intent = new Intent();
        intent.setAction(BROADCAST_PREPARED);
        // Setting PREPARED before playAudio makes playAudio take its non-paused branch, which
        // fills in text and metadata and enters the foreground.
        state = PlaybackState.PREPARED;
        sendBroadcast(intent);
        playAudio();
    }

    /**
     * Tears everything down as if the audio completed, notifies listeners and shows the what and
     * extra codes in a toast. Returning true marks the error as handled.
     */
    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        stopAudio(true);
        Intent intent = new Intent();
        intent.setAction(BROADCAST_ERROR);
        sendBroadcast(intent);
        Toast.makeText(getApplicationContext(), String.format(getString(R.string.error_playing), what + ", " + extra), Toast.LENGTH_SHORT).show();
        Crashlytics.log(Log.ERROR, "StreamService", "Error " + what + ", " + extra);
        return true;
    }

    /**
     * Binder for clients in the same process. getService hands them this service instance so they
     * can call its public methods directly.
     */
    public static class LocalBinder extends Binder {
        final StreamService service;

        public LocalBinder(StreamService service) {
            this.service = service;
        }

        public StreamService getService() {
            return service;
        }
    }

}
