/*
 * Stand-in for ButterKnife's butterknife.Unbinder (ButterKnife 8.4 API, not served): releases what a
 * binder bound.
 */
package butterknife;

public interface Unbinder {
  void unbind();
}
