/*
 * Runs the app under Robolectric the way a device would start it. The launcher activity comes from
 * the manifest's launch intent, and every service that the code asked to start is created and
 * given its intents. The drawn screen is saved as a PNG and its visible texts are printed. The
 * tests reuse startServices and startActivity to perform the starts that Robolectric only records.
 * main runs the single test through JUnit so the class can be launched as a program, exiting with
 * 1 on failure.
 */
package ru.lormerio.android.player;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Map;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the program under Robolectric, the host here, doing the host's part and no more: the
 * application from the manifest, the services it started and the launcher activity. What the
 * screen shows is left in target/screen.png, and its texts are printed.
 * Run: mvn -q -DskipTests test-compile exec:exec@start
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

    /**
     * The application that the services map belongs to. Robolectric makes a new application per
     * test, and a change empties the map so that no service from an earlier test receives intents.
     */
    private static Application application;
    private static final Map<String, ServiceController<? extends Service>> services = new HashMap<>();

    public static void main(String[] args) {
        Result result = JUnitCore.runClasses(Start.class);
        for (Failure failure : result.getFailures()) {
            System.err.println(failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    /** The host's part of startService: each service is created once and given the intents sent to it. */
    public static Map<String, ServiceController<? extends Service>> startServices() throws Exception {
        if (application != RuntimeEnvironment.getApplication()) {
            application = RuntimeEnvironment.getApplication();
            services.clear();
        }
        // Running posted work first queues any service start that is still waiting in a handler.
        shadowOf(Looper.getMainLooper()).idle();
        Intent intent;
        // Drains the queue of started services; a service that starts another during its own start
        // has that one picked up by this same loop.
        while ((intent = shadowOf(application).getNextStartedService()) != null) {
            String name = intent.getComponent().getClassName();
            ServiceController<? extends Service> service = services.get(name);
            if (service == null) {
                service = Robolectric.buildService(Class.forName(name).asSubclass(Service.class), intent).create();
                services.put(name, service);
            }
            // The start id given is the number of services made so far, so it is not unique per
            // call.
            service.withIntent(intent).startCommand(0, services.size());
            shadowOf(Looper.getMainLooper()).idle();
        }
        return services;
    }

    /** The host's part of startActivity: the activity the intent names, created and shown. */
    public static Activity startActivity(Intent intent) throws Exception {
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        // Services that the activity started while being set up are run before it is returned.
        startServices();
        return activity;
    }

    @Test
    public void start() throws Exception {
        // This call also sets application, which the next line needs.
        startServices();
        Intent launcher = application.getPackageManager().getLaunchIntentForPackage(application.getPackageName());
        Activity activity = startActivity(launcher);
        View screen = activity.getWindow().getDecorView();
        // The NATIVE graphics mode on the class is what makes draw produce real pixels in this
        // bitmap.
        Bitmap picture = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(picture));
        File file = new File("target/screen.png");
        try (OutputStream out = new FileOutputStream(file)) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println(activity.getClass().getSimpleName() + " shows (picture: " + file.getAbsolutePath() + "):");
        printTexts(screen);
    }

    private static void printTexts(View view) {
        // Walks the views depth first; TextView subclasses such as buttons and edit fields are
        // printed too, and hidden ones are skipped.
        if (view instanceof TextView && view.isShown()) {
            System.out.println("  " + view.getClass().getSimpleName() + ": " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
