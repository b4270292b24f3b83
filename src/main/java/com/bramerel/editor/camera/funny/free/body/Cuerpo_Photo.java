/*
 * Body step: lays the cut-out image from MuscleTemp.png as an overlay above a swipe-locked pager
 * of five body drawings, chosen by the "genero" extra, and saves the combined frame as
 * MuscleTemp2.png for FotoFinal_Photo. onCreate picks the drawing set, loads the bitmap, attaches
 * the pager and then the overlay, so bodyBitmap is loaded before addOverlay uses it. Because touch
 * paging is swallowed, the arrow buttons are the only way to change pages. The gender string is
 * carried forward to Escenario_Photo.
 */
package com.bramerel.editor.camera.funny.free.body;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.squareup.picasso.Picasso;
import com.google.analytics.tracking.android.EasyTracker;
import com.bramerel.editor.camera.funny.free.body.utils.OverlayView;
import com.bramerel.editor.camera.funny.free.body.utils.ViewSnapshot;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class Cuerpo_Photo extends Anuncios {

	private ViewPager pager;
	/**
	 * Five drawable ids, one per pager page; its size has to match getCount().
	 */
	private int[] frameRes = new int[5];
	private FramePagerAdapter adapter;
	FrameLayout headFrame, saveFrame;
	Bitmap bodyBitmap, resultBitmap;
	ViewSnapshot capture;
	/**
	 * Read from the "genero" extra and passed on unchanged to Escenario_Photo.
	 */
	String gender;
	
	LinearLayout bannerLayout;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.cuerpo_photo);
		headFrame = (FrameLayout) findViewById(R.id.f_cabeza);
		saveFrame = (FrameLayout) findViewById(R.id.f_save);
		bannerLayout = (LinearLayout) findViewById(R.id.hueco_banner);
		
		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			gender = extras.getString("genero");
		}
		
		// Only the exact string "men" picks the chico set; any other value picks the chica set.
		if (gender.equals("men")) {
			frameRes[0] = R.drawable.chico1;
			frameRes[1] = R.drawable.chico2;
			frameRes[2] = R.drawable.chico3;
			frameRes[3] = R.drawable.chico4;
			frameRes[4] = R.drawable.chico5;			
		}
		else {
			frameRes[0] = R.drawable.chica1;
			frameRes[1] = R.drawable.chica2;
			frameRes[2] = R.drawable.chica3;
			frameRes[3] = R.drawable.chica4;
			frameRes[4] = R.drawable.chica5;
		}
		
		loadPhoto();
		
		adapter = new FramePagerAdapter();
		pager = (ViewPager) findViewById(R.id.pager);
		pager.setAdapter(adapter);
		// Swallow touches so pages change only through the arrow buttons
		pager.setOnTouchListener(new View.OnTouchListener() { 
			public boolean onTouch(View v, MotionEvent event) { 
				return true; 
			} 
		});
		
		addOverlay();
		showBanner(bannerLayout);
	}	
	/**
	 * Adds an OverlayView built from bodyBitmap to headFrame, filling the frame and anchored to
	 * its top.
	 */
	private void addOverlay() {
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		params.gravity = Gravity.TOP;
		OverlayView customOverlayView = new OverlayView(this, bodyBitmap, "f");
		headFrame.addView(customOverlayView, params);		
	}
	/**
	 * Below API 11 the bitmap is halved in each side, e.g. 600x800 becomes 300x400.
	 */
	private void loadPhoto() {
		bodyBitmap = BitmapFactory.decodeFile(Environment.getExternalStorageDirectory().getAbsolutePath() + "/PhotoEditorFunny/Temp/MuscleTemp.png");
		if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.HONEYCOMB)
			bodyBitmap = Bitmap.createScaledBitmap(bodyBitmap, bodyBitmap.getWidth()/2, bodyBitmap.getHeight()/2, true);
	}
	
	/**
	 * Pages are built on demand and removed when the pager drops them; each page view is also its
	 * own key object.
	 */
	private class FramePagerAdapter extends PagerAdapter {		
		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			// The fram_photo layout's root is cast to ImageView, so it has to be one.
			View view = LayoutInflater.from(Cuerpo_Photo.this).inflate(R.layout.fram_photo, null);
			// Picasso loads the drawable id for this position into the page.
			Picasso.with(Cuerpo_Photo.this).load(frameRes[position]).into((ImageView) view);			
			container.addView(view,0);
			
			return view;
		}
		@Override
		public int getCount() {
			// Fixed at five, the size of frameRes.
			return 5;
		}
		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view==object;
		}		
		@Override
		public void destroyItem(View collection, int position, Object view) {
			((ViewPager) collection).removeView((View) view);
		}
	}	
	
	/**
	 * Moves one page left when not already on the first page.
	 */
	public void doIzq(View v) {
		if (pager.getCurrentItem()!=0)
			pager.setCurrentItem(pager.getCurrentItem()-1);
		else
			pager.setCurrentItem(adapter.getCount());
	}
	/**
	 * Moves one page right; from the last page (index 4) it wraps to index 0.
	 */
	public void doDer(View v) {
		if (pager.getCurrentItem()!=adapter.getCount()-1)
			pager.setCurrentItem(pager.getCurrentItem()+1);
		else
			pager.setCurrentItem(0);
	}
	
	/**
	 * Snapshots saveFrame and writes it as PNG to MuscleTemp2.png, the file FotoFinal_Photo loads.
	 */
	public void doDone(View v) {
		capture = new ViewSnapshot(this, saveFrame);
		resultBitmap = capture.capture();	

		// Escenario_Photo opens only inside this branch, so without mounted storage the tap leaves
		// the user here; a failed write is logged and the flow still moves on.
		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {						
			File dir = new File(Environment.getExternalStorageDirectory().getAbsolutePath() +
					"/PhotoEditorFunny/Temp/");
			dir.mkdirs();
			File file = new File(dir, "MuscleTemp2.png");

			try {
				FileOutputStream outputStream = new FileOutputStream(file);
				resultBitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream);
				outputStream.close();
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
			saveFrame.destroyDrawingCache();
			saveFrame.setDrawingCacheEnabled(false);
			
			Intent intent = new Intent(this, Escenario_Photo.class);
			intent.putExtra("genero", gender);
			startActivity(intent);
			finish();
		}

	}
	
	/**
	 * Back goes to Genero_Photo with "publi" false, unlike the true sent when CorteFino_Photo
	 * moves forward to it.
	 */
	@Override
	public void onBackPressed() {
		Intent intent = new Intent(this, Genero_Photo.class);
		intent.putExtra("publi", false);
		startActivity(intent);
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
