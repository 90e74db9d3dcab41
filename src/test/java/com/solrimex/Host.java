package com.solrimex;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.IntentService;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;

import com.solrimex.services.RecordService;
import com.solrimex.services.StreamService;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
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
        for (Class<? extends Service> type : java.util.List.of(StreamService.class, RecordService.class)) {
            for (String action : new String[]{null, "INIT"}) {
                Intent intent = new Intent(app, type).setAction(action);
                shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent,
                        new ComponentName(app, type), service(type).onBind(intent));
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

    /**
     * The device's media player can prepare this address and plays it for the given time, as it
     * would a stream the server serves.
     */
    public static void playable(String url, int durationMs) {
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(durationMs, 0));
    }

    /**
     * A device runs each start of the app in a new process, so StreamService's static player and
     * notification parts begin empty; in this JVM an earlier test's would stay.
     */
    public static void newProcess() throws IllegalAccessException {
        for (Field field : StreamService.class.getDeclaredFields()) {
            if (Modifier.isStatic(field.getModifiers()) && !Modifier.isFinal(field.getModifiers())) {
                field.setAccessible(true);
                field.set(null, null);
            }
        }
    }
}
