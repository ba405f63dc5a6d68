/*
 * Stand-in for ButterKnife's butterknife.internal.DebouncingOnClickListener (ButterKnife 8.4 API, not
 * served): a click listener that lets one click through per main-loop pass, so a double tap does
 * not run a handler twice.
 */
package butterknife.internal;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

public abstract class DebouncingOnClickListener implements View.OnClickListener {
  /** Pending on the main loop from a click until the loop's next pass, when clicks pass again. */
  private static final int CLICKED = 1;
  private static final Handler MAIN = new Handler(Looper.getMainLooper());

  @Override
  public final void onClick(View v) {
    if (!MAIN.hasMessages(CLICKED)) {
      MAIN.sendEmptyMessage(CLICKED);
      doClick(v);
    }
  }

  public abstract void doClick(View v);
}
