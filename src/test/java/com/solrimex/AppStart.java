package com.solrimex;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.solrimex.activities.LaunchActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * The program's start (not a test: surefire runs it only when named): starts the replacement
 * server, gives the device Play services, launches LaunchActivity as the launcher would, and
 * writes what the screen shows to target/launch.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() throws Exception {
        TestServer.start();
        Host.install();
        Host.installPlayServices();
        LaunchActivity activity = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        TestServer.await(() -> true);
        View view = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/launch.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Launch screen written to target/launch.png; server at "
                + System.getProperty("solrimex.server"));
    }
}
