package androidx.media3.datasource;

import androidx.media3.common.util.UnstableApi;

public final class QQOOOOOOOOO_2 {

  @UnstableApi
  public static DataSource Uuuuuuuuuuuu(HttpDataSource.Factory factory) {
    // Delegates straight to the factory and adds no configuration of its own.
    return factory.createDataSource();
  }
}
