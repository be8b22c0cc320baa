/*
 * Reads a barcode or QR code from live camera frames. onCreate opens the camera and registers for
 * preview frames. surfaceCreated attaches the preview and starts it once the SurfaceView exists.
 * Each frame is then decoded with ZXing, and the first success stops further frames and finishes
 * the activity with the text. The camera is held for the activity's whole life; onDestroy detaches
 * the callback and releases it.
 */
package com.ixdavex.bmcapp;

import android.app.Activity;
import android.content.Intent;
import android.hardware.Camera;
import android.os.Bundle;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.common.HybridBinarizer;

import java.io.IOException;

/**
 * Shows the camera preview and returns the first code read in it (a SIM's barcode or a QR code)
 * in the extra "CODIGO". Back returns RESULT_CANCELED.
 */
public class Scanner extends Activity implements SurfaceHolder.Callback, Camera.PreviewCallback {

    private Camera camara;
    /**
     * One reader is reused for every frame instead of being built per frame.
     */
    private final MultiFormatReader lector = new MultiFormatReader();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SurfaceView vista = new SurfaceView(this);
        vista.getHolder().addCallback(this);
        setContentView(vista);
        camara = Camera.open();
        camara.setPreviewCallback(this);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        try {
            // The preview can start only once the surface exists, which is why this runs in the
            // holder callback rather than in onCreate.
            camara.setPreviewDisplay(holder);
            camara.startPreview();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        camara.stopPreview();
    }

    @Override
    public void onPreviewFrame(byte[] datos, Camera camera) {
        Camera.Size tamaño = camera.getParameters().getPreviewSize();
        // Only luminance is used. In the default NV21 preview format, the first width*height bytes
        // are the Y plane, which is all the decoder needs. The crop covers the whole frame, and
        // false means no horizontal flip.
        PlanarYUVLuminanceSource fuente = new PlanarYUVLuminanceSource(datos, tamaño.width, tamaño.height,
                0, 0, tamaño.width, tamaño.height, false);
        try {
            String codigo = lector.decode(new BinaryBitmap(new HybridBinarizer(fuente))).getText();
            // Detaching stops further frames, so a later decode cannot set the result again while
            // the activity finishes.
            camera.setPreviewCallback(null);
            setResult(RESULT_OK, new Intent().putExtra("CODIGO", codigo));
            finish();
        } catch (NotFoundException e) {
            // No code in this frame: the next one is tried.
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The callback is removed before release, so no frame is delivered to a released camera.
        camara.setPreviewCallback(null);
        camara.release();
    }
}
