package e.a.a.r;

import android.annotation.TargetApi;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Looper;

import java.util.ArrayDeque;
import java.util.Queue;

public final class g_2 {
    private static final char[] a_4 = "0123456789abcdef".toCharArray();
    /**
     * Shared output buffer for k(), used under its own lock; 64 chars hold the hex of exactly 32
     * bytes.
     */
    private static final char[] b = new char[64];

    public static void a() {
        if (!h()) {
            throw new IllegalArgumentException("You must call this method on the main thread");
        }
    }

    private static String b(byte[] bytes, char[] outputBuffer) {
        for (int i = 0; i < bytes.length; i++) {
            // Each byte becomes two hex digits, high nibble first; 0x3F gives '3' then 'f'.
            int bufIndex = i * 2;

            int b = bytes[i] & 0xFF;
            outputBuffer[bufIndex] = a_4[b >>> 4];
            outputBuffer[bufIndex + 1] = a_4[b & 0x0F];
        }

        return new String(outputBuffer);
    }

    public static <T> Queue<T> c(int size) {
        return new ArrayDeque<T>(size);
    }

    public static int d(int width, int height, Bitmap.Config config) {
        // For example, 100 x 50 at ARGB_8888 is 100 * 50 * 4 = 20000 bytes.
        return width * height * f(config);
    }

    @TargetApi(Build.VERSION_CODES.KITKAT)
    public static int e(Bitmap bitmap) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            try {
                return bitmap.getAllocationByteCount();
            } catch (NullPointerException e) {
                // Fall back to the row-based size below.
            }
        }
        // Row bytes times height gives the size of the pixel buffer on releases before KitKat.
        return bitmap.getHeight() * bitmap.getRowBytes();
    }

    private static int f(Bitmap.Config config) {
        // A missing config is treated as ARGB_8888.
        if (config == null) {
            config = Bitmap.Config.ARGB_8888;
        }

        int bytesPerPixel;
        switch (config) {
            // Configs not listed here count as 4 bytes per pixel.
            case ALPHA_8:
                bytesPerPixel = 1;
                break;
            case RGB_565:
            case ARGB_4444:
                bytesPerPixel = 2;
                break;
            case ARGB_8888:
            default:
                bytesPerPixel = 4;
        }
        return bytesPerPixel;
    }

    public static boolean g() {
        return !h();
    }

    public static boolean h() {
        // A thread with no looper gets null here and so is not the main thread.
        return Looper.myLooper() == Looper.getMainLooper();
    }

    public static boolean j(int width, int height) {
        return i(width) && i(height);
    }

    public static String k(byte[] bytes) {
        synchronized (b) {
            return b(bytes, b);
        }
    }

    private static boolean i(int dimen) {
        // Integer.MIN_VALUE is accepted as a special dimension marker.
        return dimen > 0 || dimen == Integer.MIN_VALUE;
    }
}
