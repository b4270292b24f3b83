/*
 * Final step: shows the image from MuscleTemp2.png, enlarged on screen, over the background chosen
 * by the "escenario" extra, and saves the background frame as a JPEG under PhotoEditorFunny/Save.
 * Gallery, save and share all call saveImage only while the saved flag is false, and the flag is
 * set only after a complete write. The file name is fixed once in onCreate, so share points at the
 * same file that was saved. Home and back both return to Principal_Photo.
 */
package com.bramerel.editor.camera.funny.free.body;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.google.analytics.tracking.android.EasyTracker;
import com.bramerel.editor.camera.funny.free.body.utils.ViewSnapshot;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class FotoFinal_Photo extends Anuncios{
	
	ImageView bodyView;
	FrameLayout backgroundFrame, buttonFrame;
	Bitmap bodyBitmap, resultBitmap;
	
	ViewSnapshot capture;
	
	String gender, fileName;
	
	LinearLayout bannerLayout;
	
	/**
	 * True only after a complete write; keeps the same picture from being saved twice.
	 */
	boolean saved = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.fotofinal_photo);
		bodyView = (ImageView) findViewById(R.id.iv_cuerpos);
		backgroundFrame = (FrameLayout) findViewById(R.id.f_fondo);
		buttonFrame = (FrameLayout) findViewById(R.id.f_botonera);
		bannerLayout = (LinearLayout) findViewById(R.id.hueco_banner);
		
		showBanner(bannerLayout);
		
		// Background is applied before the body image is loaded; the file name is fixed last and
		// kept for this screen's lifetime.
		applyScenario();
		loadPhoto();
		generateFileName();
	}
	
	/**
	 * The millisecond timestamp keeps names apart, e.g. 12345 gives "PhotoEditorFunny12345.jpg".
	 */
	private void generateFileName() {
		fileName = "PhotoEditorFunny" + System.currentTimeMillis() + ".jpg";
	}
	/**
	 * Needs the starting intent's extras; any number outside 1 to 6, including a missing key read
	 * as 0, falls back to f1.
	 */
	private void applyScenario() {
		Bundle extras = getIntent().getExtras();
		int scenarioNumber = extras.getInt("escenario");
		gender = extras.getString("genero");
		switch(scenarioNumber) {
			case 1: backgroundFrame.setBackgroundResource(R.drawable.f1);
				break;
			case 2: backgroundFrame.setBackgroundResource(R.drawable.f2);
				break;
			case 3: backgroundFrame.setBackgroundResource(R.drawable.f3);
				break;
			case 4: backgroundFrame.setBackgroundResource(R.drawable.f4);
				break;	
			case 5: backgroundFrame.setBackgroundResource(R.drawable.f5);
				break;
			case 6: backgroundFrame.setBackgroundResource(R.drawable.f6);
				break;			
			default: backgroundFrame.setBackgroundResource(R.drawable.f1);
		}
	}
	private void loadPhoto() {
		bodyBitmap = BitmapFactory.decodeFile(Environment.getExternalStorageDirectory().getAbsolutePath() + "/PhotoEditorFunny/Temp/MuscleTemp2.png");
		if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.HONEYCOMB)
			bodyBitmap = Bitmap.createScaledBitmap(bodyBitmap, bodyBitmap.getWidth()/2, bodyBitmap.getHeight()/2, true);
		bodyView.setImageBitmap(bodyBitmap);
		// The body is enlarged 1.2 times on screen. The saved image is whatever the background
		// frame shows. Scaling a view needs API 11, so older versions show it at its own size.
		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) {
			bodyView.setScaleX(1.2f);
		    bodyView.setScaleY(1.2f);
		}
	}
		
	/**
	 * Saves first if needed, then opens the gallery even when the save failed.
	 */
	public void doGallery(View v) {
		if (!saved)
			saveImage();
		
		startActivity(new Intent(this, Gallery_Photo.class));
		overridePendingTransition(0,0);
		finish();
	}
	public void doSave(View v) {
		if (!saved)
			saveImage();
	}
	public void doShare(View v) {
		if (!saved)
			saveImage();
		// Nothing is shared when the picture could not be saved.
		if (!saved)
			return;
		
		// The shared URI is built from the same fileName saveImage used.
		Intent share = new Intent(Intent.ACTION_SEND);
		share.setType("image/jpg");
		share.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(Environment.getExternalStorageDirectory().getAbsolutePath() 
				+ "/PhotoEditorFunny/Save/" + fileName)));
		
		startActivity(Intent.createChooser(share, "Share"));
	}
	public void doHome(View v) {
		startActivity(new Intent(this, Principal_Photo.class));
		overridePendingTransition(0,0);
		finish();
	}
	/**
	 * Snapshots backgroundFrame and writes it as JPEG at quality 100 under Save/ with fileName.
	 */
	private void saveImage() {
		// The button bar is hidden while the snapshot is taken and shown again afterwards,
		// whatever the outcome.
		buttonFrame.setVisibility(View.INVISIBLE);
		
		capture = new ViewSnapshot(this, backgroundFrame);
		resultBitmap = capture.capture();
		
		// With storage unmounted nothing is written, saved stays false and no toast appears.
		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			
			
			File dir = new File(Environment.getExternalStorageDirectory().getAbsolutePath() +
					"/PhotoEditorFunny/Save/");
			dir.mkdirs();
			File file = new File(dir, fileName);

			try {
				FileOutputStream outputStream = new FileOutputStream(file);
				boolean written = resultBitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
				outputStream.close();
				// Set only when the whole file was written, so a later tap can try again after a
				// failed write or an unmounted card.
				saved = written;
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
			// The drawing cache is released only in the mounted branch, after the stream is
			// closed.
			backgroundFrame.destroyDrawingCache();
			backgroundFrame.setDrawingCacheEnabled(false);
		}
		buttonFrame.setVisibility(View.VISIBLE);
		// The toast appears only after a successful write.
		if (saved) {
		    CharSequence text = "Image saved in /sdcard/PhotoEditorFunny/Save";
		    int duration = Toast.LENGTH_SHORT;
		    Toast toast = Toast.makeText(this, text, duration);
		    toast.show();
		}
	}
	
	@Override
	public void onBackPressed() {
		startActivity(new Intent(this, Principal_Photo.class));
		overridePendingTransition(0,0);
		finish();
	}
	@Override
	protected void onStart() {
		super.onStart();
		EasyTracker.getInstance(this).activityStart(this);
	}
	@Override
	protected void onStop() {
		super.onStop();
		EasyTracker.getInstance(this).activityStop(this);
	}
}
