/*
 * Pairs the help view with its presenter: the view shows loaded entries, and the presenter loads
 * the entries for a section title.
 */
package com.solvimex.mbp.help;

import com.velrolin.event.response.CMSResponse;
import com.solvimex.mbp.common.base.BasePresenter;
import com.solvimex.mbp.common.base.BaseView;

import java.util.List;

public interface HelpContract {

  interface HelpView extends BaseView {

    void setPresenter(HelpPresenter presenter);

    void showItems(List<CMSResponse> responses);
  }

  interface HelpPresenter extends BasePresenter {

    void loadItems(String title);
  }
}
