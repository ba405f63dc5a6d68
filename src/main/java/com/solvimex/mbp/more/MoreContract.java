/*
 * Declares a presenter that adds nothing to BasePresenter and a view that receives its presenter
 * through setPresenter.
 */
package com.solvimex.mbp.more;

import com.solvimex.mbp.common.base.BasePresenter;
import com.solvimex.mbp.common.base.BaseView;

public interface MoreContract {

    interface MorePresenter extends BasePresenter {

    }

    interface MoreView extends BaseView {
        void setPresenter(MorePresenter presenter);
    }


}
