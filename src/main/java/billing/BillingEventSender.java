/*
 * Holds one datatransport Transport for zzlk events. The constructor initializes the runtime and
 * builds the transport, and send wraps each event as event data and hands it over.
 */
package billing;

import android.content.Context;

import com.google.android.datatransport.Encoding;
import com.google.android.datatransport.Event;
import com.google.android.datatransport.Transport;
import com.google.android.datatransport.cct.CCTDestination;
import com.google.android.datatransport.runtime.TransportRuntime;
import com.google.android.gms.internal.play_billing.zzlk;

/**
 * Sends billing log events through datatransport to the Play billing library's cct destination,
 * encoded as protos.
 */
public final class BillingEventSender {
  private final Transport<zzlk> transport;

  public BillingEventSender(Context context) {
    // Must run before getInstance.
    TransportRuntime.initialize(context);
    // The transformer turns each event into the bytes sent under the proto encoding.
    transport = TransportRuntime.getInstance()
        .newFactory(CCTDestination.INSTANCE)
        .getTransport("PLAY_BILLING_LIBRARY", zzlk.class, Encoding.of("proto"), zzlk::zzh);
  }

  public void send(zzlk event) {
    transport.send(Event.ofData(event));
  }
}
