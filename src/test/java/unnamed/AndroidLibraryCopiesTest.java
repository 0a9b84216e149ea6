/*
 * Robolectric tests that exercise small helper classes one at a time, each building its inputs
 * directly and checking the outcome with assertions. Work that a class posts to the main looper
 * only becomes visible after idle() drains that looper. Several tests therefore assert once before
 * and once after idling, to show the result is deferred. All tests use the Application from
 * RuntimeEnvironment as their Context. The font test also installs a fake package and content
 * provider so the font loading path runs against a slow answer.
 */
package unnamed;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.NotificationManager;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.ProviderInfo;
import android.content.pm.Signature;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import android.os.Process;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.activity.ComponentActivity;
import androidx.appcompat.view.menu.ShowableListMenu;
import androidx.core.provider.FontRequest;
import androidx.lifecycle.ViewTreeLifecycleOwner;
import androidx.savedstate.ViewTreeSavedStateRegistryOwner;
import androidx.transition.TransitionValues;

import com.google.android.gms.common.api.internal.ListenerHolders;
import com.google.android.gms.common.moduleinstall.InstallStatusListener;
import com.google.android.gms.common.moduleinstall.ModuleInstallStatusUpdate;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.FirebaseApiNotAvailableException;
import com.google.firebase.messaging.d;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AndroidLibraryCopiesTest {
    /**
     * The Robolectric application of the running test, used wherever a Context is needed.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Runs every task already queued on the paused main looper; without it, results posted through
     * a Handler never reach their callbacks in these tests.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void taskResultCollectorKeepsOrder() {
        // Both tasks are already complete, so their results are available at once; the expected
        // list follows the input order, a then b.
        TaskResultCollector collector = new TaskResultCollector(Arrays.asList(Tasks.forResult("a"), Tasks.forResult("b")));
        assertEquals(Arrays.asList("a", "b"), collector.then(null));
    }

    @Test
    public void appCheckTokenIsAFailedTask() {
        // The handler supplies a result, yet the test still expects the token task to fail with
        // FirebaseApiNotAvailableException.
        AppCheckProviderImpl provider = new AppCheckProviderImpl(handler -> handler.handle(() -> "result"));
        assertTrue(provider.getToken().getException() instanceof FirebaseApiNotAvailableException);
    }

    @Test
    public void wakeLockHeldOncePerWakefulIntentUntilDone() {
        Intent intent = new Intent("com.google.firebase.MESSAGING_EVENT");
        // The same intent is started twice; the wake lock must be held while that work is pending,
        // and released once idle() has run it, after which the intent no longer counts as wakeful.
        WakeLockHolder.startWakefulTask(app, new d(app), intent);
        WakeLockHolder.startWakefulTask(app, new d(app), intent);
        assertTrue(WakeLockHolder.wakeLock.isHeld());
        idle();
        assertFalse(WakeLockHolder.wakeLock.isHeld());
        assertFalse(WakeLockHolder.isWakefulIntent(intent));
    }

    @Test
    public void moduleInstallUpdateReachesListener() {
        List<ModuleInstallStatusUpdate> got = new ArrayList<>();
        // Arbitrary numbers; the test only checks that the very same update object reaches the
        // listener.
        ModuleInstallStatusUpdate update = new ModuleInstallStatusUpdate(7, 4, null, null, 0);
        // The listener holder is bound to the main looper, so delivery happens on that looper and
        // needs idle() before the check.
        new ModuleInstallStatusNotifier(ListenerHolders.createListenerHolder((InstallStatusListener) got::add, Looper.getMainLooper(), "t")).zab(update);
        idle();
        assertEquals(Arrays.asList(update), got);
    }

    @Test
    public void breadcrumbOnlyOnceRegistered() {
        List<String> got = new ArrayList<>();
        FirebaseBreadcrumbLogger logger = new FirebaseBreadcrumbLogger();
        Bundle params = new Bundle();
        params.putInt("n", 1);
        // Sent before any listener is registered, so only the later event is expected to appear.
        logger.onEvent("early", params);
        logger.register(got::add);
        logger.onEvent("ev", params);
        // Expected encoding: a fixed prefix, then JSON with the event name and its bundle
        // parameters, here n = 1.
        assertEquals(Arrays.asList("$A$:{\"name\":\"ev\",\"parameters\":{\"n\":1}}"), got);
    }

    @Test
    public void processInfoHelperFindsCurrentProcess() {
        // The helper must report the test process's own pid and mark it as the default process.
        ProcessInfo info = ProcessInfoHelper.INSTANCE.getCurrentProcess(app);
        assertEquals(Process.myPid(), info.getPid());
        assertTrue(info.isDefaultProcess);
    }

    @Test
    public void typefaceResultsArePostedToHandler() {
        List<Object> got = new ArrayList<>();
        FontLoader.FontCallback callback = new FontLoader.FontCallback() {
            public void onFontRetrievalFailed(int reason) { got.add(reason); }
            public void onTypefaceRetrieved(Typeface typeface) { got.add(typeface); }
        };
        Handler handler = new Handler(Looper.getMainLooper());
        TypefaceResultDispatcher dispatcher = new TypefaceResultDispatcher(callback, handler);
        // A typeface with status 0 and a null typeface with status -3 take the two callback paths;
        // both are posted, so nothing arrives before idle(), and then both arrive in order.
        dispatcher.onResult(new FontRequestWorker.FontResult(Typeface.DEFAULT, 0));
        dispatcher.onResult(new FontRequestWorker.FontResult(null, -3));
        assertTrue(got.isEmpty());
        idle();
        assertEquals(Arrays.asList(Typeface.DEFAULT, -3), got);

        // A provider that answers in 300 ms: a bold request differs from a plain one, and a 100 ms limit gives -3.
        ProviderInfo provider = new ProviderInfo();
        // Authority and package share one name, so the request's provider authority and package
        // both resolve to this entry.
        provider.authority = provider.packageName = "fonts.test";
        PackageInfo fonts = new PackageInfo();
        fonts.packageName = "fonts.test";
        fonts.providers = new ProviderInfo[]{provider};
        // This one-byte signature matches the certificate bytes given to the FontRequest below.
        fonts.signatures = new Signature[]{new Signature(new byte[]{1})};
        shadowOf(app.getPackageManager()).installPackage(fonts);
        // Registers SlowFontProvider under this provider info, so queries to the authority reach
        // it.
        Robolectric.buildContentProvider(SlowFontProvider.class).create(provider);
        FontRequest request = new FontRequest("fonts.test", "fonts.test", "any", Arrays.asList(Arrays.asList(new byte[]{1})));
        // Timeout -1 with blocking true waits out the 300 ms provider, and the returned typefaces
        // must differ in style between NORMAL and BOLD.
        assertNotEquals(FontLoader.requestTypeface(app, request, Typeface.NORMAL, true, -1, handler, callback).getStyle(),
                FontLoader.requestTypeface(app, request, Typeface.BOLD, true, -1, handler, callback).getStyle());
        // A 100 ms limit expires before the provider answers at 300 ms, so null is returned and
        // the callback later receives -3.
        assertNull(FontLoader.requestTypeface(app, request, Typeface.BOLD, true, 100, handler, callback));
        idle();
        assertEquals(-3, got.get(got.size() - 1));
    }

    /**
     * Fake font provider that answers each query with one row after a 300 ms delay, so tests can
     * either wait for it or time out.
     */
    public static class SlowFontProvider extends ContentProvider {
        public boolean onCreate() { return true; }
        public Cursor query(Uri uri, String[] columns, String selection, String[] args, String order) {
            try {
                Thread.sleep(300);
            } catch (InterruptedException e) {
                // Interruption becomes an unchecked exception because query cannot throw checked
                // ones.
                throw new IllegalStateException(e);
            }
            // A single row with _id 1 gives the loader exactly one font entry to open.
            MatrixCursor cursor = new MatrixCursor(new String[]{"_id"});
            cursor.addRow(new Object[]{1});
            return cursor;
        }
        // Robolectric's legacy graphics does not parse the font's bytes.
        public ParcelFileDescriptor openFile(Uri uri, String mode) {
            try {
                // Each call creates a new temp file and opens it read-only for the loader.
                File file = File.createTempFile("font", ".ttf");
                Files.write(file.toPath(), new byte[64]);
                return ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY);
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
        /**
         * The remaining abstract ContentProvider methods just return neutral values.
         */
        public String getType(Uri uri) { return null; }
        public Uri insert(Uri uri, ContentValues values) { return null; }
        public int delete(Uri uri, String selection, String[] args) { return 0; }
        public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }

    @Test
    public void textScaleTransitionAnimatesScale() {
        TextView text = new TextView(app);
        TextScaleTransition transition = new TextScaleTransition();
        TransitionValues start = new TransitionValues(text);
        // The start values are captured at scale 1 and the end values at scale 2; the view is then
        // reset to 1, so the animator has a change to play.
        transition.captureStartValues(start);
        text.setScaleX(2f);
        TransitionValues end = new TransitionValues(text);
        transition.captureEndValues(end);
        text.setScaleX(1f);
        android.animation.Animator animator = transition.createAnimator(null, start, end);
        animator.start();
        animator.end();
        // Ending the animator jumps to the end value; checking Y shows the transition sets Y as
        // well, although only X was changed.
        assertEquals(2f, text.getScaleY(), 0f);
        // Identical start and end values must produce no animator.
        assertNull(transition.createAnimator(null, end, end));
    }

    @Test
    public void longPressForwardsOnlyIfFingerStays() {
        ComponentActivity activity = Robolectric.buildActivity(ComponentActivity.class).setup().get();
        View anchor = new View(activity);
        activity.setContentView(anchor);
        boolean[] ready = {true};
        // The popup stays null, and readiness is read through the array so the test can flip it
        // between events.
        LongPressTouchHandler handler = new LongPressTouchHandler(anchor) {
            public ShowableListMenu getPopup() { return null; }
            public boolean isPopupReady() { return ready[0]; }
        };
        anchor.setLongClickable(false);
        long now = SystemClock.uptimeMillis();
        handler.onTouch(anchor, MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 0, 0, 0));
        // Idling one second runs the handler's delayed long-press check while the finger is still
        // down.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(handler.longPressTriggered);

        // The second gesture follows a detach, with the popup not ready, and moves 900 px from the
        // touch point before the delay runs out; the flag must stay false.
        handler.onViewDetachedFromWindow(anchor);
        ready[0] = false;
        handler.onTouch(anchor, MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 0, 0, 0));
        handler.onTouch(anchor, MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 900, 900, 0));
        // Readiness is restored before idling, so only the finger movement can account for the
        // missing long press.
        ready[0] = true;
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertFalse(handler.longPressTriggered);
    }

    @Test
    public void hashMapCacheKeepsFirstValue() {
        HashMapCache cache = new HashMapCache();
        // put returns the previous value: null for a new key, and 1 for the repeated key, whose
        // stored value is not replaced by 2.
        assertNull(cache.put("a", 1));
        assertEquals(1, cache.put("a", 2));
        cache.put("b", 3);
        assertEquals(1, cache.get("a").value);
        // With a then b inserted, findEntry("b") must yield the entry for a, inserted just before
        // it; a key that is absent yields null.
        assertEquals("a", cache.findEntry("b").getKey());
        assertNull(cache.findEntry("c"));
        // remove returns the value it removed, 3.
        assertEquals(3, cache.remove("b"));
        assertFalse(cache.contains("b"));
    }

    @Test
    public void viewTreeOwnersAreFoundByAndroidx() {
        ComponentActivity activity = Robolectric.buildActivity(ComponentActivity.class).get();
        View view = new View(app);
        // Owners set through the app's helpers must be the ones the AndroidX getters return for
        // the same view.
        ViewTreeOwnerUtils.setViewTreeLifecycleOwner(view, activity);
        ViewTreeUtils.setSavedStateRegistryOwner(view, activity);
        assertSame(activity, ViewTreeLifecycleOwner.get(view));
        assertSame(activity, ViewTreeSavedStateRegistryOwner.get(view));
        // The wrapped lambda returns true only for this view, and onUnhandledKeyEvent must pass
        // that result through.
        assertTrue(new UnhandledKeyListener((v, event) -> v == view).onUnhandledKeyEvent(view, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_A)));
    }

    @Test
    public void notificationsEnabledFollowsSystem() {
        NotificationManager manager = app.getSystemService(NotificationManager.class);
        // Each create call must read the current system setting, so toggling it flips the result.
        shadowOf(manager).setNotificationsEnabled(false);
        assertFalse(NotificationHelper.create(app).areNotificationsEnabled());
        shadowOf(manager).setNotificationsEnabled(true);
        assertTrue(NotificationHelper.create(app).areNotificationsEnabled());
    }
}
