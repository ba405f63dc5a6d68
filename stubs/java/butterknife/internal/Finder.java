/*
 * Stand-in for ButterKnife's butterknife.internal.Finder (ButterKnife 8.4 API, not served): looks views
 * up in the source that ButterKnife.bind was given (a View, an Activity or a Dialog) for the app's
 * binders, and reports a missing or mistyped view with the binder's own description of it.
 */
package butterknife.internal;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

public enum Finder {
  VIEW {
    @Override
    View findView(Object source, int id) {
      return ((View) source).findViewById(id);
    }

    @Override
    String resourceName(Object source, int id) {
      return ((View) source).getContext().getResources().getResourceEntryName(id);
    }
  },
  ACTIVITY {
    @Override
    View findView(Object source, int id) {
      return ((Activity) source).findViewById(id);
    }

    @Override
    String resourceName(Object source, int id) {
      return ((Activity) source).getResources().getResourceEntryName(id);
    }
  },
  DIALOG {
    @Override
    View findView(Object source, int id) {
      return ((Dialog) source).findViewById(id);
    }

    @Override
    String resourceName(Object source, int id) {
      return ((Dialog) source).getContext().getResources().getResourceEntryName(id);
    }
  };

  abstract View findView(Object source, int id);

  abstract String resourceName(Object source, int id);

  public final View findRequiredView(Object source, int id, String who) {
    View view = findView(source, id);
    if (view == null) {
      // The message stops at "was not found."; ButterKnife's goes on with a hint to add @Nullable
      // or @Optional when the view may be absent.
      throw new IllegalStateException("Required view '" + resourceName(source, id) + "' with ID " + id
          + " for " + who + " was not found.");
    }
    return view;
  }

  public final <T> T findRequiredViewAsType(Object source, int id, String who, Class<T> cls) {
    return castView(findRequiredView(source, id, who), id, who, cls);
  }

  public final <T> T castView(View view, int id, String who, Class<T> cls) {
    try {
      return cls.cast(view);
    } catch (ClassCastException e) {
      throw new IllegalStateException("View with ID " + id + " for " + who + " was of the wrong type "
          + view.getClass().getName() + ", expected " + cls.getName() + ".", e);
    }
  }

  /** Hands a listener's argument on to the target method as the type that method takes. */
  @SuppressWarnings("unchecked")
  public final <T> T castParam(Object value, String from, int fromPos, String to, int toPos) {
    return (T) value;
  }
}
