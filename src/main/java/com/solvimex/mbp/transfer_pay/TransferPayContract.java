/*
 * Defines the contract between the transfer-and-redeem screen and its presenter. The presenter
 * starts transfer creation, redemption and the two preparation requests. The view renders each
 * step's result, clears input and reacts to a completed transfer.
 */
package com.solvimex.mbp.transfer_pay;

import com.velrolin.entity.PrepareAssignStep1Entity;
import com.velrolin.entity.PrepareAssignStep2Entity;
import com.solvimex.mbp.common.base.BasePresenter;
import com.solvimex.mbp.common.base.BaseView;

public interface TransferPayContract {

    interface View2 extends BaseView {

        void setPresenter(Presenter presenter);

        void showPrepareStep1(PrepareAssignStep1Entity entity);

        void showPrepareStep2(PrepareAssignStep2Entity entity);

        void clearInput();

        void onTransferSuccess();

    }

    interface Presenter extends BasePresenter {

        void createTransfer(double quantity, String mySelfInvestId, String loanId, String loanTitle);

        void redeem(String period, String investId);

        void requestPrepareStep1(String investId);

        void requestPrepareStep2(double price, String investId);

    }

}
