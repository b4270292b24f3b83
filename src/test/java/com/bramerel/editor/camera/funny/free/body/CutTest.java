/*
 * Traces on the two cut views and checks the picture written to Temp/MuscleTemp.png, using the
 * native graphics backend so the pixels are real. The face cut is checked by reading colours at
 * chosen points, and the fine cut by counting fully opaque pixels before and after.
 */
package com.bramerel.editor.camera.funny.free.body;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.view.View;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

/** Cutting out the face, and the fine cut. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CutTest extends ScreenTest {

	@Test
	public void tracingRoundTheFaceSavesTheCutAlone() throws Exception {
		// A blue 200x280 photo with a red 80x120 block at its centre.
		picture(work("Temp/Temp.jpg"), 200, 280, Color.BLUE, Color.RED, 80, 120);
		Corte_Photo screen = start(Corte_Photo.class, new Intent().putExtra("publi", false));
		assertBanner(screen);
		click(screen, "Don't show again");
		assertEquals(View.INVISIBLE, screen.findViewById(R.id.l_desp2).getVisibility());

		View crop = screen.findViewById(R.id.cropImage1);
		float x = crop.getWidth() / 2f, y = crop.getHeight() / 2f;
		// Down at the top-left corner of an 80 px square round the centre, moves to the other
		// three corners, and lifts at the bottom-left; the view closes the outline and Corte_Photo
		// saves on the lift.
		drag(crop, x - 40, y - 40, x + 40, y - 40, x + 40, y + 40, x - 40, y + 40);

		Bitmap cut = BitmapFactory.decodeFile(work("Temp/MuscleTemp.png").getPath());
		// The cut is read at crop-view coordinates: inside the square it is red, while a corner
		// and a point 20 px left of the square are transparent.
		assertEquals(Color.RED, cut.getPixel((int) x, (int) y));
		assertEquals(Color.TRANSPARENT, cut.getPixel(2, 2));
		assertEquals(Color.TRANSPARENT, cut.getPixel((int) x - 60, (int) y));
		next(screen, PrimerCorte_Photo.class);
		// The hint stays hidden on the next visit.
		screen = start(Corte_Photo.class, new Intent().putExtra("publi", false));
		assertEquals(View.INVISIBLE, screen.findViewById(R.id.l_desp2).getVisibility());
	}

	@Test
	public void fineCutAndRedoLeaveASmallerCut() throws Exception {
		CorteFino_Photo screen = startFineCut();
		// The red block is 120x120, so 14400 pixels are opaque before the fine cut.
		int before = opaque();
		click(screen, "Fine cut");
		View crop = screen.findViewById(R.id.cropImage2);
		float x = crop.getWidth() / 2f, y = crop.getHeight() / 2f;
		drag(crop, x - 20, y - 20, x + 20, y - 20, x + 20, y + 20, x - 20, y + 20);
		click(screen, "Redo");
		click(screen, "Done");

		int after = opaque();
		// After a 40 px square trace, Redo and Done, some opaque pixels remain but fewer than
		// half.
		assertTrue(after > 0 && after < before / 2);
		assertTrue(next(screen, Genero_Photo.class).getBooleanExtra("publi", false));
	}

	@Test
	public void withFineCutOffADragDrawsNoOutline() throws Exception {
		CorteFino_Photo screen = startFineCut();
		View crop = screen.findViewById(R.id.cropImage2);
		drag(crop, 20, 20, 60, 20, 60, 60);
		// (40, 20) lies on the first traced edge, where the photo's border is transparent. It only
		// turns red once Fine cut lets the drag draw its unclosed outline.
		assertEquals(Color.TRANSPARENT, shown(crop).getPixel(40, 20));
		click(screen, "Fine cut");
		drag(crop, 20, 20, 60, 20, 60, 60);
		assertEquals(Color.RED, shown(crop).getPixel(40, 20));
	}

	private CorteFino_Photo startFineCut() throws Exception {
		picture(work("Temp/MuscleTemp.png"), 320, 470, Color.TRANSPARENT, Color.RED, 120, 120);
		CorteFino_Photo screen = start(CorteFino_Photo.class, new Intent());
		assertBanner(screen);
		return screen;
	}

	private static int opaque() {
		Bitmap cut = BitmapFactory.decodeFile(work("Temp/MuscleTemp.png").getPath());
		int count = 0;
		for (int x = 0; x < cut.getWidth(); x++)
			for (int y = 0; y < cut.getHeight(); y++)
				if (Color.alpha(cut.getPixel(x, y)) == 255)
					count++;
		return count;
	}
}
