/*
 * Base of the Robolectric screen tests. Each test starts from a fresh AdManager, default Aviso
 * settings and mounted storage, then drives screens with start, click, drag and next, running the
 * main looper after each step. Pictures are written under the working folder on external storage
 * and read back pixel by pixel, or through shown.
 */
package com.bramerel.editor.camera.funny.free.body;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Environment;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;

/** Helpers shared by the screens' tests: storage mounted, ads reset, clicks by word. */
@RunWith(RobolectricTestRunner.class)
public abstract class ScreenTest {

	@Before
	public void resetAppState() throws Exception {
		// Clearing the private singleton makes getInstance build a new AdManager, so one test's
		// loaded or failed ad cannot reach the next; the Aviso statics and storage state are reset
		// for the same reason.
		Field instance = AdManager.class.getDeclaredField("instance");
		instance.setAccessible(true);
		instance.set(null, null);
		Aviso.adProviders = new String[] { "admob", "stars" };
		Aviso.bannerSettings = new String[] { "admob" };
		Aviso.adCounter = 0;
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
	}

	static <T extends Activity> T start(Class<T> screen, Intent intent) {
		// setup() takes the activity through create, start, resume and becoming visible; idle then
		// runs what it posted.
		T activity = Robolectric.buildActivity(screen, intent).setup().get();
		idle();
		return activity;
	}

	/** Starts the main screen and waits until its loading dialog has closed. */
	static Principal_Photo startMain() throws InterruptedException {
		Principal_Photo main = start(Principal_Photo.class, null);
		// Polls up to 200 times with 50 ms sleeps, about 10 seconds, idling the looper each time,
		// and fails if the dialog is still up.
		for (int i = 0; i < 200 && main.loadingDialog.isShowing(); i++) {
			Thread.sleep(50);
			idle();
		}
		assertTrue(!main.loadingDialog.isShowing());
		return main;
	}

	static void idle() {
		// Advances the paused main looper's clock by 250 ms, running every task due in that time.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
	}

	/** Clicks the control that shows this word, as a person would. */
	static void click(Activity activity, String word) {
		ArrayList<View> found = new ArrayList<View>();
		// The search matches any text that contains the word, ignoring case, so the exact
		// comparison below picks the control whose whole text is the word. The walk up then
		// reaches the clickable parent of a plain label.
		activity.getWindow().getDecorView().findViewsWithText(found, word,
				View.FIND_VIEWS_WITH_TEXT);
		for (View v : found)
			if (((TextView) v).getText().toString().equals(word)) {
				while (!v.isClickable())
					v = (View) v.getParent();
				v.performClick();
				idle();
				return;
			}
		throw new AssertionError("no control " + word);
	}

	/** The screen the activity started, checked by class. */
	static Intent next(Activity activity, Class<?> screen) {
		// Each call takes the next start off the shadow's queue, so successive calls check
		// successive screens.
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(screen.getName(), intent.getComponent().getClassName());
		return intent;
	}

	static void assertBanner(Activity activity) {
		LinearLayout slot = (LinearLayout) activity.findViewById(R.id.hueco_banner);
		assertTrue(slot.getChildAt(0) instanceof AdView);
	}

	/** A one-finger drag through the points, lifted at the last one. */
	static void drag(View view, float... xy) {
		// Down at the first pair, a move at each later pair, and up again at the last: drag(v, 20,
		// 20, 60, 20, 60, 60) moves to (60,20) and (60,60) and lifts at (60,60).
		view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, xy[0], xy[1], 0));
		for (int i = 2; i < xy.length; i += 2)
			view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, xy[i], xy[i + 1], 0));
		int last = xy.length - 2;
		view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, xy[last], xy[last + 1], 0));
	}

	static File work(String name) {
		return new File(Environment.getExternalStorageDirectory(), "PhotoEditorFunny/" + name);
	}

	/** Writes a picture of one colour with a centred block of another. */
	static void picture(File file, int w, int h, int border, int block, int blockW, int blockH)
			throws Exception {
		Bitmap b = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		b.eraseColor(border);
		Canvas c = new Canvas(b);
		// Integer halves centre the block: 200x280 with an 80x120 block clips to (60, 80, 140,
		// 200).
		c.clipRect((w - blockW) / 2, (h - blockH) / 2, (w + blockW) / 2, (h + blockH) / 2);
		c.drawColor(block);
		file.getParentFile().mkdirs();
		FileOutputStream out = new FileOutputStream(file);
		b.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
	}

	/** What the view shows, drawn into a new bitmap. */
	static Bitmap shown(View view) {
		// The view must be laid out, since a zero width or height cannot make a bitmap.
		Bitmap b = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
		view.draw(new Canvas(b));
		return b;
	}
}
