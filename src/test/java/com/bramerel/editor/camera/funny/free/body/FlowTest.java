/*
 * Starts each screen of the photo flow on its own, drives its controls and checks which screen it
 * starts next. It also checks the extras passed on, such as publi, genero and escenario, and the
 * files written under the working folder.
 */
package com.bramerel.editor.camera.funny.free.body;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.ImageView;

import eu.janmuller.android.simplecropimage.CropImage;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileInputStream;

/** Each step of the photo flow, from the screen before it. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FlowTest extends ScreenTest {

	@Test
	public void aPhotoFromTheGalleryIsCroppedAndOpensTheCut() throws Exception {
		Principal_Photo main = startMain();
		click(main, "Start");
		click(main, "From gallery");
		Intent pick = shadowOf(main).getNextStartedActivity();
		assertEquals(Intent.ACTION_PICK, pick.getAction());
		assertEquals("image/*", pick.getType());

		File photo = new File(main.getCacheDir(), "photo.png");
		picture(photo, 600, 600, Color.BLUE, Color.RED, 100, 100);
		// The content resolver shadow serves the picked URI from the written file, as a gallery
		// app would.
		Uri uri = Uri.parse("content://media/external/images/media/7");
		shadowOf(main.getContentResolver()).registerInputStream(uri, new FileInputStream(photo));
		shadowOf(main).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(uri));
		Intent crop = next(main, CropImage.class);
		// The picked photo is copied to Temp/Temp.jpg and handed to the cropper by path with a 5:7
		// aspect.
		assertEquals(work("Temp/Temp.jpg").getPath(), crop.getStringExtra("image-path"));
		assertEquals(5, crop.getIntExtra("aspectX", 0));
		assertEquals(7, crop.getIntExtra("aspectY", 0));

		shadowOf(main).receiveResult(crop, Activity.RESULT_OK, new Intent());
		// An OK result carrying an empty intent, not the cropper's own, opens nothing and leaves
		// the main screen open.
		assertNull(shadowOf(main).getNextStartedActivity());
		assertFalse(main.isFinishing());

		// Running the real cropper on that intent makes it write Temp.jpg and finish with
		// RESULT_OK.
		CropImage cropScreen = start(CropImage.class, crop);
		assertEquals(Activity.RESULT_OK, shadowOf(cropScreen).getResultCode());
		Bitmap temp = BitmapFactory.decodeFile(work("Temp/Temp.jpg").getPath());
		// The full 600 px height at 5:7 gives 600 * 5 / 7 = 428.57, so the picture is 428 px wide.
		assertEquals(428, temp.getWidth());
		assertEquals(600, temp.getHeight());
		shadowOf(main).receiveResult(crop, Activity.RESULT_OK, shadowOf(cropScreen).getResultIntent());
		// A default of false that reads as true shows the extra is present and true; the preview
		// test's Cancel and back checks use a default of true the other way round.
		assertTrue(next(main, Corte_Photo.class).getBooleanExtra("publi", false));
	}

	@Test
	public void aPhotoFromTheCameraIsCroppedAndNeedsTheCard() throws Exception {
		Principal_Photo main = startMain();
		click(main, "Start");
		click(main, "From camera");
		Intent capture = shadowOf(main).getNextStartedActivity();
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
		// The camera writes straight to Temp.jpg, so a null result intent is enough to go on to
		// the cropper.
		assertEquals(Uri.fromFile(work("Temp/Temp.jpg")),
				capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT));
		shadowOf(main).receiveResult(capture, Activity.RESULT_OK, null);
		next(main, CropImage.class);

		// Without a card, the camera is not started.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
		main = startMain();
		click(main, "Start");
		click(main, "From camera");
		assertNull(shadowOf(main).getNextStartedActivity());
	}

	@Test
	public void firstCutPreviewLeadsOnAndBack() throws Exception {
		picture(work("Temp/MuscleTemp.png"), 50, 50, Color.RED, Color.RED, 0, 0);
		PrimerCorte_Photo preview = start(PrimerCorte_Photo.class, new Intent());
		assertBanner(preview);
		assertNotNull(((ImageView) preview.findViewById(R.id.iv_corte)).getDrawable());
		click(preview, "Fine cut");
		next(preview, CorteFino_Photo.class);

		preview = start(PrimerCorte_Photo.class, new Intent());
		click(preview, "Done");
		assertTrue(next(preview, Genero_Photo.class).getBooleanExtra("publi", false));
		preview = start(PrimerCorte_Photo.class, new Intent());
		click(preview, "Cancel");
		assertFalse(next(preview, Corte_Photo.class).getBooleanExtra("publi", true));
		preview = start(PrimerCorte_Photo.class, new Intent());
		preview.onBackPressed();
		assertFalse(next(preview, Corte_Photo.class).getBooleanExtra("publi", true));
	}

	@Test
	public void genderBackReturnsToTheFirstCut() {
		Genero_Photo genero = start(Genero_Photo.class, new Intent().putExtra("publi", false));
		genero.onBackPressed();
		next(genero, PrimerCorte_Photo.class);
	}

	@Test
	public void eachBackgroundOpensTheFinalPicture() {
		Intent in = new Intent().putExtra("genero", "women");
		// A fresh screen is used for each background, since each click has already started the
		// next screen.
		for (int i = 1; i <= 6; i++) {
			Escenario_Photo scene = start(Escenario_Photo.class, in);
			click(scene, "Background " + i);
			Intent out = next(scene, FotoFinal_Photo.class);
			assertEquals(i, out.getIntExtra("escenario", 0));
			assertEquals("women", out.getStringExtra("genero"));
		}
		Escenario_Photo scene = start(Escenario_Photo.class, in);
		scene.onBackPressed();
		assertEquals("women", next(scene, Cuerpo_Photo.class).getStringExtra("genero"));
	}

	@Test
	public void theFinalPictureIsSavedOnceSharedAndLeadsOn() throws Exception {
		picture(work("Temp/MuscleTemp2.png"), 50, 70, Color.TRANSPARENT, Color.GREEN, 20, 20);
		Intent in = new Intent().putExtra("escenario", 3).putExtra("genero", "men");
		FotoFinal_Photo last = start(FotoFinal_Photo.class, in);
		assertBanner(last);
		// A failed write is not shown as saved, shares nothing and can be tried again.
		File blocked = work("Save/" + last.fileName);
		blocked.mkdirs();
		click(last, "Save");
		click(last, "Share");
		assertNull(ShadowToast.getLatestToast());
		assertNull(shadowOf(last).getNextStartedActivity());
		// The delete succeeds only because nothing was written into the directory.
		assertTrue(blocked.delete());
		click(last, "Save");
		File[] saved = work("Save").listFiles();
		assertEquals(1, saved.length);
		assertTrue(saved[0].getName().matches("PhotoEditorFunny\\d+\\.jpg"));
		Bitmap picture = BitmapFactory.decodeFile(saved[0].getPath());
		int background = BitmapFactory.decodeResource(last.getResources(), R.drawable.f3).getPixel(0, 0);
		// The cut's border is transparent, so the saved corner shows background 3's own top-left
		// pixel.
		assertEquals(background, picture.getPixel(2, 2));
		assertEquals("Image saved in /sdcard/PhotoEditorFunny/Save", ShadowToast.getTextOfLatestToast());
		// A picture is saved once: a second Save adds no file.
		click(last, "Save");
		assertEquals(1, work("Save").listFiles().length);

		click(last, "Share");
		// The share goes through a chooser, whose EXTRA_INTENT carries the send intent with the
		// saved file.
		Intent share = shadowOf(last).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, share.getAction());
		assertEquals(Uri.fromFile(saved[0]), share.getParcelableExtra(Intent.EXTRA_STREAM));
		click(last, "Gallery");
		next(last, Gallery_Photo.class);

		// Home and back both lead to the main screen.
		last = start(FotoFinal_Photo.class, in);
		click(last, "Home");
		next(last, Principal_Photo.class);
		last = start(FotoFinal_Photo.class, in);
		last.onBackPressed();
		next(last, Principal_Photo.class);
	}
}
