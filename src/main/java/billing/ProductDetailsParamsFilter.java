package billing;

import java.util.function.Predicate;

/** Predicate over {@link ProductDetailsContainer.ProductDetailsParams} that matches none of them. */
public final class ProductDetailsParamsFilter
    implements Predicate<ProductDetailsContainer.ProductDetailsParams> {
  /**
   * Always returns false, so filtering with this predicate keeps no elements.
   */
  @Override
  public boolean test(ProductDetailsContainer.ProductDetailsParams productDetailsParams) {
    return false;
  }

}
