// Stand-in for the phone itself (device stand-in, not rebuilt): starts an Activity under
// Robolectric, gives libGDX the stand-in GL in place of the GPU's surface, and drives frames,
// taps and the Back key the way the GL thread and the touch screen would.
package com.solnefen.device;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.android.AndroidGraphics;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.lang.reflect.Method;
import java.time.Duration;

import javax.microedition.khronos.opengles.GL10;

public final class Phone<A extends Activity> {
    public static final int WIDTH = 480, HEIGHT = 800;

    public final A activity;
    public final GL10 gl = StandInGL.create();
    private final AndroidGraphics graphics;

    private Phone(Class<A> activityClass) {
        // Any media file "plays" for an hour: Robolectric's looping MediaPlayer doubles its
        // queued events each time a short track wraps, which slows frames to a crawl.
        ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(3_600_000, 0));
        activity = Robolectric.buildActivity(activityClass).setup().get();
        graphics = (AndroidGraphics) Gdx.graphics;
        try {
            Method setupGL = AndroidGraphics.class.getDeclaredMethod("setupGL", GL10.class);
            setupGL.setAccessible(true);
            setupGL.invoke(graphics, gl);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("AndroidGraphics.setupGL", e);
        }
        graphics.onSurfaceChanged(gl, WIDTH, HEIGHT); // first call runs the listener's create()
        idle();
    }

    /** Starts the activity and its libGDX application on a 480x800 stand-in screen. */
    public static <A extends Activity> Phone<A> start(Class<A> activityClass) {
        return new Phone<>(activityClass);
    }

    /** One frame, 1/60 s after the last one: queued input, posted runnables, then render(). */
    public Phone<A> frame() {
        ShadowLooper.shadowMainLooper().idleFor(Duration.ofMillis(1000 / 60));
        graphics.onDrawFrame(gl);
        idle();
        return this;
    }

    public Phone<A> frames(int n) {
        for (int i = 0; i < n; i++) frame();
        return this;
    }

    /** Finger down and up at screen pixel (x, y), y down from the top; the next frame delivers both. */
    public Phone<A> tap(float x, float y) {
        touch(MotionEvent.ACTION_DOWN, x, y);
        return touch(MotionEvent.ACTION_UP, x, y);
    }

    /** One touch event (MotionEvent.ACTION_DOWN, ACTION_MOVE or ACTION_UP) at screen pixel (x, y). */
    public Phone<A> touch(int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        MotionEvent e = MotionEvent.obtain(now, now, action, x, y, 0);
        view().dispatchTouchEvent(e);
        e.recycle();
        return this;
    }

    public Phone<A> back() {
        activity.onBackPressed();
        idle();
        return this;
    }

    public View view() {
        return graphics.getView();
    }

    private static void idle() {
        ShadowLooper.shadowMainLooper().idle();
    }
}
