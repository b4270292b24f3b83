package com.bramerel.editor.camera.funny.free.body.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.bramerel.editor.camera.funny.free.body.CorteFino_Photo;

/**
 * The fine cut of CorteFino_Photo: drags trace only while fine cut is on, and the outline is cut
 * when the screen calls finishStroke().
 */
public class CropImage2 extends CropImage1 {

	public interface FineCropSizeListener {
		void onCropReady();
	}

	private FineCropSizeListener listener;

	public CropImage2(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setListener(FineCropSizeListener listener) {
		this.listener = listener;
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		if (listener != null)
			listener.onCropReady();
	}

	@Override
	public boolean onTouchEvent(MotionEvent e) {
		if (!((CorteFino_Photo) getContext()).fineCutOn)
			return false;
		return super.onTouchEvent(e);
	}

	@Override
	protected void onStrokeEnd() {
	}

	public void finishStroke() {
		closeOutline();
		((CorteFino_Photo) getContext()).setPhotoVisibility(View.INVISIBLE);
	}
}
