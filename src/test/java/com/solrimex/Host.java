package com.solrimex;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.IntentService;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;

import com.solrimex.services.RecordService;
import com.solrimex.services.StreamService;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.net.HttpURLConnection;
import java.net.URL;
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
}
