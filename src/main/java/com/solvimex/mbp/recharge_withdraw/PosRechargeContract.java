/*
 * Declares the POS-recharge presenter and view pair. The presenter loads POS data for an amount
 * and user token and draws a QR code from a URL into a given ImageView, and the view shows the
 * response.
 */
package com.solvimex.mbp.recharge_withdraw;

import android.widget.ImageView;

import com.velrolin.event.response.PosRechargeResponse;
import com.solvimex.mbp.common.base.BasePresenter;
import com.solvimex.mbp.common.base.BaseView;

/*POS充值*/
public interface PosRechargeContract {
    interface Presenter extends BasePresenter {
        void loadPosInfo(String tradeAmount, String userTokenId);

        void loadQrCode(String codeUrl, ImageView ivQrCode);
    }

    interface View2 extends BaseView {
        void showPosRecharge(PosRechargeResponse posInfo);

        void setPresenter(Presenter presenter);
    }

}
