/*
 * Builds zzlk records for billing results, flow, purchase, session and error events, and hands
 * each one to a BillingEventSender. Each record starts from zzlk.zzc(), gets the shared
 * eventBuilder through zzo and one payload, and is finished by zzf. logResponseCode and
 * logFlowEventWithResponseCode first replace eventBuilder with one rebuilt with the given code, so
 * records built afterwards carry that code. Each public method catches any Throwable and reports
 * it through zze.zzm.
 */
package billing;

import android.content.Context;

import androidx.annotation.Nullable;

import com.google.android.gms.internal.play_billing.zze;
import com.google.android.gms.internal.play_billing.zzjz;
import com.google.android.gms.internal.play_billing.zzkd;
import com.google.android.gms.internal.play_billing.zzkl;
import com.google.android.gms.internal.play_billing.zzks;
import com.google.android.gms.internal.play_billing.zzku;
import com.google.android.gms.internal.play_billing.zzli;
import com.google.android.gms.internal.play_billing.zzlk;
import com.google.android.gms.internal.play_billing.zzlq;
import com.google.android.gms.internal.play_billing.zzlu;

/**
 * Class for logging billing events through a {@link BillingEventSender}.
 */
public final class BillingEventLogger implements BillingLogger {
  /**
   * Created once from the constructor's Context; every record goes out through this sender.
   */
  public final BillingEventSender sender;
  /**
   * Base data attached to every record; it is reassigned whenever a response code is set, so later
   * records use the latest value.
   */
  public zzku eventBuilder;

  public BillingEventLogger(Context context, zzku builder) {
    this.sender = new BillingEventSender(context);
    this.eventBuilder = builder;
  }

  /**
   * Sets the given response code on the event builder, then logs the billing result.
   */
  @Override
  public void logResponseCode(@Nullable zzkd billingResult, int code) {
    try {
      // Derives a zzks from the current eventBuilder, sets the code on it, and stores the rebuilt
      // zzku back into the field.
      zzks builder = (zzks) eventBuilder.zzn();
      builder.zza(code);
      eventBuilder = (zzku) builder.zzf();

      // Runs even when billingResult is null, so the code is kept on eventBuilder although nothing
      // is sent.
      logBillingResult(billingResult);

    } catch (Throwable ignored) {
      // Logging failures are reported here and never reach the billing caller.
      zze.zzm("BillingLogger", "Unable to log.", ignored);
    }
  }

  /** Logs a billing flow event; null events are skipped. */
  @Override
  public void logFlowEvent(@Nullable zzjz event) {
    if (event == null) {
      return;
    }

    try {
      zzli firelogEvt = zzlk.zzc();
      // Attaches the shared eventBuilder before the payload, as every record built in this class
      // does.
      firelogEvt.zzo(eventBuilder);
      firelogEvt.zza(event);

      // zzf finishes the record, and its result is cast to zzlk before sending.
      sender.send((zzlk) firelogEvt.zzf());

    } catch (Throwable ignored) {
      zze.zzm("BillingLogger", "Unable to log.", ignored);
    }
  }

  /** Logs data on purchase events; null events are skipped. */
  @Override
  public void logPurchaseEvent(@Nullable zzlu event) {
    if (event == null) {
      return;
    }

    try {
      zzli firelogEvt = zzlk.zzc();
      firelogEvt.zzo(eventBuilder);
      firelogEvt.zzq(event);

      sender.send((zzlk) firelogEvt.zzf());

    } catch (Throwable ignored) {
      zze.zzm("BillingLogger", "Unable to log.", ignored);
    }
  }

  /** Logs a billing result; null results are skipped. */
  @Override
  public void logBillingResult(@Nullable zzkd billingResult) {
    if (billingResult == null) {
      return;
    }

    try {
      zzli firelogEvt = zzlk.zzc();
      firelogEvt.zzo(eventBuilder);
      firelogEvt.zzm(billingResult);

      sender.send((zzlk) firelogEvt.zzf());

    } catch (Throwable ignored) {
      zze.zzm("BillingLogger", "Unable to log.", ignored);
    }
  }

  /**
   * Sets the given response code on the event builder, then logs the given billing flow event.
   */
  @Override
  public void logFlowEventWithResponseCode(@Nullable zzjz event, int code) {
    try {
      zzks builder = (zzks) eventBuilder.zzn();
      builder.zza(code);
      eventBuilder = (zzku) builder.zzf();

      // A null event still leaves the new code on eventBuilder; logFlowEvent then returns without
      // sending.
      logFlowEvent(event);

    } catch (Throwable ignored) {
      zze.zzm("BillingLogger", "Unable to log.", ignored);
    }
  }

  /** Logs the session event */
  @Override
  public void logSessionEvent(zzlq sessionEvent) {
    try {
      BillingEventSender currentSender = sender;
      zzli firelogEvt = zzlk.zzc();
      firelogEvt.zzo(eventBuilder);
      firelogEvt.zzp(sessionEvent);

      currentSender.send((zzlk) firelogEvt.zzf());

    } catch (Throwable ignored) {
      zze.zzm("BillingLogger", "Unable to log.", ignored);
    }
  }


  /**
   * The error payload is attached through zzn and passed on without a null check.
   */
  @Override
  public void logErrorEvent(zzkl input) {
    try {
      zzli firelogEvt = zzlk.zzc();
      firelogEvt.zzo(eventBuilder);
      firelogEvt.zzn(input);
      zzlk evt = (zzlk) firelogEvt.zzf();
      sender.send(evt);
    } catch (Throwable ignored) {
      zze.zzm("BillingLogger", "Unable to log.", ignored);
    }
  }
}
