package androidx.media3.common;

import android.view.SurfaceView;

public final class DebugViewProviderDefaults {
    // Reads DebugViewProvider.NONE when this class is initialized.
    static {
        DebugViewProvider provider = DebugViewProvider.NONE;
    }

    /**
     * Width and height are never checked, so zero or negative sizes are accepted.
     */
    public static SurfaceView getDebugPreviewSurfaceView(int width, int height) {
        // Returns null for every width and height, so callers must handle null.
        return null;
    }
}
