/*
 * Shared Dagger factory instance whose get builds a fresh ResetViewModel on every call.
 */
package app.reset;

import dagger.internal.Factory;

public final class SingletonFactory implements Factory {
  public static final SingletonFactory INSTANCE = new SingletonFactory();

  @Override
  public Object get() {
    return new ResetViewModel();
  }
}
