/*
 * Stand-in for ButterKnife's butterknife.ButterKnife (ButterKnife 8.4 API, not served). bind finds the
 * generated-style binder "<Class>_ViewBinder" of the target's class, or of the nearest superclass that
 * has one, and lets it bind the views; a class without one gets an unbinder that does nothing.
 */
package butterknife;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import java.util.LinkedHashMap;
import java.util.Map;

public final class ButterKnife {
  private static final Map<Class<?>, ViewBinder<Object>> BINDERS = new LinkedHashMap<>();
  private static final ViewBinder<Object> NOP = new ViewBinder<Object>() {
    @Override
    public Unbinder bind(Finder finder, Object target, Object source) {
      return new Unbinder() {
        @Override
        public void unbind() {
        }
      };
    }
  };

  private ButterKnife() {
  }

  public static Unbinder bind(Activity target) {
    return find(target.getClass()).bind(Finder.ACTIVITY, target, target);
  }

  public static Unbinder bind(Dialog target) {
    return find(target.getClass()).bind(Finder.DIALOG, target, target);
  }

  public static Unbinder bind(Object target, View source) {
    return find(target.getClass()).bind(Finder.VIEW, target, source);
  }

  @SuppressWarnings("unchecked")
  public static <T extends View> T findById(View view, int id) {
    return (T) view.findViewById(id);
  }

  @SuppressWarnings("unchecked")
  private static synchronized ViewBinder<Object> find(Class<?> cls) {
    ViewBinder<Object> binder = BINDERS.get(cls);
    if (binder != null) {
      return binder;
    }
    String name = cls.getName();
    if (name.startsWith("android.") || name.startsWith("java.")) {
      binder = NOP;
    } else {
      try {
        Class<?> binderClass = Class.forName(name + "_ViewBinder", true, cls.getClassLoader());
        binder = (ViewBinder<Object>) binderClass.newInstance();
      } catch (ClassNotFoundException e) {
        binder = find(cls.getSuperclass());
      } catch (InstantiationException | IllegalAccessException e) {
        throw new RuntimeException("Unable to create binder for " + name, e);
      }
    }
    BINDERS.put(cls, binder);
    return binder;
  }
}
