/*
 * Hosts two switchable fragments in one container. The online product fragment is shown at start,
 * and the offline one is added only when the user picks it in the radio group. On recreation it
 * reuses the fragments the fragment manager already holds, so a restored screen does not stack
 * duplicate instances. Leaving the screen by the back view or by the system back key also starts
 * the main activity with the argument 1.
 */
package com.solvimex.mbp.constant_return;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.RadioGroup;

import java.util.List;

import com.solvimex.mbp.R;
import com.solvimex.mbp.common.base.BaseActivity;
import com.solvimex.mbp.common.util.FragmentUtils;
import com.solvimex.mbp.main.MainActivity;

public class ConstantReturnActivity extends BaseActivity {

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_constant_return);
    // Fragments restored by the framework are found here; both are null on a first launch.
    ConstantReturnFragment restoredInvest = findAdded(ConstantReturnFragment.class);
    ConstantReturnOfflineFragment restoredOffline = findAdded(ConstantReturnOfflineFragment.class);
    final ConstantReturnFragment investFragment =
        restoredInvest != null ? restoredInvest : ConstantReturnFragment.newInstance();
    final ConstantReturnOfflineFragment offlineFragment =
        restoredOffline != null ? restoredOffline : ConstantReturnOfflineFragment.newInstance();
    // Only a fresh online fragment needs adding, because a restored one is already in the
    // container.
    if (restoredInvest == null) {
      FragmentUtils.showFragment(getSupportFragmentManager(), investFragment, R.id.container);
    }
    RadioGroup radioGroup = (RadioGroup) findViewById(R.id.rb_group);
    radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(RadioGroup group, int checkedId) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        Fragment shownFragment = null;
        // The other fragment is hidden if it is added, then the selected one is shown or added, so
        // at most one of the two is visible at a time.
        switch(checkedId){
          case R.id.rb_online:
            shownFragment = investFragment;
            if(offlineFragment.isAdded()){
              transaction.hide(offlineFragment);
            }
            break;
          case R.id.rb_offline:
            shownFragment = offlineFragment;
            if(investFragment.isAdded()){
              transaction.hide(investFragment);
            }
            break;
        }
        if(shownFragment.isAdded()){
          transaction.show(shownFragment);
        }else{
          transaction.add(R.id.container,shownFragment);
        }
        transaction.commit();
      }
    });
  }

  /**
   * Returns the first fragment whose class is exactly type (a subclass does not match), or null
   * when the manager holds none; null entries in the list are skipped.
   */
  private <T extends Fragment> T findAdded(Class<T> type) {
    List<Fragment> fragments = getSupportFragmentManager().getFragments();
    if (fragments != null) {
      for (Fragment fragment : fragments) {
        if (fragment != null && fragment.getClass() == type) {
          return type.cast(fragment);
        }
      }
    }
    return null;
  }

  @Override
  public void back(View view) {
    // After the base handling, the main activity is started with 1, the same as on a system back
    // press.
    super.back(view);
    MainActivity.start(this, 1);
  }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        MainActivity.start(this, 1);
    }
}
