/*
 * Records microphone audio for a broadcast into one of three targets: a private timestamped .m4a
 * file, a caller-given path, or, when live, a socket's file descriptor. prepare stores the
 * broadcast settings, then either starts file recording at once or runs
 * RecordService$SocketConnectTask, whose status updates lead to startSocketRecording or
 * stopWithError. While recording, the service holds a foreground notification and a posted handler
 * callback. stopRecording removes both, releases the recorder and, for private files, stores a
 * LocalBroadcast record. Outcomes reach other components as sendBroadcast intents named by the
 * action constants, and static accessors expose private state to helper callbacks and tasks.
 */
package com.solrimex.services;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaRecorder;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.IBinder;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;

import com.crashlytics.android.Crashlytics;
import com.solrimex.R;
import com.solrimex.activities.MainActivity;
import com.solrimex.network.SocketClient;
import com.solrimex.network.SocketClient.OnSocketListener;
import com.solrimex.network.gsonmodel.Broadcast;
import com.solrimex.network.gsonmodel.LocalBroadcast;
import com.solrimex.network.gsonmodel.UploadCoverUrlResponse;
import com.solrimex.sessions.InstaradSession;
import com.solrimex.utils.ContentProviderUtils;
import com.solrimex.utils.TimeUtils;
import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Response;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;
import org.json.JSONObject;

import unnamed.BroadcastCreateCallback;
import unnamed.PeriodicTickRunnable;
import unnamed.ShortDelayTimer;
import unnamed.RecordingLimitTimer;
import unnamed.RecordServiceConnectivityReceiver;
import unnamed.CoverUploadUrlCallback;
import unnamed.CoverPhotoUploadCallback;
import unnamed.CoverUpdateCallback;
import unnamed.CopyCoverTask;
import unnamed.RecordState;

public class RecordService extends Service implements MediaRecorder.OnErrorListener, SocketClient.OnSocketListener
{
    /**
     * Reset to this value in onDestroy.
     */
    int state = RecordState.state_idle_old;
    /**
     * These strings are used as Intent actions for sendBroadcast, except FB_SHARE and TW_SHARE,
     * which are extra keys on the RECORDING intent of a live start.
     */
    public static final String GENERAL_ERROR = "general_error";
    public static final String SOCKET_ERROR = "socket_error";
    public static final String RECORDING = "recording";
    public static final String FB_SHARE = "fb_share";
    public static final String TW_SHARE = "tw_share";
    public static final String NO_CONNECTION = "no_connection";
    public static final String COVER_UPLOAD_ERROR = "cover_error";
    public static final String COVER_UPLOAD_SUCCESS = "cover_success";
    public static final String LOCAL_RECORDING_LIMIT_REACHED = "recording_limit";

    private String description;
    private int categoryId;
    boolean facebookShare;
    boolean twitterShare;
    /**
     * Chooses the socket branch in stopRecording; onDestroy clears it only when it releases a
     * leftover recorder.
     */
    private boolean live;
    boolean recording = false;
    /**
     * True only when recording into a caller-given path, so stopping updates an existing entry's
     * duration instead of storing a new record.
     */
    private boolean localRecording = false;

    private LocalBroadcast localBroadcast;
    /**
     * When true, startRecording launches CopyCoverTask, and the flag is passed on to the upload
     * service.
     */
    private boolean uploadEnabled = false;

    MediaRecorder mediaRecorder;

    /**
     * Static, so it is shared across service instances; it holds the private file's name between
     * startRecording and stopRecording, which sets it back to null.
     */
    private static String fileName;
    private FileOutputStream outputStream;
    private File localFile;

    private DateTimeFormatter dateFormatter;

    NotificationManager notificationManager;
    Notification.Builder notificationBuilder;
    /**
     * The same id is used for startForeground and notify, so each update replaces the foreground
     * notification instead of adding another.
     */
    final int notificationId = 1;
    private Bitmap icon;

    CountDownTimer tickTimer;
    private CountDownTimer limitTimer;
    /**
     * SystemClock.uptimeMillis at start of recording, and 0 once stopped; getDuration measures
     * from it.
     */
    long startTime;

    SocketClient socketClient;

    private Broadcast currentBroadcast;
    private boolean cancelable;

    private String coverUrl;
    private File coverFile;
    private String shareLink;

    private BroadcastReceiver connectivityReceiver;

    /**
     * Bound clients cast this to RecordService$LocalBinder and call getService to reach this
     * instance directly.
     */
    private final IBinder binder = new RecordService$LocalBinder(this);
    @Override
    public IBinder onBind(Intent intent)
    {
        return binder;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId)
    {
        // Asks the system to recreate the service if it is killed; the start intent itself carries
        // nothing this service reads.
        return START_STICKY;
    }

    @Override
    public void onCreate()
    {
        super.onCreate();
        notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // Produces names like broadcast_MM-dd-yyyy_hh-mm-ss.m4a, where hh is a 12-hour clock and
        // no AM/PM marker is added.
        dateFormatter = DateTimeFormat.forPattern("MM-dd-yyyy_hh-mm-ss");

        // Both timers are created once per service and only started or cancelled afterwards, never
        // recreated.
        tickTimer = new ShortDelayTimer(this);
        limitTimer = new RecordingLimitTimer(this);
        icon = BitmapFactory.decodeResource(getResources(), R.drawable.icon);

        connectivityReceiver = new RecordServiceConnectivityReceiver(this);
        // Must stay paired with the unregisterReceiver call in onDestroy, or the receiver leaks or
        // unregistering throws.
        registerReceiver(connectivityReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    @Override
    public void onDestroy()
    {
        // A recorder that is still recording is stopped and released first.
        if(recording)
            stopRecording();
        tickTimer.cancel();
        limitTimer.cancel();
        // stopRecording above already nulls the recorder and clears recording, so this only
        // releases a recorder that was set up but never brought to recording.
        if(mediaRecorder != null)
        {
            if(recording == false)
            {
                mediaRecorder.release();
                mediaRecorder = null;
                live = false;
            }
        }

        state = RecordState.state_idle_old;
        unregisterReceiver(connectivityReceiver);
        stopSelf();
    }

    /**
     * Stores the broadcast settings first, since both start paths and the later stop read them; a
     * live broadcast waits for the socket, and a non-live one records at once.
     */
    public void prepare(String description, int categoryId, boolean facebookShare, boolean twitterShare,
                        boolean live, boolean uploadEnabled)
    {
        this.description = description;
        this.facebookShare = facebookShare;
        this.twitterShare = twitterShare;
        this.live = live;
        this.categoryId = categoryId;
        this.uploadEnabled = uploadEnabled;

        //Execute on a different thread so we don't hang Main UI !!
        if(live)
        {
            //Connect to the socket server
            new RecordService$SocketConnectTask(this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }
        else
        {
           // A null directory selects the private timestamped file.
           startRecording(null);
        }
    }

    public boolean isRecording()
    {
        return recording;
    }

    public boolean isCancelable()
    {
        return cancelable;
    }

    /**
     * Records into the given path, which sets localRecording so stopping only updates that entry's
     * stored duration.
     */
    public void retryLocalRecording(String path)
    {
        startRecording(path);
    }

    private void startRecording(String fileDirectory)
    {
        // An existing recorder is reused; a new one gets the MPEG-4 container used for files.
        if(mediaRecorder == null)
            setupRecorder(false);

        if(TextUtils.isEmpty(fileDirectory))
        {
            localRecording = false;
            fileName = "broadcast_" + dateFormatter.print(DateTime.now()).toString() + ".m4a";
            try
            {
                // Opens the file in the app's private files directory, the same place
                // stopRecording later rebuilds the path from getFilesDir plus fileName; if opening
                // fails with outputStream still null, getFD below throws inside the try and ends
                // in a general error.
                outputStream = openFileOutput(fileName, Context.MODE_PRIVATE);
            }
            catch (FileNotFoundException e)
            {
                e.printStackTrace();
            }
        }
        else
        {
            localFile = new File(fileDirectory);
            localRecording = true;
        }

        if(uploadEnabled)
        {
            new CopyCoverTask(this, (byte) 0).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }

        try
        {
            // A caller-given path is passed as a string, while the private file is passed through
            // the open stream's descriptor.
            if(localRecording)
                mediaRecorder.setOutputFile(localFile.getAbsolutePath());
            else
                mediaRecorder.setOutputFile(outputStream.getFD());

            // MediaRecorder needs prepare before start; any failure tears everything down through
            // stopWithError(false) and returns before the RECORDING broadcast.
            mediaRecorder.prepare();
            mediaRecorder.start();
        }
        catch (Exception e)
        {
            Crashlytics.log(Log.ERROR, "RecordService", e.toString());
            stopWithError(false);
            return;
        }

        // Set only after start succeeded; stopRecording relies on it to decide whether to call
        // stop and whether to store the recording.
        recording = true;
        Intent broadcast = new Intent();
        broadcast.setAction(RECORDING);
        sendBroadcast(broadcast);

        showForegroundNotification(description);
        tickTimer.start();
        // The limit timer is started only on this file path; live recording starts just the tick
        // timer.
        limitTimer.start();

        startTime = SystemClock.uptimeMillis();
    }

    /**
     * Passes the stored local file path and cover path on to BroadcastUploadService, so
     * localBroadcast must be non-null when this is called.
     */
    public void startUploadService(int broadcastId)
    {
        BroadcastUploadService.startUploading(getApplicationContext(), broadcastId,
                localBroadcast.directory, description, categoryId,
                uploadEnabled, localBroadcast.coverDirectory);
    }

    /**
     * MediaRecorder requires this order of calls: audio source, then output format, then encoder
     * and its settings.
     */
    private void setupRecorder(boolean prepareForSocket)
    {
        mediaRecorder = new MediaRecorder();
        mediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);

        // AAC ADTS frames stand alone and can be written to a socket that cannot seek, whereas the
        // MPEG-4 container suits a seekable file.
        if (prepareForSocket)
            mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.AAC_ADTS);
        else
            mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);

        mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
        mediaRecorder.setAudioChannels(1);
        // Mono at 44.1 kHz and 192000 bit/s is 24000 bytes per second, about 1.44 MB per minute of
        // audio.
        mediaRecorder.setAudioSamplingRate(44100);
        mediaRecorder.setAudioEncodingBitRate(192000);
        mediaRecorder.setOnErrorListener(this);
    }

    /**
     * Safe to call when nothing is recording: each step checks its own state, so stopWithError can
     * always call it first.
     */
    public void stopRecording()
    {
        stopForeground(true);
        // Removes any pending updateRunnable posted by showForegroundNotification, so it does not
        // keep firing after the notification is gone.
        handler.removeCallbacks(updateRunnable);

        if(live)
        {
            if (socketClient != null)
            {
                socketClient.stopClient();
                socketClient = null;
            }
        }
        else
        {
            if(localRecording)
            {
                // Runs before startTime is cleared at the end, so getDuration still measures this
                // recording.
                if(recording)
                    ContentProviderUtils.updateLocalBroadcastDuration(getApplicationContext(),
                            localFile.getAbsolutePath(), getDuration());
            }
            else
            {
                // The stream is closed before the record points at the file, so the stored file
                // holds all written data.
                if(outputStream != null)
                {
                    try
                    {
                        outputStream.close();
                    }
                    catch (IOException e)
                    {
                        e.printStackTrace();
                    }
                }

                // The record is always built but stored only when recording actually started, so a
                // failed start leaves no entry behind.
                localBroadcast = new LocalBroadcast();
                localBroadcast.directory = getFilesDir().getAbsolutePath() + File.separator + fileName;
                localBroadcast.date = DateTime.now().toString();
                localBroadcast.description = description;
                localBroadcast.duration = getDuration();
                localBroadcast.categoryId = categoryId;

                // The cover path is attached only if a cover file was set and still exists on
                // disk.
                if(coverFile != null && coverFile.exists())
                    localBroadcast.coverDirectory = coverFile.getAbsolutePath();

                if(recording)
                    ContentProviderUtils.storeBroadcast(getApplicationContext(), localBroadcast);
            }

            // Per-recording state is cleared so the next recording cannot reuse this file name,
            // cover or record.
            localFile = null;
            coverFile = null;
            fileName = null;
            localBroadcast = null;
        }

        if(mediaRecorder != null)
        {
            // stop is called only on a started recorder; it can throw a RuntimeException, for
            // example when almost no audio was captured, and that is logged and ignored so cleanup
            // continues.
            if (recording)
            {
                try
                {
                    mediaRecorder.stop();
                }
                catch (RuntimeException e)
                {
                    Log.d("RecordService", e.toString());
                }
            }

            // Reset and release free the native recorder, and nulling it makes the next start
            // build a fresh one through setupRecorder.
            mediaRecorder.reset();
            mediaRecorder.release();
            mediaRecorder = null;
        }

        recording = false;
        localRecording = false;
        startTime = 0;
    }

    /**
     * Counts whole seconds since startTime, truncated; a start at 10000 ms and a call at 75900 ms
     * give 65900 / 1000 = 65. uptimeMillis stops during deep sleep, so that time is not counted.
     */
    public int getDuration()
    {
        //ms to sec
        return (int) ((SystemClock.uptimeMillis() - startTime)/1000);
    }

    public boolean isLive()
    {
        return live;
    }

    public Broadcast getCurrentBroadcast()
    {
        return currentBroadcast;
    }

    public String getCurrentBroadcastDescription()
    {
        return description;
    }

    /**
     * Tapping the notification opens MainActivity; FLAG_UPDATE_CURRENT reuses one PendingIntent
     * for request code 0.
     */
    private void showForegroundNotification(String contentText)
    {
        Intent notificationIntent = new Intent(getApplicationContext(), MainActivity.class);

        PendingIntent pendingIntent = PendingIntent.getActivity(getApplicationContext(), 0,
                notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);

        notificationBuilder = new Notification.Builder(this)
                .setTicker(getResources().getString(R.string.service_running))
                .setOnlyAlertOnce(true)
                .setContentTitle(contentText)
                .setContentText(getString(R.string.record_duration) +
                        TimeUtils.formatRecordDuration(getDuration()))
                .setStyle(new Notification.BigTextStyle().bigText(getString(R.string.record_duration) +
                        TimeUtils.formatRecordDuration(getDuration())))
                .setSmallIcon(R.drawable.ic_event_seat_white_48dp)
                .setLargeIcon(icon)
                .setContentIntent(pendingIntent);

        // startForeground keeps the service running while recording; the builder is saved so
        // updateNotification can rebuild the same notification.
        startForeground(notificationId, notificationBuilder.build());
        // The handler belongs to the thread that built the service, so updateRunnable runs there.
        handler.post(updateRunnable);
    }

    //Refreshes the recording duration shown in the notification
    void updateNotification()
    {
        notificationBuilder.setContentText(getString(R.string.record_duration) +
                        TimeUtils.formatRecordDuration(getDuration()))
                .setStyle(new Notification.BigTextStyle().bigText(getString(R.string.record_duration) +
                        TimeUtils.formatRecordDuration(getDuration())));
        notificationManager.notify(notificationId, notificationBuilder.build());
    }

    //Sends the broadcast id and session id over the socket
    void sendBroadcastId(int id)
    {
        // Sends a JSON text such as {"id":42,"session_id":...}; any failure, including a null
        // socketClient, becomes a socket error.
        JSONObject object = new JSONObject();
        try
        {
            object.put("id", id);
            object.put("session_id", InstaradSession.getSessionIdFromPreference(getApplicationContext()));
            socketClient.sendMessage(object.toString());
        }
        catch (Exception e)
        {
            Crashlytics.log(Log.ERROR, "RecordService", e.toString());
            stopWithError(true);
        }
    }

    void sendCoverUploadError()
    {
        Intent errorIntent = new Intent();
        errorIntent.setAction(COVER_UPLOAD_ERROR);
        sendBroadcast(errorIntent);
    }

    /**
     * Created when the service object is constructed, which ties it to that thread's looper.
     */
    Handler handler = new Handler();
    Runnable updateRunnable = new PeriodicTickRunnable(this);

    //Starts recording into the connected socket
    void startSocketRecording()
    {
        // Requires socketClient to be set by the connect task; a missing descriptor is reported as
        // a socket error before any recorder is touched.
        if(socketClient.getFD() == null)
            stopWithError(true);
        else
        {
            // A new recorder here gets the ADTS format suited to a socket stream.
            if(mediaRecorder == null)
                setupRecorder(true);

            mediaRecorder.setOutputFile(socketClient.getFD());

            try
            {
                mediaRecorder.prepare();
                mediaRecorder.start();
            }
            catch (Exception e)
            {
                Crashlytics.log(Log.ERROR, "RecordService", e.toString());
                stopWithError(false);
                return;
            }

            recording = true;
            Intent broadcast = new Intent();
            broadcast.setAction(RECORDING);
            // Only the live start reports the share choices with the RECORDING broadcast.
            broadcast.putExtra(FB_SHARE, facebookShare);
            broadcast.putExtra(TW_SHARE, twitterShare);

            sendBroadcast(broadcast);

            //Enter Foreground and go forth!!!
            showForegroundNotification(description);
            tickTimer.start();
            startTime = SystemClock.uptimeMillis();
        }
    }


    @Override
    public void onSocketFail()
    {
        // Tears down and broadcasts SOCKET_ERROR before logging the failure.
        stopWithError(true);
        startTime = 0;
        Crashlytics.log(Log.ERROR, "RecordService", "Socket Open Fail");
    }

    /**
     * Always stops first, so receivers of either error action see a released recorder and cleared
     * state.
     */
    void stopWithError(boolean socketError)
    {
        stopRecording();
        Intent errorIntent = new Intent();
        if(socketError)
            errorIntent.setAction(SOCKET_ERROR);
        else
            errorIntent.setAction(GENERAL_ERROR);

        sendBroadcast(errorIntent);
    }

    //media recorder runtime error
    @Override
    public void onError(MediaRecorder mr, int what, int extra)
    {
        // Runtime recorder errors are reported as general errors; what and extra are logged as
        // given.
        stopWithError(false);
        Crashlytics.log(Log.ERROR, "RecordService", "Record Fail: " + what + ", " + extra);
    }

    /**
     * Created with the service object and handed out through the static getters below, so each
     * caller gets the same callback instance.
     */
    private FutureCallback<Response<Broadcast>> broadcastCallback = new BroadcastCreateCallback(this);
    private FutureCallback<Response<UploadCoverUrlResponse>> coverUploadCallback = new CoverUploadUrlCallback(this);
    private FutureCallback<Response<String>> coverCallback = new CoverPhotoUploadCallback(this);
    private FutureCallback<Response<String>> shareCallback = new CoverUpdateCallback(this);

    /**
     * These static accessors take the service explicitly, letting helper classes outside this file
     * read and write its private state.
     */
    public static void setCurrentBroadcast(RecordService service, Broadcast broadcast)
    {
        service.currentBroadcast = broadcast;
    }

    public static void sendSocketMessage(RecordService service, int id)
    {
        service.sendBroadcastId(id);
    }

    public static void reportSocketError(RecordService service)
    {
        service.stopWithError(true);
    }

    public static void broadcastCoverError(RecordService service)
    {
        service.sendCoverUploadError();
    }

    public static void updateNotification(RecordService service)
    {
        service.updateNotification();
    }

    public static void markCancelable(RecordService service)
    {
        // The only place cancelable becomes true.
        service.cancelable = true;
    }

    public static boolean isUploadEnabled(RecordService service)
    {
        return service.uploadEnabled;
    }

    public static int getCategoryId(RecordService service)
    {
        return service.categoryId;
    }

    public static Handler getHandler(RecordService service)
    {
        return service.handler;
    }

    public static DateTimeFormatter getDateFormatter(RecordService service)
    {
        return service.dateFormatter;
    }

    /**
     * stopRecording reads coverFile to fill the record's cover path, then clears it.
     */
    public static File getCoverFile(RecordService service)
    {
        return service.coverFile;
    }

    public static void setCoverFile(RecordService service, File coverFile)
    {
        service.coverFile = coverFile;
    }

    public static String getCoverUrl(RecordService service)
    {
        return service.coverUrl;
    }

    public static void setCoverUrl(RecordService service, String coverUrl)
    {
        service.coverUrl = coverUrl;
    }

    public static String getShareLink(RecordService service)
    {
        return service.shareLink;
    }

    public static void setShareLink(RecordService service, String shareLink)
    {
        service.shareLink = shareLink;
    }

    public static FutureCallback<Response<Broadcast>> getBroadcastCallback(RecordService service)
    {
        return service.broadcastCallback;
    }

    public static FutureCallback<Response<UploadCoverUrlResponse>> getCoverUploadCallback(RecordService service)
    {
        return service.coverUploadCallback;
    }

    public static FutureCallback<Response<String>> getCoverCallback(RecordService service)
    {
        return service.coverCallback;
    }

    public static FutureCallback<Response<String>> getShareCallback(RecordService service)
    {
        return service.shareCallback;
    }
}
