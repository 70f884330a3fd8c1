// Stand-in for the native WebRTC engine (org.webrtc), which cannot run on the JVM: plain Java, no media.
package org.webrtc;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.SurfaceView;
import java.nio.ByteBuffer;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * A plain view that takes frames as a VideoSink. It draws nothing; a frame listener gets the next
 * frame once as a bitmap, then is removed.
 */
public class SurfaceViewRenderer extends SurfaceView implements VideoSink {
    private final Map<EglRenderer.FrameListener, Float> frameListeners = new ConcurrentHashMap<>();
    private RendererCommon.RendererEvents rendererEvents;
    private boolean initialized;
    private boolean mirror;
    private int frameWidth;
    private int frameHeight;

    public SurfaceViewRenderer(Context context) {
        super(context);
    }

    public SurfaceViewRenderer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The shared EGL context is ignored and no render thread starts, unlike the library.
     */
    public void init(EglBase.Context sharedContext, RendererCommon.RendererEvents rendererEvents) {
        this.rendererEvents = rendererEvents;
        initialized = true;
    }

    public void release() {
        initialized = false;
        rendererEvents = null;
        frameListeners.clear();
    }

    public void setMirror(boolean mirror) {
        // The value is only stored; since nothing is drawn, mirroring has no visible effect here.
        this.mirror = mirror;
    }

    public void addFrameListener(EglRenderer.FrameListener listener, float scale) {
        frameListeners.put(listener, scale);
    }

    public void removeFrameListener(EglRenderer.FrameListener listener) {
        frameListeners.remove(listener);
    }

    @Override
    public void onFrame(VideoFrame frame) {
        if (!initialized) {
            return;
        }
        int width = frame.getRotatedWidth();
        int height = frame.getRotatedHeight();
        if (frameWidth == 0 && rendererEvents != null) {
            rendererEvents.onFirstFrameRendered();
        }
        if (width != frameWidth || height != frameHeight) {
            frameWidth = width;
            frameHeight = height;
            if (rendererEvents != null) {
                rendererEvents.onFrameResolutionChanged(frame.getBuffer().getWidth(), frame.getBuffer().getHeight(), frame.getRotation());
            }
        }
        for (Map.Entry<EglRenderer.FrameListener, Float> entry : frameListeners.entrySet()) {
            if (frameListeners.remove(entry.getKey()) != null) {
                // The bitmap comes from converting the I420 buffer on the CPU, rather than from a
                // GL read-back of the rendered frame as in the library.
                entry.getKey().onFrame(toBitmap(frame.getBuffer().toI420(), entry.getValue()));
            }
        }
    }

    /** I420 to ARGB, scaled by sampling. */
    private static Bitmap toBitmap(VideoFrame.I420Buffer i420, float scale) {
        int width = Math.max(1, (int) (i420.getWidth() * scale));
        int height = Math.max(1, (int) (i420.getHeight() * scale));
        int[] pixels = new int[width * height];
        ByteBuffer y = i420.getDataY(), u = i420.getDataU(), v = i420.getDataV();
        for (int row = 0; row < height; row++) {
            int sy = (int) (row / scale);
            for (int col = 0; col < width; col++) {
                int sx = (int) (col / scale);
                int luma = (y.get(sy * i420.getStrideY() + sx) & 0xff) - 16;
                int cb = (u.get(sy / 2 * i420.getStrideU() + sx / 2) & 0xff) - 128;
                int cr = (v.get(sy / 2 * i420.getStrideV() + sx / 2) & 0xff) - 128;
                int r = clamp((298 * luma + 409 * cr + 128) >> 8);
                int g = clamp((298 * luma - 100 * cb - 208 * cr + 128) >> 8);
                int b = clamp((298 * luma + 516 * cb + 128) >> 8);
                pixels[row * width + col] = 0xff000000 | (r << 16) | (g << 8) | b;
            }
        }
        i420.release();
        return Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888);
    }

    private static int clamp(int value) {
        return Math.max(0, Math.min(255, value));
    }
}
