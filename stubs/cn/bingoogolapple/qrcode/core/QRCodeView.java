// Stand-in for BGAQRCode's QRCodeView: the camera is a device, so a decoded text is handed in through scan(String) and, while the camera runs and spotting is on, reported to the delegate.
package cn.bingoogolapple.qrcode.core;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class QRCodeView extends FrameLayout {
    private Delegate delegate;
    private boolean cameraStarted;
    private boolean spotting;

    public QRCodeView(Context context) {
        super(context);
    }

    public QRCodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDelegate(Delegate delegate) {
        this.delegate = delegate;
    }

    // startCamera
    public void c() {
        cameraStarted = true;
    }

    // stopCamera
    public void d() {
        cameraStarted = false;
    }

    // stopSpot
    public void f() {
        spotting = false;
    }

    // startSpotAndShowRect
    public void h() {
        spotting = true;
    }

    // onDestroy
    public void i() {
        delegate = null;
    }

    public void scan(String text) {
        if (cameraStarted && spotting && delegate != null)
            delegate.onScanQRCodeSuccess(text);
    }

    public interface Delegate {
        void onScanQRCodeSuccess(String result);

        void onScanQRCodeOpenCameraError();
    }
}
