/*
 * Shows the help center as an accordion of five sections, with at most one open at a time. Tapping
 * a header calls toggleSection, which moves a single shared RecyclerView and divider into that
 * section's container and asks the presenter for entries by the section's title. showItems then
 * refills the list the adapter shares. Section index i ties together the i-th entries of arrowIds,
 * containerIds and titles and the i-th case in onClick.
 */
package com.solvimex.mbp.help;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.velrolin.event.response.CMSResponse;
import com.solvimex.mbp.R;
import com.solvimex.mbp.common.base.BaseFragment;

import java.util.ArrayList;
import java.util.List;

public class HelpFragment extends BaseFragment implements HelpContract.HelpView {

  // 手风琴
  private int expandedIndex = -1;
  /**
   * Kept from onCreateView so toggleSection can find section arrows and containers by id.
   */
  private View rootView;
  private ImageView arrowView;
  private LinearLayout containerView;
  private View divider;
  private RecyclerView listView;
  private HelpAdapter adapter;
  /**
   * Created in setupViews and handed to HelpAdapter by reference; showItems refills it in place,
   * so replacing the list object would leave the adapter on the old one.
   */
  private List<CMSResponse> items;

  /**
   * These three arrays are parallel and indexed 0 to 4; each title is the name the presenter sends
   * to the server.
   */
  private int[] arrowIds = { R.id.iv_account_manage, R.id.iv_invest,
      R.id.iv_transfer,R.id.iv_safe,R.id.iv_other};
  private int[] containerIds = { R.id.layout_container_account, R.id.layout_container_invest,
      R.id.layout_container_transfer,R.id.layout_container_safe,R.id.layout_container_other};
  private String titles[] = { "账户管理", "投资操作", "产品转让","收益保障","其他问题"};
  private HelpContract.HelpPresenter presenter;

  @BindView(R.id.layout_container_account)
  LinearLayout layoutContainerAccount;
  @BindView(R.id.iv_account_manage)
  ImageView ivAccountManage;
  @BindView(R.id.layout_container_invest)
  LinearLayout layoutContainerInvest;
  @BindView(R.id.iv_invest)
  ImageView ivInvest;
  @BindView(R.id.layout_container_transfer)
  LinearLayout layoutContainerTransfer;
  @BindView(R.id.iv_transfer)
  ImageView ivTransfer;
  @BindView(R.id.layout_container_safe)
  LinearLayout layoutContainerSafe;
  @BindView(R.id.iv_safe)
  ImageView ivSafe;
  @BindView(R.id.layout_container_other)
  LinearLayout layoutContainerOther;
  @BindView(R.id.iv_other)
  ImageView ivOther;
  @BindView(R.id.title)
  TextView title;

  public static HelpFragment newInstance() {
    return new HelpFragment();
  }

  @Override public int getLayoutId() {
    return R.layout.fragment_help;
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    rootView = super.onCreateView(inflater, container, savedInstanceState);
    return rootView;
  }

  @Override public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    setupViews();
  }

  /**
   * Runs from onActivityCreated, so items exists before any header tap builds the adapter around
   * it.
   */
  private void setupViews() {
    title.setText(getString(R.string.title_help_center));
    items = new ArrayList<>();
  }

  @OnClick({ R.id.layout_account_manage, R.id.layout_invest,R.id.layout_transfer,R.id.layout_safe ,R.id.layout_other})
  public void onClick(View view) {
    switch (view.getId()) {
      case R.id.layout_account_manage:
        toggleSection(0);
        break;

      case R.id.layout_invest:
        toggleSection(1);
        break;

      case R.id.layout_transfer:
        toggleSection(2);
        break;

      case R.id.layout_safe:
        toggleSection(3);
        break;

      case R.id.layout_other:
        toggleSection(4);
        break;
      default:
        break;
    }
  }

  /**
   * expandedIndex is -1 when no section is open. Tapping the open section closes it. Tapping
   * another first empties the open one, since a view may have only one parent and adding listView
   * elsewhere would otherwise throw. For example, with section 0 open, tapping index 2 clears
   * container 0, points arrow 0 down, moves the list into container 2, requests titles[2] and sets
   * expandedIndex to 2. The old entries stay visible until showItems arrives.
   */
  private void toggleSection(int index) {

    arrowView = ButterKnife.findById(rootView, arrowIds[index]);
    containerView = ButterKnife.findById(rootView, containerIds[index]);
    if (index == expandedIndex) {
      arrowView.setImageResource(R.drawable.down);
      containerView.removeAllViews();
      expandedIndex = -1;
    } else {
      if (expandedIndex == -1) {
        arrowView.setImageResource(R.drawable.up);
        // The list, its adapter and the divider are created once, on first expansion, and reused
        // by every section.
        if (listView == null) {
          LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity().getApplicationContext());
          mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
          listView = new RecyclerView(getActivity());
          listView.setLayoutManager(mLayoutManager);
          adapter = new HelpAdapter(getActivity(), items);
          listView.setAdapter(adapter);
        }
        if (divider == null) {
          divider = new View(getActivity());
          // A full-width bar 5 pixels tall, drawn under the list.
          LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 5);
          divider.setLayoutParams(params);
          divider.setBackgroundResource(R.color.bg_gray);
        }
        containerView.addView(listView);
        containerView.addView(divider);
        // presenter must already be set by HelpPresenterImpl; the reply arrives later through
        // showItems.
        presenter.loadItems(titles[index]);
        expandedIndex = index;
      } else {
        ImageView otherArrowView = (ImageView) ButterKnife.findById(rootView,
            arrowIds[expandedIndex]);
        LinearLayout otherContainerView = (LinearLayout) ButterKnife.findById(rootView,
            containerIds[expandedIndex]);
        otherArrowView.setImageResource(R.drawable.down);
        otherContainerView.removeAllViews();

        arrowView.setImageResource(R.drawable.up);
        if (listView == null) {
          LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity().getApplicationContext());
          mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
          listView = new RecyclerView(getActivity());
          listView.setLayoutManager(mLayoutManager);
          adapter = new HelpAdapter(getActivity(), items);
          listView.setAdapter(adapter);
        }
        if (divider == null) {
          divider = new View(getActivity());
          LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 5);
          divider.setLayoutParams(params);
          divider.setBackgroundResource(R.color.bg_gray);
        }
        containerView.addView(listView);
        containerView.addView(divider);
        presenter.loadItems(titles[index]);
        expandedIndex = index;
      }
    }
  }

  @Override
  public void setPresenter(HelpContract.HelpPresenter presenter) {
    this.presenter = presenter;
  }

  /**
   * adapter is non-null here because loadItems is only called from toggleSection after the adapter
   * is built.
   */
  @Override public void showItems(List<CMSResponse> responses) {
    items.clear();
    items.addAll(responses);
    adapter.notifyDataSetChanged();
  }
}
