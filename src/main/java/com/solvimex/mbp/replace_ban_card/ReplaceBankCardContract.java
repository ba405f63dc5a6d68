/*
 * Declares the view and presenter interfaces for bank-card replacement; the view only adds
 * setPresenter, so a presenter can attach itself.
 */
package com.solvimex.mbp.replace_ban_card;

import com.solvimex.mbp.common.base.BasePresenter;
import com.solvimex.mbp.common.base.BaseView;

public interface ReplaceBankCardContract {

    interface ReplaceBankCardContractView extends BaseView {

        void setPresenter(ReplaceBankCardContractPresenter presenter);
    }

    interface ReplaceBankCardContractPresenter extends BasePresenter {

    }
}
