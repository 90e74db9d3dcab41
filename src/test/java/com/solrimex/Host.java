package com.solrimex;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.IntentService;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.os.Bundle;
import android.os.Looper;

import com.google.android.gms.common.GooglePlayServicesUtil;
import com.solrimex.services.RecordService;
import com.solrimex.services.StreamService;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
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
}
