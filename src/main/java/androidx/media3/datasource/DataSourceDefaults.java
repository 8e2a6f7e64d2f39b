/*
 * Reports no response headers for any data source, answering with the shared immutable empty map
 * from Collections.
 */
package androidx.media3.datasource;

import androidx.media3.common.util.UnstableApi;

import java.util.Collections;
import java.util.List;
import java.util.Map;

public final class DataSourceDefaults {

  @UnstableApi
  public static Map<String, List<String>> getResponseHeaders(DataSource dataSource) {
    return Collections.emptyMap();
  }
}
