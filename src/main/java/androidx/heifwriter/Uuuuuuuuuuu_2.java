package androidx.heifwriter;

import android.media.MediaMuxer;

import java.io.FileDescriptor;
import java.io.IOException;

public final class Uuuuuuuuuuu_2 {

  /**
   * The format is passed to MediaMuxer unchanged, and any IOException from its constructor reaches
   * the caller unchanged.
   */
  public static MediaMuxer Uuuuuuuuuuuu(FileDescriptor fd, int format) throws IOException {
    return new MediaMuxer(fd, format);
  }
}
