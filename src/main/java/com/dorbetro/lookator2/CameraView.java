/*
 * A SurfaceView that registers itself as its own holder callback. It opens the camera and starts
 * the preview when the surface is created, and stops and releases the camera when the surface is
 * destroyed.
 */
package com.dorbetro.lookator2;

import android.content.Context;
import android.hardware.Camera;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.io.IOException;

/**
 * Live camera preview under the AR overlay. The camera is held only while the surface exists.
 */
public class CameraView extends SurfaceView implements SurfaceHolder.Callback {

	private Camera camera;

	public CameraView(Context context) {
		super(context);
		getHolder().addCallback(this);
		// Needed for a camera preview before Android 3.0.
		getHolder().setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
	}

	public void surfaceCreated(SurfaceHolder holder) {
		// Camera.open takes the first back-facing camera, which stays open until surfaceDestroyed.
		camera = Camera.open();
		try {
			camera.setPreviewDisplay(holder);
			camera.startPreview();
		} catch (IOException e) {
			Log.e(Definitions.TAG, "Camera preview failed", e);
		}
	}

	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
	}

	public void surfaceDestroyed(SurfaceHolder holder) {
		camera.stopPreview();
		// release follows stopPreview. Keeping the camera open would block other apps and the next
		// surfaceCreated.
		camera.release();
		camera = null;
	}
}
