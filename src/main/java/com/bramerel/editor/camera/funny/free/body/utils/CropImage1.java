package com.bramerel.editor.camera.funny.free.body.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.bramerel.editor.camera.funny.free.body.Corte_Photo;

/**
 * Lies over the photo of Corte_Photo and draws it the same way (fit centre). A one-finger drag
 * traces an outline; lifting the finger closes it and keeps only the image inside.
 */
public class CropImage1 extends View {

	public interface CropSizeListener {
		void onCropReady();
	}

	private CropSizeListener listener;
	private Bitmap image;
	private RectF frame = new RectF();
	private Path outline = new Path();
	private boolean closed;
	private Paint stroke = new Paint(Paint.ANTI_ALIAS_FLAG);

	public CropImage1(Context context, AttributeSet attrs) {
		super(context, attrs);
		stroke.setStyle(Paint.Style.STROKE);
		stroke.setColor(Color.RED);
		stroke.setStrokeWidth(4);
	}

	public void setListener(CropSizeListener listener) {
		this.listener = listener;
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		if (listener != null)
			listener.onCropReady();
	}

	public void setImage(Bitmap image) {
		this.image = image;
		float scale = Math.min((float) getWidth() / image.getWidth(),
				(float) getHeight() / image.getHeight());
		float w = image.getWidth() * scale, h = image.getHeight() * scale;
		frame.set((getWidth() - w) / 2, (getHeight() - h) / 2, (getWidth() + w) / 2,
				(getHeight() + h) / 2);
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (image == null)
			return;
		canvas.save();
		if (closed)
			canvas.clipPath(outline);
		canvas.drawBitmap(image, null, frame, null);
		canvas.restore();
		if (!closed)
			canvas.drawPath(outline, stroke);
	}

	@Override
	public boolean onTouchEvent(MotionEvent e) {
		if (e.getPointerCount() > 1)
			return true;
		switch (e.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			outline.reset();
			closed = false;
			outline.moveTo(e.getX(), e.getY());
			break;
		case MotionEvent.ACTION_MOVE:
			outline.lineTo(e.getX(), e.getY());
			break;
		case MotionEvent.ACTION_UP:
			outline.lineTo(e.getX(), e.getY());
			onStrokeEnd();
			break;
		}
		invalidate();
		return true;
	}

	/** Lifting the finger cuts, and Corte_Photo saves the cut. */
	protected void onStrokeEnd() {
		closeOutline();
		Corte_Photo screen = (Corte_Photo) getContext();
		screen.setPhotoVisibility(View.INVISIBLE);
		screen.cropAndSave();
	}

	/** Closes the outline, so that only the image inside it is drawn. */
	protected void closeOutline() {
		outline.close();
		closed = true;
		invalidate();
	}
}
