package app.reset;

import q.b.b_2;

/**
 * One shared factory instance, but each get still creates a new ResetViewModel.
 */
public final class SingletonFactory implements b_2 {
  public static final SingletonFactory INSTANCE = new SingletonFactory();

  @Override
  public Object get() {
    return new ResetViewModel();
  }
}
