/*
 * Stand-in for ButterKnife's butterknife.internal.ViewBinder (ButterKnife 8.4 API, not served): the
 * type of the app's "<Class>_ViewBinder" classes that ButterKnife.bind loads.
 */
package butterknife.internal;

import butterknife.Unbinder;

public interface ViewBinder<T> {
  Unbinder bind(Finder finder, T target, Object source);
}
