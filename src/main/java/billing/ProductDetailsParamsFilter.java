package billing;

import com.android.billingclient.api.BillingFlowParams;
import java.util.function.Predicate;

/** Predicate over {@link BillingFlowParams.ProductDetailsParams} that matches none of them. */
public final class ProductDetailsParamsFilter
    implements Predicate<BillingFlowParams.ProductDetailsParams> {
  /**
   * Always returns false, so filtering with this predicate keeps no elements.
   */
  @Override
  public boolean test(BillingFlowParams.ProductDetailsParams productDetailsParams) {
    return false;
  }

}
