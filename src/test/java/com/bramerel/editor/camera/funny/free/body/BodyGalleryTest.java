/*
 * Drives the body screen with the native graphics backend so drawn and saved pixels are real.
 * Frames are checked by comparing a drawn pixel with the frame resource, the cut is dragged and
 * saved, and the gallery's context menu views, shares and deletes a saved file.
 */
package com.bramerel.editor.camera.funny.free.body;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.GridView;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;

/** The cut on a body, and the gallery of saved pictures. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BodyGalleryTest extends ScreenTest {

	@Test
	public void menGetTheirFramesAndTheDraggedCutIsSaved() throws Exception {
		Cuerpo_Photo body = startBody("Men");
		// Five frames, and Next after the fifth wraps back to chico1.
		assertEquals(5, ((ViewPager) body.findViewById(R.id.pager)).getAdapter().getCount());
		assertFrame(body, R.drawable.chico1);
		for (int frame : new int[] { R.drawable.chico2, R.drawable.chico3, R.drawable.chico4,
				R.drawable.chico5, R.drawable.chico1 }) {
			click(body, "Next");
			assertFrame(body, frame);
		}

		View save = body.findViewById(R.id.f_save);
		// y lies 40 px below where a square cut, placed by OverlayView at half the width, first
		// ends, so it is not green yet; the 100 px drag down brings the cut over it.
		int x = save.getWidth() / 2, y = save.getWidth() / 2 + 40;
		assertFalse(shown(save).getPixel(x, y) == Color.GREEN);
		View cut = ((android.view.ViewGroup) body.findViewById(R.id.f_cabeza)).getChildAt(1);
		drag(cut, x, 20, x, 120);
		click(body, "Done");
		// startBody wrote an all-green cut, so the saved picture shows green where the dragged cut
		// now lies.
		Bitmap saved = BitmapFactory.decodeFile(work("Temp/MuscleTemp2.png").getPath());
		assertEquals(Color.GREEN, saved.getPixel(x, y));
		// The gender label reaches the next screen in lower case.
		assertEquals("men", next(body, Escenario_Photo.class).getStringExtra("genero"));
	}

	@Test
	public void womenGetTheirFramesAndWithNoCardDoneStays() throws Exception {
		Cuerpo_Photo body = startBody("Women");
		assertFrame(body, R.drawable.chica1);
		// Previous from the first frame wraps to the last.
		click(body, "Previous");
		assertFrame(body, R.drawable.chica5);

		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
		click(body, "Done");
		assertNull(shadowOf(body).getNextStartedActivity());
		assertFalse(body.isFinishing());
	}

	@Test
	public void galleryListsTheSavedFilesToViewShareAndDelete() throws Exception {
		// Three pictures and a folder are written; the grid lists only the three, so folders are
		// left out.
		for (int i = 1; i <= 3; i++)
			picture(work("Save/PhotoEditorFunny" + i + ".jpg"), 50, 70, Color.GRAY, Color.RED, 10, 10);
		work("Save/folder").mkdirs();
		Gallery_Photo gallery = start(Gallery_Photo.class, new Intent());
		assertBanner(gallery);
		GridView grid = (GridView) gallery.findViewById(R.id.gvGaleria);
		assertEquals(3, grid.getChildCount());
		File second = (File) grid.getAdapter().getItem(1);

		// Menu items by position: 0 views, 1 shares through a chooser whose EXTRA_INTENT holds the
		// send intent, and 2 asks before deleting.
		choose(grid.getChildAt(1), 0);
		Intent view = shadowOf(gallery).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals(Uri.fromFile(second), view.getData());

		choose(grid.getChildAt(1), 1);
		Intent share = shadowOf(gallery).getNextStartedActivity()
				.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, share.getAction());
		assertEquals(Uri.fromFile(second), share.getParcelableExtra(Intent.EXTRA_STREAM));

		choose(grid.getChildAt(1), 2);
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE)
				.performClick();
		idle();
		assertFalse(second.exists());
		// The grid rebinds without the deleted file.
		assertEquals(2, grid.getChildCount());
	}

	private Cuerpo_Photo startBody(String gender) throws Exception {
		// An all-green 100x100 cut makes its pixels easy to find in the saved picture.
		picture(work("Temp/MuscleTemp.png"), 100, 100, Color.GREEN, Color.GREEN, 0, 0);
		Genero_Photo genero = start(Genero_Photo.class, new Intent().putExtra("publi", false));
		assertBanner(genero);
		click(genero, gender);
		Cuerpo_Photo body = start(Cuerpo_Photo.class, next(genero, Cuerpo_Photo.class));
		assertBanner(body);
		return body;
	}

	/** The page in view shows this frame, once Picasso has delivered it. */
	private static void assertFrame(Cuerpo_Photo body, int frame) throws Exception {
		View save = body.findViewById(R.id.f_save);
		int expected = BitmapFactory.decodeResource(body.getResources(), frame).getPixel(0, 0);
		// Picasso loads off the main thread, so this waits up to 20 rounds of a 20 ms sleep and an
		// idle. The probe is 20 px above the bottom centre of f_save, compared with the resource's
		// top-left pixel.
		for (int i = 0; i < 20 && shown(save).getPixel(save.getWidth() / 2,
				save.getHeight() - 20) != expected; i++) {
			Thread.sleep(20);
			idle();
		}
		assertEquals(expected, shown(save).getPixel(save.getWidth() / 2, save.getHeight() - 20));
	}

	/** A long press on the cell, then the item of its context menu. */
	private static void choose(View cell, int item) {
		cell.performLongClick();
		// The long press opens the context menu that GalleryAdapter registered, which is then the
		// latest AlertDialog.
		idle();
		((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, item, 0);
		idle();
	}
}
