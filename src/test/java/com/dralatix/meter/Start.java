/*
 * Runs one Robolectric test that starts MainActivity and reports the screen it ends on. main runs
 * the Screen test through JUnitCore, prints any failure traces and exits with status 0 or 1.
 * Before MainActivity is built, the test installs a Play services package and its registration
 * binder. It settles the main looper and the user manager's save executor both before and after
 * launching, then finds the fragment shown inside the root fragment's container. It prints that
 * fragment's name and every visible non-empty text, then tries to draw the window to a PNG.
 */
package com.dralatix.meter;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.dralatix.meter.application.AudienceUserManager;
import com.dralatix.meter.ui.screen.MainActivity;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

import unnamed.GmsRegistrationService;

/**
 * The README's start command: launches MainActivity under Robolectric, with the app's own
 * Application, and prints the screen it shows (the fragment and the visible texts). It writes
 * target/start-screen.png when Robolectric's native graphics draws.
 */
public final class Start {
    public static void main(String[] args) {
        Result result = new JUnitCore().run(Screen.class);
        result.getFailures().forEach(failure -> System.out.println(failure.getTrace()));
        // Exiting explicitly gives a nonzero status when the test fails and stops any threads that
        // would keep the JVM running.
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    /**
     * The device's Google Play services, which the host has and Robolectric lacks: the gms package
     * (version 12000000 or more, so firebase-messaging binds) and its registration service, the
     * stand-in in stubs/unnamed.
     */
    public static void installPlayServices(Application app) {
        PackageInfo gms = new PackageInfo();
        gms.packageName = "com.google.android.gms";
        // Any value at or above the version the existing comment requires works here.
        gms.versionCode = 230000000;
        shadowOf(app.getPackageManager()).installPackage(gms);
        // Binding an intent for the REGISTER action in the gms package now connects to this
        // component and binder instead of failing.
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(
                new Intent("com.google.android.c2dm.intent.REGISTER").setPackage(gms.packageName),
                new ComponentName(gms.packageName, GmsRegistrationService.class.getName()), new GmsRegistrationService().getBinder());
    }

    @RunWith(RobolectricTestRunner.class)
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public static class Screen {
        @Test
        public void show() throws Exception {
            // Installed before the activity is built, so any binding made during startup already
            // finds the service.
            installPlayServices(RuntimeEnvironment.getApplication());
            settle();
            // setup takes the activity through create, start, resume and the first layout, so its
            // fragments exist once this call returns.
            MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
            settle();
            // MainActivity's root fragment sits in android.R.id.content; the current step's
            // fragment is a child of that fragment in R.id.container.
            Fragment root = activity.getSupportFragmentManager().findFragmentById(android.R.id.content);
            Fragment shown = root.getChildFragmentManager().findFragmentById(R.id.container);
            System.out.println("Screen: " + (shown == null ? "none" : shown.getClass().getSimpleName()));
            View window = activity.getWindow().getDecorView();
            printTexts(window);
            try {
                // The bitmap takes the size of the decor view after layout.
                Bitmap bitmap = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
                window.draw(new Canvas(bitmap));
                try (FileOutputStream out = new FileOutputStream("target/start-screen.png")) {
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                }
                System.out.println("Picture: target/start-screen.png");
            } catch (RuntimeException | LinkageError e) {
                System.out.println("No picture: " + e);
            }
        }

        /**
         * Runs all pending main-looper work, then blocks until an empty task finishes on
         * AudienceUserManager.saveExecutor. It then runs the looper again, so callbacks posted
         * while waiting are also handled.
         */
        private static void settle() throws Exception {
            shadowOf(Looper.getMainLooper()).idle();
            AudienceUserManager.saveExecutor.submit(() -> { }).get();
            shadowOf(Looper.getMainLooper()).idle();
        }

        private static void printTexts(View view) {
            // A view that is not shown hides its whole subtree, so the method returns before
            // visiting its children.
            if (!view.isShown()) {
                return;
            }
            if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
                System.out.println("  " + ((TextView) view).getText());
            }
            if (view instanceof ViewGroup) {
                // Children are visited depth first in their drawing order, so texts print from the
                // top of the tree to its leaves.
                for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                    printTexts(((ViewGroup) view).getChildAt(i));
                }
            }
        }
    }
}
