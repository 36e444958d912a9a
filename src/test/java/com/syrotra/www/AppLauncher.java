/*
 * Runs the app once as a Robolectric test. A shared stub server is started before the application
 * object exists, and the manifest's launcher activity is built and made visible. The main looper
 * is pumped for eight seconds so that network answers are handled. The shown texts are then
 * printed depth-first and the decor view is rendered into a PNG. server() is also what AppTestBase
 * calls, so the screen tests of one JVM share this one server.
 */
package com.syrotra.www;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import stubserver.StubServer;

/**
 * Starts the app: the stub server, then the manifest's launcher activity under Robolectric (the device);
 * prints the first screen's visible texts and writes target/screenshots/main.png.
 * Run with `mvn -q test-compile exec:exec@run`.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppLauncher {

    /** The stub server of this JVM; syrotra.base.url points the app at it unless it is set already. */
    public static StubServer server() {
        // The server is created on the first call only, and later calls return the same one. If
        // syrotra.base.url is set, its port is passed so that the server matches the configured
        // address. Otherwise 0 is passed and the server's own base url is written into the
        // property.
        if (server == null) {
            String url = System.getProperty("syrotra.base.url");
            server = StubServer.start(url == null ? 0 : java.net.URI.create(url).getPort());
            if (url == null) System.setProperty("syrotra.base.url", server.baseUrl());
        }
        return server;
    }

    private static StubServer server;

    /** Before the application is created, so that AppConfig reads the server's address. */
    @BeforeClass
    public static void startServer() {
        server();
    }

    @Test
    public void launch() throws Exception {
        android.content.Context app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // The activity class comes from the launch intent's component, so whichever activity the
        // manifest marks as launcher is the one started; setup drives it from create through
        // resume.
        Activity activity = Robolectric.buildActivity(
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().visible().get();
        // A fixed 8 s wall-clock window, idling the main looper every 50 ms, gives background
        // replies time to be posted and handled; nothing stops the loop early.
        for (long end = System.currentTimeMillis() + 8000; System.currentTimeMillis() < end; ) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        View root = activity.getWindow().getDecorView();
        List<String> texts = new ArrayList<>();
        collect(root, texts);
        System.out.println("== " + activity.getClass().getSimpleName());
        texts.forEach(System.out::println);
        // The sizes come from the decor view after layout; a zero width or height would make
        // createBitmap throw.
        int w = root.getWidth(), h = root.getHeight();
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // Android pixels are ARGB ints packed the same way as TYPE_INT_ARGB, so the array copies
        // straight into the AWT image, row by row with stride w.
        int[] pixels = new int[w * h];
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
        BufferedImage image = new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
        image.setRGB(0, 0, w, h, pixels, 0, w);
        File out = new File("target/screenshots/main.png");
        // mkdirs creates target/screenshots when it is missing, relative to the working directory.
        out.getParentFile().mkdirs();
        ImageIO.write(image, "png", out);
        System.out.println("== screenshot: " + out.getAbsolutePath());
    }

    private static void collect(View view, List<String> texts) {
        // isShown also checks the ancestors, so a hidden view and everything under it is skipped;
        // empty texts are skipped as well.
        if (!view.isShown()) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), texts);
        }
    }
}
