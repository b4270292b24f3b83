package com.bramerel.editor.camera.funny.free.body.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;

/**
 * Captures what a view shows. The caller destroys the drawing cache afterwards.
 */
public class ViewSnapshot {
	private View view;

	public ViewSnapshot(Context context, View view) {
		this.view = view;
	}

	public Bitmap capture() {
		view.setDrawingCacheEnabled(true);
		view.buildDrawingCache();
		return Bitmap.createBitmap(view.getDrawingCache());
	}
}
