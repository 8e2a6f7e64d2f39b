/*
 * Builds an Android MediaMuxer that writes to an already open file descriptor in the given output
 * format, creating a new muxer on each call.
 */
package androidx.heifwriter;

import android.media.MediaMuxer;

import java.io.FileDescriptor;
import java.io.IOException;

public final class MediaMuxerFactory {

  /**
   * Any IOException from the MediaMuxer constructor reaches the caller unchanged.
   */
  public static MediaMuxer createMediaMuxer(FileDescriptor fd, int format) throws IOException {
    return new MediaMuxer(fd, format);
  }
}
