package billing;

import com.android.billingclient.api.BillingFlowParams;
import java.util.function.Consumer;

/**
 * Ensures that the {@link BillingFlowParams.ProductDetailsParams} is not null; otherwise
 * this throws an {@link IllegalArgumentException}
 */
public final class ProductDetailsParamsNullCheck
    implements Consumer<BillingFlowParams.ProductDetailsParams> {
  /**
   * Rejects null early so a missing entry fails with a clear message.
   */
  @Override
  public void accept(BillingFlowParams.ProductDetailsParams value) {
    if (value == null) {
      // Non-null values pass through without any further checks.
      throw new IllegalArgumentException("ProductDetailsParams cannot be null.");
    }
  }
}
