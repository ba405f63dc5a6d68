/*
 * Renders the home screen: a banner carousel, up to three loan product slots and an app-update
 * dialog, driven by a presenter that the constructor creates with this view. The fragment hands
 * its banner and refresh layout to the presenter at start, on every swipe-to-refresh and on a
 * REFRESH_ACTION broadcast, and gets results back through the HomeView methods. showLoans fills
 * the first slot from the first loan, shows or hides the second and third slots by list size, and
 * stores each loan id for the click handlers. A scheduled loan runs a countdown on its button;
 * when it finishes, the loan is marked opened and the same response is rendered again. The
 * broadcast receiver and the countdown are torn down in onDestroy.
 */
package com.solvimex.mbp.home;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.velrolin.download.NetworkUtils;
import com.velrolin.event.response.AppIndexResponse;
import com.velrolin.model.DisplayDuration;
import com.velrolin.model.Loan;
import com.velrolin.model.LoanRequest;
import com.velrolin.model.Version;
import com.velrolin.model.enums.LoanStatus;
import com.solvimex.mbp.R;
import com.solvimex.mbp.common.application.MyApplication;
import com.solvimex.mbp.common.base.BaseFragment;
import com.solvimex.mbp.common.broadcast.ReceiverRegistrar;
import com.solvimex.mbp.common.util.AmountFormatter;
import com.solvimex.mbp.common.util.CountDownHelper;
import com.solvimex.mbp.common.util2.StringUtils;
import com.solvimex.mbp.common.view.LogoView;
import com.solvimex.mbp.downapk.NotificationUpdateActivity;
import com.solvimex.mbp.product.ProductDetailActivity;
import com.solvimex.mbp.register.RegisterActivity;
import com.solvimex.mbp.webview.WebViewActivity;

import java.math.BigDecimal;
import java.util.List;

public class HomeFragment extends BaseFragment implements BGABanner.Adapter,
    BGABanner.OnItemClickListener, HomeContract.HomeView{

  /** 刷新对应的广播action */
  public static final String REFRESH_ACTION = "REFRESH_DATA";
  /** 版本更新对应的广播action */
  public static final String VERSION_UPDATE_ACTION = "VERSION_UPDATE";

  @BindView(R.id.refresh) SwipeRefreshLayout refresh;
  @BindView(R.id.bgabanner) BGABanner bgabanner;

  //Main Products
  @BindView(R.id.logo_view) LogoView mLogoView;
  @BindView(R.id.home_product_title) TextView productTitleTv;
  @BindView(R.id.home_product_rate) TextView homeProductRate;
  @BindView(R.id.home_product_total) TextView homeProductTotal;
  @BindView(R.id.home_product_cycle) TextView homeProductCycle;
  @BindView(R.id.home_invest_btn) Button homeInvestBtn;
  @BindView(R.id.tv_brightSpot1) TextView homeProductBrightSpot1;
  @BindView(R.id.tv_brightSpot2) TextView homeProductBrightSpot2;
  @BindView(R.id.home_product_line) View homeProductLine;

  @BindView(R.id.iv_recommended_h5) ImageView recommended_h5;

  //Assistant Products
  @BindView(R.id.layout_sec_product) RelativeLayout layoutSecLoan;
  @BindView(R.id.sec_invest_btn) Button secInvestBtn;
  @BindView(R.id.sec_product_title) TextView secProductTitleTv;
  @BindView(R.id.sec_product_rate) TextView secProductRate;
  @BindView(R.id.sec_product_total) TextView secProductTotal;
  @BindView(R.id.sec_product_cycle) TextView secProductCycle;
  @BindView(R.id.sec_logo_view) TextView mSecLogoView;
  @BindView(R.id.tv_sec_brightSpot1) TextView secProductBrightSpot1;
  @BindView(R.id.tv_sec_brightSpot2) TextView secProductBrightSpot2;
  /**
   * Container of the third slot; showLoans hides it when fewer than three loans arrive, and
   * bindThirdLoan hides it for a null loan.
   */
  @BindView(R.id.layout_third_product) RelativeLayout layoutThirdLoan;

  //Third Products
  @BindView(R.id.third_invest_btn) Button thirdInvestBtn;
  @BindView(R.id.third_product_title) TextView thirdProductTitleTv;
  @BindView(R.id.third_product_rate) TextView thirdProductRate;
  @BindView(R.id.third_product_total) TextView thirdProductTotal;
  @BindView(R.id.third_product_cycle) TextView thirdProductCycle;
  @BindView(R.id.third_logo_view) TextView mThirdLogoView;
  @BindView(R.id.tv_third_brightSpot1) TextView thirdProductBrightSpot1;
  @BindView(R.id.tv_third_brightSpot2) TextView thirdProductBrightSpot2;

  //Presenter
  private HomeContract.Presenter presenter;
  /**
   * Ids of the loans bound into each slot, read by onClick to open the detail screen; each stays
   * null until its slot is first bound and keeps its old value when a later response hides the
   * slot.
   */
  private String firstLoanId;
  private String secondLoanId;
  private String thirdLoanId;

  /**
   * Set by setBannerData and read by onBannerItemClick, which uses the same index into both lists,
   * so the titles need an entry for every URL index.
   */
  private List bannerUrls;
  private List bannerTitles;
  //广播接收器
  private ReceiverRegistrar<HomeBroadcastReceiver> broadcastManager;
  /**
   * Built once by showUpdateDialog and reused by every later call.
   */
  Dialog updateDialog;
  /**
   * The presenter is created here with this view, while the presenter field itself is assigned
   * only through setPresenter.
   */
  public HomeFragment(){
     new HomePresenter(this);
  }
  @Override
  public int getLayoutId() {
    return R.layout.fragment_home;
  }

  @Override
  public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    // Listens for both actions until onDestroy unregisters it.
    broadcastManager = new ReceiverRegistrar<HomeBroadcastReceiver>(getContext(),
        new HomeBroadcastReceiver(), new String[]{REFRESH_ACTION, VERSION_UPDATE_ACTION});
    broadcastManager.register();

    // setupViews works on the bound views, so it runs here, after the fragment's view exists,
    // rather than in the constructor.
    setupViews();

    //获取版本号
    presenter.updateVersionName(getVersionName(getActivity().getApplicationContext()));
  }
  /**
   * Each banner model is cast to String and passed, with the banner_default drawable and the item
   * view, to presenter.loadImage; a model of any other type throws ClassCastException.
   */
  @Override public void fillBannerItem(BGABanner bgaBanner, View view, Object o, int i) {
    presenter.loadImage(bgaBanner.getContext(), (String) o, R.drawable.banner_default, view);
  }

  @Override public void onBannerItemClick(BGABanner bgaBanner, View view, Object o, int i) {
    // The bounds check ignores clicks at positions past the stored URL list, including every click
    // made before setBannerData has run.
    if (bannerUrls != null && i < bannerUrls.size()) {
      String url = (String) bannerUrls.get(i);
      // Any URL containing "register", for example one ending in /register, opens registration
      // instead of a web page, while a "#" or blank URL does nothing.
      if (url.contains("register")) {
        startActivity(new Intent(getActivity(), RegisterActivity.class));
      } else if (!"#".equals(url) && !StringUtils.isBlank(url)) {
        // The page title is taken from bannerTitles at the same index as the URL.
        WebViewActivity.launch(getContext(), (String) bannerTitles.get(i),
            20, url, "");
      }
    }
  }

  /**
   * 初始化imageview，初始化加载图片
   */
  @Override public void setupViews() {
    // The cycle text starts at six months and is overwritten with the loan's own duration when
    // bindFirstLoan runs.
    homeProductCycle.setText(String.format(getString(R.string.home_product_cycle), 6 + "个月"));
    bgabanner.setAdapter(HomeFragment.this);
    bgabanner.setOnItemClickListener(HomeFragment.this);
    // The same two presenter calls are made again on every swipe and on a REFRESH_ACTION
    // broadcast, so all three paths reload the screen the same way.
    presenter.bindBanner(bgabanner);
    presenter.bindRefreshLayout(refresh);

    // The listener is set after the first binding, so it reacts only to later user swipes.
    refresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
      @Override public void onRefresh() {
        presenter.bindRefreshLayout(refresh);
        presenter.bindBanner(bgabanner);
      }
    });
  }
  /**
   * 首页产品展示
   *
   * @param response
   */
  @Override
  public void showLoans(final AppIndexResponse response) {
    // A null response, one without data or one with an empty list returns without touching any
    // view, so the loans already shown stay on screen.
    if (response == null || response.getData() == null || response.getData().size() == 0) {
      return;
    }
    List<Loan> data = response.getData();
    //首页第一个产品
    bindFirstLoan(response, data.get(0));
    // Slot visibility follows the list size: one loan hides both extra slots, two loans hide only
    // the third, and three or more fill all three slots and ignore the rest.
    if (data.size() >= 2) {
      //首页第二个辅助产品
      bindSecondLoan(response, data.get(1));
    } else {
      layoutSecLoan.setVisibility(View.GONE);
    }
    if (data.size() >= 3) {
      //首页第三个辅助产品
      bindThirdLoan(response, data.get(2));
    } else {
      layoutThirdLoan.setVisibility(View.GONE);
    }
  }
  @Override
  public void showLoanEmpty(String message) {
    // Like an empty response in showLoans, this keeps the loans already on screen.
  }

  private void bindFirstLoan(final AppIndexResponse response, final Loan firstLoan) {
    // Every one of the eight values works out to 0 + 15 = 15, so each corner of the button
    // background gets the same x and y radius of 15.
    float[] outerRadii = new float[8];
    float[] innerRadii = new float[8];
    float radius = 0;
    for (int i = 0; i < 8; i++) {
      outerRadii[i] = radius + 15F;
      innerRadii[i] = 15F;
    }
    RoundRectShape roundRectShape = new RoundRectShape(outerRadii, new RectF(0, 0, 0, 0), innerRadii);
    ShapeDrawable bd = new ShapeDrawable(roundRectShape);
    bd.getPaint().setColor(getResources().getColor(R.color.btn_common));

    String status = firstLoan.getStatus();

    // The button is re-enabled and restyled on every bind; only the OPENED branch makes the cycle,
    // the total and the divider visible, and no branch here hides them.
    homeInvestBtn.setEnabled(true);
    homeInvestBtn.setBackgroundDrawable(bd);
    // A status that matches no branch leaves the button text from the previous bind.
    if (LoanStatus.OPENED.name().equals(status)) {
      homeProductCycle.setVisibility(View.VISIBLE);
      homeProductTotal.setVisibility(View.VISIBLE);
      homeProductLine.setVisibility(View.VISIBLE);
      homeInvestBtn.setText("立即抢购");
    } else if (LoanStatus.SCHEDULED.name().equals(status)) {
      // The countdown length is the open time minus now, taken as milliseconds, so a loan opening
      // at now + 90000 counts down for 90 seconds.
      long currentTime = System.currentTimeMillis();
      long targetTime = firstLoan.getTimeOpen();
      long timeInterval = targetTime - currentTime;
      CountDownHelper.getInstance().start(getString(R.string.product_scheduled),
          timeInterval, getString(R.string.product_open),
          new CountDownHelper.CountDownCallback() {
            @Override
            public void onFinish(String msg) {
              homeInvestBtn.setText(StringUtils.isEmpty(msg) ? "" : msg);
              //倒计时完成时标注loan对象为可投资
              firstLoan.setStatus(LoanStatus.OPENED.name());
              // Rendering the same response again now takes the OPENED branch for this loan and
              // re-binds the other slots from the same data.
              showLoans(response);
            }

            @Override
            public void onTick(CharSequence time) {

              homeInvestBtn.setText(StringUtils.isEmpty(time.toString()) ?
                  "" : time);
            }
          });
    } else if (LoanStatus.SETTLED.name().equals(status)) {
      homeInvestBtn.setText(getString(R.string.product_settled));
    } else if (LoanStatus.FINISHED.name().equals(status)
        || LoanStatus.FAILED.name().equals(status)) {
      homeInvestBtn.setText(getString(R.string.product_finished));
    }
    // Stored for the invest button's click handler.
    firstLoanId = firstLoan.getId();
    //标题
    final String title = firstLoan.getTitle();
    productTitleTv.setText(title);
    //标的可投最小金额
    final int minAmount = firstLoan.getLoanRequest().getInvestRule().getMinAmount();
    //利率（年化）
    BigDecimal bigRate = new BigDecimal(Integer.toString(firstLoan.getRate()));
    // The integer rate is divided by 100, so 1250 becomes 12.5; a division by 100 always
    // terminates, so the unscaled BigDecimal divide cannot throw here.
    bigRate = bigRate.divide(new BigDecimal("100"));
    // The font is loaded from the assets again on every bind.
    Typeface fontFace = Typeface.createFromAsset(getActivity().getApplicationContext().getAssets(),"DIN_30640_Std_Neuzeit_Grotesk_Light.ttf");
    homeProductRate.setTypeface(fontFace);
    // Unlike the second and third slots, no percent sign is appended here.
    homeProductRate.setText(AmountFormatter.format(bigRate.toString()));
    //可投金额
    homeProductTotal.setText(String.format(getString(R.string.home_product_total), minAmount));
    //周期
    String durationStr = "";
    // The duration falls back to an empty string when the request or its display duration is null.
    LoanRequest loanRequest = firstLoan.getLoanRequest();
    if (loanRequest != null) {
      DisplayDuration displayDuration = loanRequest.getDisplayDuration();
      if (displayDuration != null) {
        durationStr = displayDuration.getFrontShowDuration();
      }
    }
    // Only the first slot formats the duration through home_product_cycle; the other slots show
    // the raw string.
    homeProductCycle.setText(String.format(getString(R.string.home_product_cycle), durationStr));

    //产品亮点
    bindOptionalText(loanRequest.getBrightSpot(), homeProductBrightSpot1);
    bindOptionalText(loanRequest.getBrightSpot2(), homeProductBrightSpot2);

    //产品设置标签
    String activityInfo = loanRequest.getActivityInfo();
    // The tag view is shown only for non-empty activity info and hidden otherwise, so a stale tag
    // never survives a re-bind.
    if(!StringUtils.isEmpty(activityInfo)) {
      mLogoView.setLogoText(activityInfo);
      mLogoView.setVisibility(View.VISIBLE);
    }else {
      mLogoView.setVisibility(View.GONE);
    }

  }
  /**
   * 绑定辅助产品数据
   *
   */
  private void bindSecondLoan(final AppIndexResponse response,final  Loan secondLoan) {
    // A null loan hides the whole slot and leaves secondLoanId as it was.
    if (secondLoan == null) {
      layoutSecLoan.setVisibility(View.GONE);
      return;
    }
    layoutSecLoan.setVisibility(View.VISIBLE);
    String status = secondLoan.getStatus();
    secInvestBtn.setEnabled(true);
    // Both branches set the same background, so only the text depends on the status; a status that
    // matches no branch keeps the previous text.
    if (LoanStatus.OPENED.name().equals(status)) {
      secInvestBtn.setBackgroundResource(R.drawable.btn_sms_bg);
      secInvestBtn.setText("立即抢购");
    } else {
      secInvestBtn.setBackgroundResource(R.drawable.btn_sms_bg);
      if (LoanStatus.SCHEDULED.name().equals(status)) {
        long currentTime = System.currentTimeMillis();
        long targetTime = secondLoan.getTimeOpen();
        long timeInterval = targetTime - currentTime;
        // Same countdown as the first slot: open time minus now, and when it finishes the loan is
        // marked OPENED and the whole response is rendered again.
        CountDownHelper.getInstance().start(getString(R.string.product_scheduled),
            timeInterval, getString(R.string.product_open),
            new CountDownHelper.CountDownCallback() {
              @Override
              public void onFinish(String msg) {
                secInvestBtn.setText(StringUtils.isEmpty(msg) ? "" : msg);
                //倒计时完成时标注loan对象为可投资
                secondLoan.setStatus(LoanStatus.OPENED.name());
                showLoans(response);
              }

              @Override
              public void onTick(CharSequence time) {
                secInvestBtn.setText(StringUtils.isEmpty(time.toString()) ?
                    "" : time);
              }
            });
      } else if (LoanStatus.SETTLED.name().equals(status)) {
        secInvestBtn.setText(getString(R.string.product_settled));
      } else if (LoanStatus.FINISHED.name().equals(status)
          || LoanStatus.FAILED.name().equals(status)) {
        secInvestBtn.setText(getString(R.string.product_finished));
      }
    }

    secondLoanId = secondLoan.getId();
    //标题
    final String title =  secondLoan.getTitle();
    secProductTitleTv.setText(title);
    //标的可投最小金额
    final int minAmount = secondLoan.getLoanRequest().getInvestRule().getMinAmount();
    //利率（年化）
    BigDecimal bigRate = new BigDecimal(Integer.toString(secondLoan.getRate()));
    // Same scaling as the first slot, so 1250 shows as the formatted 12.5 followed by a percent
    // sign.
    bigRate = bigRate.divide(new BigDecimal("100"));
    secProductRate.setText((AmountFormatter.format(bigRate.toString())) + "%");
    //可投金额
    secProductTotal.setText(String.format(getString(R.string.home_product_total), minAmount));
    //周期
    String durationStr = "";
    LoanRequest loanRequest = secondLoan.getLoanRequest();
    if (loanRequest != null) {
      DisplayDuration displayDuration = loanRequest.getDisplayDuration();
      if (displayDuration != null) {
        durationStr = displayDuration.getFrontShowDuration();
      }
    }
    // Shown without the home_product_cycle format that the first slot uses.
    secProductCycle.setText(durationStr);

    //产品亮点
    bindOptionalText(loanRequest.getBrightSpot(), secProductBrightSpot1);
    bindOptionalText(loanRequest.getBrightSpot2(), secProductBrightSpot2);


    //产品设置标签
    String activityInfo = loanRequest.getActivityInfo();
    if(!StringUtils.isEmpty(activityInfo)) {
      mSecLogoView.setText(activityInfo);
      mSecLogoView.setVisibility(View.VISIBLE);
    }else {
      mSecLogoView.setVisibility(View.GONE);
    }

  }
  /**
   * 绑定三投数据
   *
   * @param thirdLoan
   */
  private void bindThirdLoan(final AppIndexResponse response,final  Loan thirdLoan) {
    // A null loan hides the third slot and leaves thirdLoanId unchanged.
    if (thirdLoan == null) {
      layoutThirdLoan.setVisibility(View.GONE);
      return;
    }
    layoutThirdLoan.setVisibility(View.VISIBLE);
    String status = thirdLoan.getStatus();
    thirdInvestBtn.setEnabled(true);
    // Same status handling as the second slot, with one shared background for every status.
    if (LoanStatus.OPENED.name().equals(status)) {
      thirdInvestBtn.setBackgroundResource(R.drawable.btn_sms_bg);
      thirdInvestBtn.setText("立即抢购");
    } else {
      thirdInvestBtn.setBackgroundResource(R.drawable.btn_sms_bg);
      if (LoanStatus.SCHEDULED.name().equals(status)) {
        long currentTime = System.currentTimeMillis();
        long targetTime = thirdLoan.getTimeOpen();
        long timeInterval = targetTime - currentTime;
        // Counts down from the open time minus now; on finish this loan is set to OPENED and
        // showLoans runs again with the same response.
        CountDownHelper.getInstance().start(getString(R.string.product_scheduled),
            timeInterval, getString(R.string.product_open),
            new CountDownHelper.CountDownCallback() {
              @Override
              public void onFinish(String msg) {
                thirdInvestBtn.setText(StringUtils.isEmpty(msg) ? "" : msg);
                //倒计时完成时标注loan对象为可投资
                thirdLoan.setStatus(LoanStatus.OPENED.name());
                showLoans(response);
              }

              @Override
              public void onTick(CharSequence time) {
                thirdInvestBtn.setText(StringUtils.isEmpty(time.toString()) ?
                    "" : time);
              }
            });
      } else if (LoanStatus.SETTLED.name().equals(status)) {
        thirdInvestBtn.setText(getString(R.string.product_settled));
      } else if (LoanStatus.FINISHED.name().equals(status)
          || LoanStatus.FAILED.name().equals(status)) {
        thirdInvestBtn.setText(getString(R.string.product_finished));
      }
    }

    thirdLoanId = thirdLoan.getId();
    //标题
    final String title =  thirdLoan.getTitle();
    thirdProductTitleTv.setText(title);
    //标的可投最小金额
    final int minAmount = thirdLoan.getLoanRequest().getInvestRule().getMinAmount();
    //利率（年化）
    BigDecimal bigRate = new BigDecimal(Integer.toString(thirdLoan.getRate()));
    // The rate is divided by 100 exactly as in the other slots, and a percent sign is appended
    // below.
    bigRate = bigRate.divide(new BigDecimal("100"));
    thirdProductRate.setText((AmountFormatter.format(bigRate.toString())) + "%");
    //可投金额
    thirdProductTotal.setText(String.format(getString(R.string.home_product_total), minAmount));
    //周期
    String durationStr = "";
    LoanRequest loanRequest = thirdLoan.getLoanRequest();
    if (loanRequest != null) {
      DisplayDuration displayDuration = loanRequest.getDisplayDuration();
      if (displayDuration != null) {
        durationStr = displayDuration.getFrontShowDuration();
      }
    }
    // Raw duration string, which is empty when no display duration exists.
    thirdProductCycle.setText(durationStr);

    //产品亮点
    bindOptionalText(loanRequest.getBrightSpot(), thirdProductBrightSpot1);
    bindOptionalText(loanRequest.getBrightSpot2(), thirdProductBrightSpot2);

    //产品设置标签
    String activityInfo = loanRequest.getActivityInfo();
    if(!StringUtils.isEmpty(activityInfo)) {
      mThirdLogoView.setText(activityInfo);
      mThirdLogoView.setVisibility(View.VISIBLE);
    }else {
      mThirdLogoView.setVisibility(View.GONE);
    }
  }

  /**
   * 数据动态显示
   *
   * @param copyWriting
   *
   * @param tv
   */
  private void bindOptionalText(String copyWriting, TextView tv) {
    // The view is only made visible when the text is non-empty. Otherwise it is hidden and its
    // text cleared.
    if (!StringUtils.isEmpty(copyWriting)) {
      tv.setVisibility(View.VISIBLE);
      tv.setText(copyWriting);
    } else {
      tv.setText("");
      tv.setVisibility(View.GONE);
    }
  }
  /**
   * Stores the given list references for onBannerItemClick; the banner itself is not changed here.
   */
  @Override public void setBannerData(List urls, List titles) {
    bannerUrls = urls;
    bannerTitles = titles;
  }

  @Override public void setPresenter(HomeContract.Presenter presenter) {
    this.presenter = presenter;
  }

  @OnClick({
      2131558809, 2131558837, 2131558839, 2131558840, 2131558822,
      2131558835, 2131558811, 2131558824, 2131558810
  })
  public void onClick(View v) {
    // Only the invest buttons and the second and third slot layouts have a case; any other id
    // reaches default and does nothing.
    switch (v.getId()) {
      case R.id.home_invest_btn://推荐产品
        openProductDetail(firstLoanId);
        break;
      // The button and the whole slot layout both open the same loan.
      case R.id.sec_invest_btn:
      case R.id.layout_sec_product:
        openProductDetail(secondLoanId);
        break;
      case R.id.third_invest_btn:
      case R.id.layout_third_product:
        openProductDetail(thirdLoanId);
        break;
      default:
        break;
    }
  }

  private void openProductDetail(String loanId) {
    // Without a network only a toast is shown; otherwise the detail screen receives the slot's
    // loan id, which is null if that slot was never bound, and isDebt set to false.
    if (!NetworkUtils.isNetworkAvailable(getActivity())) {
      showToast(getString(R.string.net_error));
    } else {
      Intent intent = new Intent(getContext(), ProductDetailActivity.class);
      intent.putExtra("loanId", loanId);
      intent.putExtra("isDebt", false);
      startActivity(intent);
    }
  }

  @Override public void showVersion(Version version) {
    // The numeric version code is turned into a string by concatenation before it reaches the
    // dialog.
    showUpdateDialog(getActivity(),version.isForceUpdate(),
        version.getUrl(),version.getVersionName(),""+version.getVersionCode(),version.getDescription());

  }
  public void showUpdateDialog(Context mContext, boolean  forceup,String mUpdateUrl,String versionName,String versionCode,String description){
    // Only the first call builds the dialog; later calls show it again with the force flag, URL,
    // version and description captured by that first call.
    if (updateDialog==null) {
      View view = getActivity().getLayoutInflater().inflate(R.layout.dialog_app_update, null);
      updateDialog=new Dialog(getActivity(), R.style.dialog);
      updateDialog.setContentView(view, new ViewGroup.LayoutParams(
          ViewGroup.LayoutParams.MATCH_PARENT,
          ViewGroup.LayoutParams.MATCH_PARENT));
      // Tapping outside closes the dialog only when the update is not forced.
      updateDialog.setCanceledOnTouchOutside(!forceup);
      TextView messageDiaTxt = (TextView) view.findViewById(R.id.tv_content);
      Button okbtn = (Button) view.findViewById(R.id.btn_ok);
      Button cancelbtn = (Button) view.findViewById(R.id.btn_cancel);

      okbtn.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          // Marks the application as updating, then starts the download screen with the URL,
          // version name and version code as extras, and closes the dialog.
          MyApplication.getInstance().setUpdating(true);
          Intent notificationUpdate = new Intent(mContext, NotificationUpdateActivity.class);
          notificationUpdate.putExtra("versionPath", mUpdateUrl);
          notificationUpdate.putExtra("versionName", versionName);
          notificationUpdate.putExtra("versionCode", versionCode);
          startActivity(notificationUpdate);
          updateDialog.dismiss();
        }
      });

      messageDiaTxt.setText(description);

      //取消的按钮
      cancelbtn.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          updateDialog.dismiss();
        }
      });

    }
    updateDialog.show();
  }
  /**
   * 得到当前应用的版本名
   */
  public final String getVersionName(Context context) {
    // Falls back to an empty string if the package lookup fails.
    String version = "";
    try {
      version = context.getPackageManager().getPackageInfo(
          context.getPackageName(), 0).versionName;
    } catch (PackageManager.NameNotFoundException e) {
      e.printStackTrace();
    }
    return version;
  }

  /**
   * 刷新界面广播，在{@link HomeFragment}生命周期结束时注销
   * ，在{@link HomeFragment#onActivityCreated(Bundle)} 生命周期创建时注册
   */
  class HomeBroadcastReceiver extends BroadcastReceiver{

    /**
     * Uses the enclosing fragment's presenter and views: a refresh broadcast repeats the banner
     * and loan list reload, and a version broadcast sends the installed version name again.
     */
    @Override public void onReceive(Context context, Intent intent) {
      String action = intent.getAction();
      if (REFRESH_ACTION.equals(action)){
        //更新轮播图
        presenter.bindBanner(bgabanner);
        //更新首页标的列表
        presenter.bindRefreshLayout(refresh);
      } else if (VERSION_UPDATE_ACTION.equals(action)) {
        presenter.updateVersionName(getVersionName(getActivity().getApplicationContext()));
      }
    }
  }
  @Override public void onDestroy() {
    super.onDestroy();
    // Still null if onActivityCreated never ran, in which case there is nothing to unregister.
    if (broadcastManager != null) {
      broadcastManager.unregister();
    }

    // Cancels the countdown helper that the scheduled-loan buttons use.
    CountDownHelper.cancel();
  }
}
