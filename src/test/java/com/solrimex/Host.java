package com.solrimex;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Instrumentation;
import android.app.IntentService;
import android.app.SearchManager;
import android.app.Service;
import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.pm.Signature;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.media.MediaRecorder;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import android.provider.ContactsContract;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.SearchView;
import android.widget.TabHost;

import com.google.android.gms.common.GooglePlayServicesUtil;
import com.koushikdutta.ion.Ion;
import com.solrimex.services.RecordService;
import com.solrimex.services.StreamService;
import com.squareup.picasso.Picasso;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaRecorder;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowParcelFileDescriptor;
import org.robolectric.shadows.ShadowViewGroup;
import org.robolectric.shadows.util.DataSource;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.net.HttpURLConnection;
import java.net.Socket;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ThreadPoolExecutor;

import javax.imageio.ImageIO;

/**
 * The device's part under Robolectric, for the start and the tests. Robolectric by itself delivers
 * no service: bindService hands the connection the binder of the app's real service, and
 * startService runs the real service with the intent (an IntentService handles it at once), as a
 * device does. The rest is what a device holds or does around the app: Play services, a push from
 * GCM, the gallery and camera, the contacts, other apps, the network, the media player, the
 * microphone, a browser following a sign-in page, the display's frames, tab views, the search
 * manager and the end of the process. The app's code is unchanged.
 */
public final class Host {

    private static Application installedFor;
    private static final Map<Class<?>, Service> services = new HashMap<>();
    private static int startId;

    /** Makes the bound services reachable for this test's application; call before a screen starts. */
    public static void install() {
        Application app = RuntimeEnvironment.getApplication();
        if (app == installedFor) {
            return;
        }
        installedFor = app;
        services.clear();
        newProcess();
        app.registerActivityLifecycleCallbacks(new Display());
        for (Class<? extends Service> type : java.util.List.of(StreamService.class, RecordService.class)) {
            for (String action : new String[]{null, "INIT"}) {
                Intent intent = new Intent(app, type).setAction(action);
                shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent,
                        new ComponentName(app, type), service(type).onBind(intent));
            }
        }
    }

    /**
     * The display's part: a screen's window that asks for a draw is drawn at the display's next
     * frame, as a device draws it (Robolectric lays windows out but draws none), so views that move
     * on in their draw pass, a sliding panel settling, move on as the clock goes.
     */
    private static final class Display implements Application.ActivityLifecycleCallbacks {
        @Override
        public void onActivityPostCreated(Activity activity, Bundle state) {
            View window = activity.getWindow().getDecorView();
            boolean[] asked = {false};
            Runnable frame = () -> {
                asked[0] = false;
                if (window.isAttachedToWindow() && window.getWidth() > 0 && window.getHeight() > 0) {
                    window.draw(new Canvas(Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888)));
                }
            };
            window.getViewTreeObserver().addOnPreDrawListener(() -> {
                if (!asked[0]) {
                    asked[0] = window.postDelayed(frame, 16);
                }
                return true;
            });
        }

        public void onActivityCreated(Activity activity, Bundle state) {}
        public void onActivityStarted(Activity activity) {}
        public void onActivityResumed(Activity activity) {}
        public void onActivityPaused(Activity activity) {}
        public void onActivityStopped(Activity activity) {}
        public void onActivitySaveInstanceState(Activity activity, Bundle state) {}
        public void onActivityDestroyed(Activity activity) {}
    }

    /**
     * The end of the process: Robolectric terminates the application after each test, and then, as
     * on a device, nothing that the app started may arrive later. Its network calls and tasks in
     * flight finish and their callbacks run on the main thread, but for a finishing screen, whose
     * answers Ion drops without completing the call; the image loader, whose results wait for the
     * clock, stops, and the next process makes its own.
     */
    @Implements(Application.class)
    public static class ProcessEnd extends ShadowApplication {
        @Implementation
        protected void onTerminate() throws Exception {
            Ion ion = Ion.getDefault(RuntimeEnvironment.getApplication());
            Field inFlight = Ion.class.getDeclaredField("inFlight");
            inFlight.setAccessible(true);
            ThreadPoolExecutor tasks = (ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR;
            TestServer.await(() -> {
                synchronized (ion) {
                    return tasks.getActiveCount() == 0 && ((Map<?, ?>) inFlight.get(ion)).keySet().stream()
                            .allMatch(group -> ion.getPendingRequestCount(group) == 0
                                    || group instanceof Activity && ((Activity) group).isFinishing());
                }
            });
            shadowOf(Looper.getMainLooper()).idle();
            Field singleton = Picasso.class.getDeclaredField("singleton");
            singleton.setAccessible(true);
            Picasso picasso = (Picasso) singleton.get(null);
            if (picasso != null) {
                singleton.set(null, null);
                picasso.shutdown();
            }
        }
    }

    /** The running instance of a service, created as the device creates it on first use. */
    public static <T extends Service> T service(Class<T> type) {
        return type.cast(services.computeIfAbsent(type, t -> Robolectric.buildService(type).create().get()));
    }

    /** The Facebook account the device is signed in to, as which the simple-fb stand-in signs in. */
    public static void facebookAccount(String name) {
        System.setProperty("simplefb.account", name);
    }

    /**
     * The browser's part for a WebView the app sends to a sign-in page: once the view shows the
     * page, signs in there under the name given and hands the page's redirect to the view's
     * client, as a WebView does.
     */
    public static void followPage(WebView view, String userName) throws Exception {
        TestServer.await(() -> view.getVisibility() == View.VISIBLE);
        HttpURLConnection page = (HttpURLConnection) new URL(shadowOf(view).getLastLoadedUrl()
                + "&screen_name=" + userName).openConnection();
        page.setInstanceFollowRedirects(false);
        String redirect = page.getHeaderField("Location");
        page.disconnect();
        shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, redirect);
    }

    /** Runs the services that the app started since the last call. */
    public static void deliver() throws ClassNotFoundException {
        install();
        Intent intent;
        while ((intent = shadowOf(installedFor).getNextStartedService()) != null) {
            Class<? extends Service> type = Class.forName(intent.getComponent().getClassName())
                    .asSubclass(Service.class);
            if (IntentService.class.isAssignableFrom(type)) {
                Robolectric.buildIntentService(type.asSubclass(IntentService.class), intent)
                        .create().handleIntent().destroy();
            } else {
                service(type).onStartCommand(intent, 0, ++startId);
            }
        }
    }

    /**
     * Play services and the Play Store as a device holds them: at the version the served
     * play-services library requires, signed with the first certificate that library accepts. Its
     * advertising-id service is not offered (the Facebook SDK asks for it and goes on without it).
     */
    public static void installPlayServices() throws Exception {
        Field certs = Class.forName("com.google.android.gms.common.zzd$zzd").getDeclaredField("zzafK");
        certs.setAccessible(true);
        Method bytes = Class.forName("com.google.android.gms.common.zzd$zza").getDeclaredMethod("getBytes");
        bytes.setAccessible(true);
        Signature signature = new Signature((byte[]) bytes.invoke(((Object[]) certs.get(null))[0]));
        for (String name : new String[]{"com.google.android.gms", "com.android.vending"}) {
            PackageInfo info = new PackageInfo();
            info.packageName = name;
            info.versionCode = GooglePlayServicesUtil.GOOGLE_PLAY_SERVICES_VERSION_CODE;
            info.signatures = new Signature[]{signature};
            info.applicationInfo = new ApplicationInfo();
            info.applicationInfo.packageName = name;
            info.applicationInfo.enabled = true;
            shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
        }
        shadowOf(RuntimeEnvironment.getApplication()).declareActionUnbindable("com.google.android.gms.ads.identifier.service.START");
    }

    /** GCM's part: a data message delivered to the app's receiver, and the service it starts run. */
    public static void push(Bundle data) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        app.sendBroadcast(new Intent("com.google.android.c2dm.intent.RECEIVE")
                .addCategory(app.getPackageName()).putExtras(data));
        shadowOf(Looper.getMainLooper()).idle();
        deliver();
    }

    /**
     * The gallery's answer to a pick: a picture the user chose, handed back by its file Uri.
     */
    public static Intent pickedPicture() throws IOException {
        File file = File.createTempFile("picked", ".png", RuntimeEnvironment.getApplication().getCacheDir());
        picture(file);
        return new Intent().setData(Uri.fromFile(file));
    }

    /** Shared storage mounted, as on a device, where the camera is asked to write its photo. */
    public static void mountStorage() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
    }

    /**
     * The camera's answer to a capture: it writes the photo where the request asked and hands
     * back no data.
     */
    public static Intent tookPhoto(Intent capture) throws IOException {
        File file = new File(((Uri) capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
        file.getParentFile().mkdirs();
        picture(file);
        return null;
    }

    private static void picture(File file) throws IOException {
        BufferedImage image = new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB);
        image.setRGB(10, 10, 0x3366cc);
        ImageIO.write(image, "png", file);
    }

    /** An installed app that takes this kind of intent, as a device has for texts or sharing. */
    public static void appFor(Intent intent) {
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = "org.example.handler";
        info.activityInfo.name = "org.example.handler.Handler";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(intent, info);
    }

    /**
     * The device's address book, one person a row: name, email and phone number ("" for none),
     * served as ContactsContract's email and phone data.
     */
    public static void contacts(String[]... people) {
        SQLiteDatabase db = SQLiteDatabase.create(null);
        for (String table : new String[]{"emails", "phones"}) {
            db.execSQL("CREATE TABLE " + table + " (_id INTEGER PRIMARY KEY, display_name TEXT, data1 TEXT)");
        }
        for (String[] person : people) {
            for (int i = 1; i <= 2; i++) {
                if (!person[i].isEmpty()) {
                    db.execSQL("INSERT INTO " + (i == 1 ? "emails" : "phones") + " (display_name, data1) VALUES (?, ?)",
                            new Object[]{person[0], person[i]});
                }
            }
        }
        AddressBook.data = db;
        Robolectric.setupContentProvider(AddressBook.class, ContactsContract.AUTHORITY);
    }

    /** Answers queries on Email.CONTENT_URI (.../data/emails) and Phone.CONTENT_URI (.../data/phones). */
    public static class AddressBook extends ContentProvider {
        static SQLiteDatabase data;

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            return data.query(uri.getLastPathSegment(), projection, selection, args, null, null, order);
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /**
     * A device's own TabHost: Robolectric's stand-in keeps tabs in a list of its own and builds no
     * tab views, so a test class that shows tabs names these shadows in its @Config to run the real
     * TabHost and TabSpec.
     */
    @Implements(TabHost.class)
    public static class RealTabHost extends ShadowViewGroup {
    }

    @Implements(TabHost.TabSpec.class)
    public static class RealTabSpec {
    }

    /**
     * The device's media player can prepare this address and plays it for the given time, as it
     * would a stream the server serves.
     */
    public static void playable(String url, int durationMs) {
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(durationMs, 0));
    }

    /**
     * A device runs each start of the app in a new process, so the services' static fields
     * (StreamService's player and notification parts, for one) begin empty and no screen observes
     * the profile; in this JVM an earlier test's would stay.
     */
    private static void newProcess() {
        // No screen of an earlier process observes the profile.
        SolrimexApplication.getAvatarObserver().deleteObservers();
        SolrimexApplication.getProfileObserver().deleteObservers();
        for (Class<?> type : java.util.List.of(StreamService.class, RecordService.class)) {
            for (Field field : type.getDeclaredFields()) {
                int modifiers = field.getModifiers();
                if (Modifier.isStatic(modifiers) && !Modifier.isFinal(modifiers) && !field.getType().isPrimitive()) {
                    field.setAccessible(true);
                    try {
                        field.set(null, null);
                    } catch (IllegalAccessException e) {
                        throw new IllegalStateException(e);
                    }
                }
            }
        }
    }

    /** The network's part: the device loses or regains its connection, and says so. */
    public static void network(boolean connected) {
        Application app = RuntimeEnvironment.getApplication();
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setActiveNetworkInfo(!connected ? null : ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION)
                .putExtra(ConnectivityManager.EXTRA_NO_CONNECTIVITY, !connected));
    }

    /** The gallery's part: answers the activity's pending pick with a photo, as the gallery app does. */
    public static void pickFromGallery(Activity activity) throws IOException {
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, pickedPicture());
    }

    /**
     * The microphone's part: the recorder that runs writes these bytes to its output, the file or
     * the live socket the app gave it (a test needs {@link Microphone} and {@link SocketDescriptor}).
     */
    public static void record(byte[] sound) throws IOException {
        OutputStream out = Microphone.path != null ? new FileOutputStream(Microphone.path, true)
                : SocketDescriptor.sockets.containsKey(Microphone.fd) ? SocketDescriptor.sockets.get(Microphone.fd).getOutputStream()
                : new FileOutputStream(Microphone.fd);
        out.write(sound);
        out.flush();
        if (Microphone.path != null) {
            out.close();
        }
    }

    /** The device's recorder: remembers the output it was given and, as it starts, empties a file output. */
    @Implements(MediaRecorder.class)
    public static class Microphone extends ShadowMediaRecorder {
        static String path;
        static FileDescriptor fd;

        @Implementation
        @Override
        protected void setOutputFile(String path) {
            super.setOutputFile(path);
            Microphone.path = path;
        }

        @Implementation
        @Override
        protected void setOutputFile(FileDescriptor fd) {
            super.setOutputFile(fd);
            Microphone.path = null;
            Microphone.fd = fd;
        }

        @Implementation
        @Override
        protected void start() {
            super.start();
            if (path != null) {
                try {
                    new FileOutputStream(path).close();
                } catch (IOException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
    }

    /**
     * A socket's descriptor as the device hands it out, which a JVM cannot: a descriptor that
     * {@link #record} knows stands for the socket.
     */
    @Implements(ParcelFileDescriptor.class)
    public static class SocketDescriptor extends ShadowParcelFileDescriptor {
        static final Map<FileDescriptor, Socket> sockets = new HashMap<>();

        @Implementation
        protected static ParcelFileDescriptor fromSocket(Socket socket) {
            try {
                File stand = File.createTempFile("socket", null);
                stand.deleteOnExit();
                ParcelFileDescriptor descriptor = ParcelFileDescriptor.open(stand, ParcelFileDescriptor.MODE_READ_WRITE);
                sockets.put(descriptor.getFileDescriptor(), socket);
                return descriptor;
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /**
     * Submits the query a SearchView holds as the device's search manager does: a screen that
     * declares itself searchable in the manifest gets ACTION_SEARCH with the query, through
     * onNewIntent when it is singleTop, else as a new screen.
     */
    public static void submit(SearchView view) throws Exception {
        Context context = view.getContext();
        while (!(context instanceof Activity)) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        Activity activity = (Activity) context;
        ActivityInfo info = activity.getPackageManager().getActivityInfo(activity.getComponentName(),
                PackageManager.GET_META_DATA);
        if (info.metaData == null || info.metaData.getInt("android.app.searchable") == 0
                || TextUtils.getTrimmedLength(view.getQuery()) == 0) {
            return;
        }
        Intent search = new Intent(Intent.ACTION_SEARCH).setComponent(activity.getComponentName())
                .putExtra(SearchManager.QUERY, view.getQuery().toString());
        if (info.launchMode == ActivityInfo.LAUNCH_SINGLE_TOP) {
            new Instrumentation().callActivityOnNewIntent(activity, search);
        } else {
            activity.startActivity(search);
        }
    }
}
