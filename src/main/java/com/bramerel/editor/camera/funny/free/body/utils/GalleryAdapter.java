/*
 * Backs a GridView with the caller's list of files, one cell per file and the position as item id.
 * getView reuses the cell it is handed or builds a 100 by 140 centre-cropped one, then decodes
 * that file at a reduced size into it.
 */
package com.bramerel.editor.camera.funny.free.body.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import java.io.File;
import java.util.ArrayList;

/**
 * One cell per saved picture. Each cell carries its position as its tag and opens the screen's
 * context menu on a long press.
 */
public class GalleryAdapter extends BaseAdapter {
	private Context context;
	private ArrayList<File> files;

	public GalleryAdapter(Context context, ArrayList<File> files) {
		this.context = context;
		this.files = files;
	}

	@Override
	public int getCount() {
		return files.size();
	}

	@Override
	public Object getItem(int position) {
		return files.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ImageView cell = (ImageView) convertView;
		// Only a cell built here is registered for the context menu, and registering needs the
		// context to be an Activity; a recycled cell was registered when it was built.
		if (cell == null) {
			cell = new ImageView(context);
			cell.setLayoutParams(new GridView.LayoutParams(100, 140));
			cell.setScaleType(ImageView.ScaleType.CENTER_CROP);
			((Activity) context).registerForContextMenu(cell);
		}
		BitmapFactory.Options small = new BitmapFactory.Options();
		// A sample size of 4 decodes a quarter of each side, so a 400x560 picture arrives as
		// 100x140, a sixteenth of the pixels.
		small.inSampleSize = 4;
		cell.setImageBitmap(BitmapFactory.decodeFile(files.get(position).getPath(), small));
		// The tag is set on every bind because a recycled cell still carries the position it last
		// showed.
		cell.setTag(position);
		return cell;
	}
}
