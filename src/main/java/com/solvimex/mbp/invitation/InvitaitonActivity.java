/*
 * Shows the user's invite screen. After binding views, it starts three requests through one
 * InvitationRequester: the invite code (drawn as a QR code of a registration URL), the invitation
 * count and coupon total, and the list of invited users. The stored invite code gates sharing. A
 * share-icon tap does nothing until the code is set; after that it fetches the share title and
 * content and shares the same registration URL, whatever that fetch returns. The same requester
 * serves every call and is cancelled and cleared in onDestroy, and the submit button sends the
 * user to the product tab.
 */
package com.solvimex.mbp.invitation;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.VolleyError;
import com.velrolin.entity.InvitationStatus;
import com.velrolin.entity.InviteUserEntity;
import com.velrolin.event.response.InvitationMessageResponse;
import com.google.zxing.WriterException;
import com.solvimex.mbp.R;
import com.solvimex.mbp.common.application.MyApplication;
import com.solvimex.mbp.common.base.BaseShareActivity;
import com.solvimex.mbp.common.base.ResultCallback;
import com.solvimex.mbp.common.util.ActivityHelper;
import com.solvimex.mbp.common.util.QrBitmapEncoder;
import com.solvimex.mbp.common.util2.StringUtils;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 邀请界面
 */

public class InvitaitonActivity extends BaseShareActivity {

    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.iv_qor)
    ImageView ivQor;
    @BindView(R.id.iv_friend)
    ImageView ivFriend; //朋友圈
    @BindView(R.id.iv_wechat)
    ImageView ivWechat; //微信
    @BindView(R.id.iv_qq)
    ImageView ivQq; //qq
    @BindView(R.id.tv_friend)
    TextView tvFriend; //显示邀请好友数
    @BindView(R.id.tv_coupon)
    TextView tvCoupon;//显示赠送的投资券数
    @BindView(R.id.text_coupon)
    TextView textCoupon;
    @BindView(R.id.btn_submit)
    Button btnSubmit;
    @BindView(R.id.layout_user_list)
    RelativeLayout layoutUserList;
    @BindView(R.id.recycler_view)
    RecyclerView recycleView;
    @BindView(R.id.iv_down)
    ImageView ivDown;


    /**
     * Created in setupViews and used for every network call, including later share taps; onDestroy
     * cancels its requests and sets it to null.
     */
    private InvitationRequester requester;
    /**
     * Kept as a field so onDestroy can drop the reference; it is passed to fetchInvitationStatus
     * once, in setupViews.
     */
    private ResultCallback<InvitationStatus> statusCallback;

    /**
     * Null until fetchInviteCode succeeds; the share handler checks it with StringUtils.isEmpty
     * before doing anything, and shareTo formats it into the shared URL.
     */
    private String inviteCode;
    /**
     * Toggle state for the invited-user list arrow, flipped after every tap: while true a tap
     * shows the list with the up arrow, while false a tap hides it with the down arrow.
     */
    private boolean listExpanded = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invitaiton);
        // Binding must come before setupViews, which reads bound fields such as title and ivDown.
        ButterKnife.bind(this);
        setupViews();
    }

    /**
     * Wires the list toggle and sharing, then fires the three requests; each callback updates only
     * its own views, so the screen does not depend on the order the responses arrive in.
     */
    private void setupViews() {
        title.setText("邀请好友");
        ivDown.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listExpanded) {
                    ivDown.setImageResource(R.drawable.up);
                    recycleView.setVisibility(View.VISIBLE);
                } else {
                    ivDown.setImageResource(R.drawable.down);
                    recycleView.setVisibility(View.GONE);
                }
                listExpanded = !listExpanded;
            }
        });
        initShare();
        requester = new InvitationRequester();
        requester.fetchInviteCode(new ResultCallback<String>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onFinish() {
            }

            @Override
            public void onSuccess(String inviteCode) {
                // Stored before encoding, so sharing still works if QR generation throws
                // WriterException below.
                InvitaitonActivity.this.inviteCode = inviteCode;
                try {
                    // Encodes the registration URL, with the code as the refm parameter, into a
                    // bitmap, passing 300 as the size argument; shareTo formats the same URL, so
                    // the QR code and the shared link match.
                    ivQor.setImageBitmap(QrBitmapEncoder.encodeQrBitmap(String.format("http://www.invite-site.example/h5/user/register?refm=%s", inviteCode), 300));
                } catch (WriterException e) {
                    // On an encoding failure the QR view keeps its previous image, but the code is
                    // already stored.
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(VolleyError volleyError) {
                // Both error paths only show the network error toast; inviteCode stays null, so
                // share taps are ignored.
                InvitaitonActivity.this.showToast(getString(R.string.net_error));
            }

            @Override
            public void onFailure() {
                InvitaitonActivity.this.showToast(getString(R.string.net_error));
            }
        });


        statusCallback = new ResultCallback<InvitationStatus>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onFinish() {

            }

            @Override
            public void onSuccess(InvitationStatus response) {
                // Count and coupon total are turned into text by concatenating them with an empty
                // string.
                InvitaitonActivity.this.tvFriend.setText(response.getCount() + "");
                InvitaitonActivity.this.tvCoupon.setText(response.getTotalCoupons() + "");
            }

            @Override
            public void onError(VolleyError volleyError) {
                InvitaitonActivity.this.showToast(getString(R.string.net_error));
            }

            @Override
            public void onFailure() {
                InvitaitonActivity.this.showToast(getString(R.string.net_error));
            }
        };
        requester.fetchInvitationStatus(statusCallback);



        requester.fetchInviteUsers(new ResultCallback<InviteUserEntity>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onFinish() {

            }

            @Override
            public void onSuccess(InviteUserEntity data) {
                List<InviteUserEntity.InviteBean> results = data.getResults();
                // A null result list leaves the RecyclerView without an adapter, so the list area
                // stays empty.
                if (results != null) {
                    // newest registrations first
                    Collections.sort(results, new Comparator() {

                        @Override
                        public int compare(Object o1, Object o2) {
                            return compareInviteBeans((InviteUserEntity.InviteBean)o1, (InviteUserEntity.InviteBean)o2);
                        }

                        public int compareInviteBeans(InviteUserEntity.InviteBean bean1, InviteUserEntity.InviteBean bean2) {
                            // Compares registerDate values directly instead of subtracting them,
                            // so the result cannot overflow; for dates 200 and 100 it returns -1,
                            // which puts 200 first.
                            return bean1.getUser().getRegisterDate() > bean2.getUser().getRegisterDate() ? -1 :
                                    bean1.getUser().getRegisterDate() == bean2.getUser().getRegisterDate() ? 0 : 1;
                        }
                    });
                    // placeholder entry used as the list header row
                    InviteUserEntity.InviteBean tempBean = new InviteUserEntity.InviteBean();
                    InviteUserEntity.User temp = new InviteUserEntity.User();
                    temp.setName("姓名");
                    temp.setMobile("手机号");
                    tempBean.setUser(temp);
                    // Inserted after sorting so it stays at index 0; InviteRecordAdapter treats
                    // position 0 as the header and overwrites its texts, so the name and mobile
                    // set here are not shown as they are.
                    results.add(0, tempBean);
                    // The adapter keeps this list, header included, and reports its size as the
                    // item count, so an empty result still gives a one-row list showing only the
                    // header.
                    InviteRecordAdapter adapter = new InviteRecordAdapter(InvitaitonActivity.this, results);
                    LinearLayoutManager layoutManager = new LinearLayoutManager(InvitaitonActivity.this);
                    layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                    recycleView.setLayoutManager(layoutManager);
                    recycleView.setAdapter(adapter);
                }
            }

            @Override
            public void onError(VolleyError volleyError) {
                InvitaitonActivity.this.showToast(getString(R.string.net_error));
            }

            @Override
            public void onFailure() {
                InvitaitonActivity.this.showToast(getString(R.string.net_error));
            }
        });

    }


    /**
     * Bound to the submit button by the binder: selects the product tab through getTabSelector,
     * then calls ActivityHelper.backToMain.
     */
    @OnClick(R.id.btn_submit)
    public void onClick() {
        getTabSelector().selectTab(R.id.rb_tab_product);
        ActivityHelper.backToMain();
    }

    @Override
    public void onDestroy() {
        // Asks the requester to cancel its requests before the activity is torn down, then drops
        // the reference.
        if (requester != null) {
            requester.cancelAll();
            requester = null;
        }
        if (statusCallback != null) {
            statusCallback = null;
        }
        super.onDestroy();
    }

    /**
     * All three share icons route here, and shareTo later uses the view id to pick the share
     * target; taps before the invite code has loaded are ignored.
     */
    @OnClick({R.id.iv_friend, R.id.iv_wechat,R.id.iv_qq})
    public void onClick(View v) {
        if (!StringUtils.isEmpty(inviteCode)) {
            loadMessagesAndShare(v.getId());
        }
    }

    /**
     * id is final so the callbacks can pass it on. Success, error and failure all end in shareTo,
     * so a failed message fetch still shares, using whatever title and content were set earlier.
     */
    private void loadMessagesAndShare(final int id) {
        requester.fetchInviteMessages(new ResultCallback<List<InvitationMessageResponse>>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onFinish() {

            }

            @Override
            public void onSuccess(List<InvitationMessageResponse> data) {
                for (InvitationMessageResponse response : data) {
                    // Entries are matched on their title field. TITLE supplies the share title:
                    // the content with the nickname in front, or the default prefix when the
                    // nickname is empty, so nickname "Ann" and content " invites you" give "Ann
                    // invites you". CONTENT supplies the body, other entries are skipped, and a
                    // repeated entry overwrites the earlier one.
                    if ("TITLE".equals(response.getTitle())) {
                        String nickName = MyApplication.getInstance().getUserInfo().getNickName();
                        String title = StringUtils.isEmpty(nickName) ?
                                "小伙伴" + response.getContent() : nickName + response.getContent();
                        InvitaitonActivity.this.setShareTitle(title);
                    } else if ("CONTENT".equals(response.getTitle())) {
                        InvitaitonActivity.this.setShareContent(response.getContent());
                    }
                }
                // Runs after the whole list is applied, so both title and content are set before
                // sharing.
                shareTo(id);
            }

            @Override
            public void onError(VolleyError volleyError) {
                shareTo(id);
            }

            @Override
            public void onFailure() {
                shareTo(id);
            }
        });
    }

    /**
     * Builds the same registration URL as the QR code and dispatches on the tapped icon's id to
     * the matching BaseShareActivity share method; an id outside the three cases shares nothing.
     */
    private void shareTo(int id) {
        String url = String.format("http://www.invite-site.example/h5/user/register?refm=%s", inviteCode);
        switch (id) {
            case R.id.iv_friend: {
                shareToMoments(url);
                break;
            }
            case R.id.iv_wechat: {
                shareToWechat(url);
                break;
            }
            case R.id.iv_qq: {
                shareToQQ(url);
                break;
            }
        }
    }
}
