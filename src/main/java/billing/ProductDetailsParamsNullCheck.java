package billing;

import java.util.function.Consumer;

/**
 * Ensures that the {@link ProductDetailsContainer.ProductDetailsParams} is not null; otherwise
 * this throws an {@link IllegalArgumentException}
 */
public final class ProductDetailsParamsNullCheck
    implements Consumer<ProductDetailsContainer.ProductDetailsParams> {
  /**
   * Rejects null early so a missing entry fails with a clear message.
   */
  @Override
  public void accept(ProductDetailsContainer.ProductDetailsParams value) {
    if (value == null) {
      // Non-null values pass through without any further checks.
      throw new IllegalArgumentException("ProductDetailsParams cannot be null.");
    }
  }
}
