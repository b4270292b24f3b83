/*
 * Stand-in for the crop screen library (not served by any registry here). It cuts the largest
 * centred region of aspectX:aspectY out of the image at image-path, writes it back to that path
 * and returns it as image-path; an image it can't read or write cancels.
 */
package eu.janmuller.android.simplecropimage;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;

import java.io.FileOutputStream;
import java.io.IOException;

public class CropImage extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent in = getIntent();
		String path = in.getStringExtra("image-path");
		int aspectX = in.getIntExtra("aspectX", 1), aspectY = in.getIntExtra("aspectY", 1);
		Bitmap image = path == null ? null : BitmapFactory.decodeFile(path);
		setResult(RESULT_CANCELED);
		if (image != null) {
			int w = image.getWidth(), h = w * aspectY / aspectX;
			if (h > image.getHeight()) {
				h = image.getHeight();
				w = h * aspectX / aspectY;
			}
			Bitmap crop = Bitmap.createBitmap(image, (image.getWidth() - w) / 2,
					(image.getHeight() - h) / 2, w, h);
			try {
				FileOutputStream out = new FileOutputStream(path);
				crop.compress(Bitmap.CompressFormat.JPEG, 90, out);
				out.close();
				setResult(RESULT_OK, new Intent().putExtra("image-path", path));
			} catch (IOException e) {
			}
		}
		finish();
	}
}
