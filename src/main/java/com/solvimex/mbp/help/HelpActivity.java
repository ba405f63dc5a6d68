/*
 * Hosts the help screen. It reuses the fragment already in contentFrame, as after recreation, or
 * creates one, and shows it. It then creates the presenter, which attaches itself to the fragment
 * through setPresenter.
 */
package com.solvimex.mbp.help;

import android.os.Bundle;

import com.solvimex.mbp.R;
import com.solvimex.mbp.common.base.BaseActivity;
import com.solvimex.mbp.common.util.FragmentUtils;

public class HelpActivity extends BaseActivity{

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_layout);

    HelpFragment helpFragment = (HelpFragment) getSupportFragmentManager().findFragmentById(R.id.contentFrame);
    if (helpFragment == null) {
      helpFragment = HelpFragment.newInstance();
    }
    FragmentUtils.showFragment(getSupportFragmentManager(), helpFragment, R.id.contentFrame);

    new HelpPresenterImpl(helpFragment);
  }

}
