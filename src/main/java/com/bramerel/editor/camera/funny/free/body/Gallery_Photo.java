/*
 * Shows the files saved in the PhotoEditorFunny/Save folder on external storage in a grid and lets
 * the user view, share or delete one through a context menu. onCreate builds photoFiles once from
 * the folder listing and hands that same list to GalleryAdapter, so removals made in confirmDelete
 * appear after notifyDataSetChanged. onCreateContextMenu records the pressed item's index in
 * selectedPosition, and the three menu actions then read it. Back returns to Principal_Photo, and
 * analytics tracking starts and stops with the activity.
 */
package com.bramerel.editor.camera.funny.free.body;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.ContextMenu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.GridView;
import android.widget.LinearLayout;

import com.google.analytics.tracking.android.EasyTracker;
import com.bramerel.editor.camera.funny.free.body.utils.GalleryAdapter;

import java.io.File;
import java.util.ArrayList;

public class Gallery_Photo extends Anuncios {

	private GridView galleryGrid = null;
	private GalleryAdapter imageAdapter;
	private ArrayList<File> photoFiles;
	private String folderPath;
	private int selectedPosition;
	LinearLayout bannerSlot;
	/**
	 * Read from the "holo" extra in onCreate; it is 0 when the extra is absent.
	 */
	int startIndex;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.galeria_photo);
		galleryGrid = (GridView) findViewById(R.id.gvGaleria);
		bannerSlot = (LinearLayout) findViewById(R.id.hueco_banner);
		showBanner(bannerSlot);
		showInterstitial(this);
		folderPath = Environment.getExternalStorageDirectory()
				.getAbsolutePath() + "/PhotoEditorFunny/Save/";
		File folder = new File(folderPath);
		File[] files = folder.listFiles();
		photoFiles = new ArrayList<File>();
		// listFiles() returns null when the folder is missing or storage is unavailable
		if (files != null) {
			for (int i = 0; i < files.length; i++) {
				try {
					// Only regular files are kept, so subfolders are left out; an entry whose
					// check throws is skipped.
					if (files[i].isFile()) {
						photoFiles.add(files[i]);
					}
				} catch (Exception e) {

				}
			}
		}
		imageAdapter = new GalleryAdapter(this, photoFiles);
		galleryGrid.setAdapter(imageAdapter);
		startIndex = getIntent().getIntExtra("holo", 0);

	}

	@Override
	public void onCreateContextMenu(ContextMenu menu, View v,
			ContextMenu.ContextMenuInfo menuInfo) {
		menu.setHeaderTitle("Choose Action");
		MenuInflater menuInflater = getMenuInflater();
		menuInflater.inflate(R.menu.menu, menu);
		// The pressed view's tag must be an Integer index into photoFiles, or this cast fails; the
		// index is kept for whichever menu action follows.
		selectedPosition = (Integer) v.getTag();
		super.onCreateContextMenu(menu, v, menuInfo);
	}

	@Override
	public boolean onContextItemSelected(MenuItem item) {
		// The three handled items return true to consume the event; any other id goes to the
		// superclass.
		switch (item.getItemId()) {
		case R.id.opc1: {
			viewPhoto();
			break;
		}
		case R.id.opc2: {
			doShare();
			break;
		}
    	case R.id.opc4: {
    		confirmDelete();
    		break;
		}
		default: {
			return super.onContextItemSelected(item);
		}
		}
		return true;
	}

	private void doShare() {
		Intent myIntent = new Intent(Intent.ACTION_SEND);
		// Sends a file: URI for the selected file as EXTRA_STREAM, with a wildcard image type,
		// through a chooser titled "Send...".
		Uri uri = Uri.fromFile(photoFiles.get(selectedPosition));
		myIntent.putExtra(Intent.EXTRA_STREAM, uri);
		myIntent.setType("image/*");
		startActivity(Intent.createChooser(myIntent, "Send..."));
	}

	/**
	 * Opens the selected file in any app that handles ACTION_VIEW for images.
	 */
	private void viewPhoto() {
		Intent intent = new Intent();
		intent.setAction(android.content.Intent.ACTION_VIEW);
		File file = photoFiles.get(selectedPosition);
		intent.setDataAndType(Uri.fromFile(file), "image/*");
		startActivity(intent);
	}
	
	public void confirmDelete() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("Remove...");
		builder.setMessage("Do you want remove this file?");
		builder.setPositiveButton(android.R.string.ok,
				new DialogInterface.OnClickListener() {

					public void onClick(DialogInterface dialog, int i) {
						// The file is deleted before the list entry is removed because both use
						// the same index; e.g. with [a, b, c] and selectedPosition 1, b is deleted
						// on disk, the list becomes [a, c] and the grid refreshes.
						photoFiles.get(selectedPosition).delete();
						photoFiles.remove(selectedPosition);
						imageAdapter.notifyDataSetChanged();
					}
				});

		builder.setNegativeButton(android.R.string.cancel,
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});
		builder.show();
	}

	/**
	 * Lets other code set the index that the menu actions use, in place of the tag read in
	 * onCreateContextMenu.
	 */
	public void setSelectedPosition(int selectedPosition) {
		this.selectedPosition = selectedPosition;
	}
	
    @Override
    public void onBackPressed() {
    	// Starts the main screen anew with no transition animation and finishes this one, in place
    	// of the default back behaviour.
    	Intent i = new Intent(this,Principal_Photo.class);
    	startActivity(i);
    	overridePendingTransition(0, 0);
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
