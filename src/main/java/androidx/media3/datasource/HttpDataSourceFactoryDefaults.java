/*
 * Creates a data source by handing off to the given HTTP factory's own no-argument creation
 * method.
 */
package androidx.media3.datasource;

import androidx.media3.common.util.UnstableApi;

public final class HttpDataSourceFactoryDefaults {

  @UnstableApi
  public static DataSource createDataSource(HttpDataSource.Factory factory) {
    return factory.createDataSource();
  }
}
