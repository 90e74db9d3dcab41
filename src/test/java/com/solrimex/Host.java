package com.solrimex;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.IntentService;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.MediaRecorder;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import com.solrimex.services.RecordService;
import com.solrimex.services.StreamService;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaRecorder;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowParcelFileDescriptor;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.net.Socket;
import java.util.HashMap;
import java.util.Map;

/**
 * The device's part under Robolectric, which by itself delivers no service: bindService hands the
 * connection the binder of the app's real service, and startService runs the real service with
 * the intent (an IntentService handles it at once), as a device does. The app's code is unchanged.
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
        freshProcess();
        for (Class<? extends Service> type : java.util.List.of(StreamService.class, RecordService.class)) {
            for (String action : new String[]{null, "INIT"}) {
                Intent intent = new Intent(app, type).setAction(action);
                shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent,
                        new ComponentName(app, type), service(type).onBind(intent));
            }
        }
    }

    /**
     * A device starts the app in a fresh process, while the sandbox keeps the services' static
     * fields from the test before (StreamService's player, for one): they start empty again.
     */
    private static void freshProcess() {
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

    /** The running instance of a service, created as the device creates it on first use. */
    public static <T extends Service> T service(Class<T> type) {
        return type.cast(services.computeIfAbsent(type, t -> Robolectric.buildService(type).create().get()));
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

    /** The device's media player: it can play this source, which lasts this long. */
    public static void playable(String source, int millis) {
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(source), new ShadowMediaPlayer.MediaInfo(millis, 0));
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
        File photo = new File(activity.getCacheDir(), "gallery.png");
        Bitmap picture = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.BLUE);
        try (OutputStream out = new FileOutputStream(photo)) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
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
}
