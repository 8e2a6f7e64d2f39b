package androidx.media3.common;

import android.view.SurfaceView;

public final class Uuuuuuu_2 {
    // Reads DebugViewProvider.NONE when this class is initialized.
    static {
        DebugViewProvider provider = DebugViewProvider.NONE;
    }

    public static SurfaceView Uuuuuuuuuuuu(int width, int height) {
        // Returns null for every width and height, so callers must handle null.
        return null;
    }
}
