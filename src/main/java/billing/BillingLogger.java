package billing;

import androidx.annotation.Nullable;

import com.google.android.gms.internal.play_billing.zzcr;
import com.google.android.gms.internal.play_billing.zzjz;
import com.google.android.gms.internal.play_billing.zzkd;
import com.google.android.gms.internal.play_billing.zzkl;
import com.google.android.gms.internal.play_billing.zzkn;
import com.google.android.gms.internal.play_billing.zzlq;
import com.google.android.gms.internal.play_billing.zzlu;

/** Interface for logging billing events. */
public interface BillingLogger {
  /**
   * Set once when the interface initializes; computeDefaultCode always returns zero.
   */
  static final int defaultCode = computeDefaultCode();


  static int computeDefaultCode() {
    return 0;
  }


  /**
   * Initializing this field runs registerActions once, when the interface is first initialized.
   */
  static final boolean actionsRegistered = registerActions();

  /** Builds the mapping of billing broadcast actions to their zzkn values; the result is discarded. */
  static boolean registerActions() {
    // Arguments alternate between an action string and its zzkn value, giving three pairs.
    zzcr.zzc("com.android.vending.billing.PURCHASES_UPDATED",
          zzkn.zzb, "com.android.vending.billing.LOCAL_BROADCAST_PURCHASES_UPDATED",
          zzkn.zzc, "com.android.vending.billing.ALTERNATIVE_BILLING",
          zzkn.zzd);
    return true;
  }


  /** Sets the given response code on the event builder, then logs the billing result. */
  void logResponseCode(@Nullable zzkd billingResult, int code);

  /** Logs a billing flow event. */
  void logFlowEvent(zzjz input);

  /** Logs data on purchase events. */
  void logPurchaseEvent(@Nullable zzlu event);

  /** Logs a billing result. */
  void logBillingResult(@Nullable zzkd billingResult);

  /** Sets the given response code on the event builder, then logs the given billing flow
   * event. */
  void logFlowEventWithResponseCode(@Nullable zzjz event, int code);

  /**
   * Implementations may not skip a null event here, unlike the annotated methods.
   */
  void logSessionEvent(zzlq event);

  void logErrorEvent(zzkl error);
}
