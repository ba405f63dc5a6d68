/*
 * Loads help entries for a section title through CmsRemoteSource and maps the callback stages to
 * the view. load shows the loading indicator, subscribe hides it, onSuccess shows the entries, and
 * unsubscribe shows a toast with a null message. The constructor registers this presenter on the
 * view, so creating it is enough to wire the two.
 */
package com.solvimex.mbp.help;

import com.android.volley.VolleyError;
import com.velrolin.event.response.CMSResponse;
import com.solvimex.mbp.common.base.ResultCallback;

import java.util.List;

public class HelpPresenterImpl implements HelpContract.HelpPresenter{

  private HelpContract.HelpView view;
  private CmsRemoteSource repository;

  public HelpPresenterImpl(HelpContract.HelpView view) {
    this.view = view;
    this.view.setPresenter(this);
    repository = new CmsRemoteSource();
  }

  @Override public void loadItems(String title) {
    repository.fetchCms(CmsRemoteSource.TYPE_HELP, title,
        new ResultCallback<List<CMSResponse>>() {
          @Override public void load() {
            view.showLoading();
          }

          @Override public void subscribe() {
            view.hideLoading();
          }

          @Override public void onSuccess(List<CMSResponse> cmsResponses) {
            view.showItems(cmsResponses);
          }

          @Override public void onError(VolleyError error) {

          }

          @Override public void unsubscribe() {
            view.showToast(null);
          }
        });
  }

  @Override public void refresh() {
  }
}
