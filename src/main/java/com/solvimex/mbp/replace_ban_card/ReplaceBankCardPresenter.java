/*
 * Links the bank-card replacement view and model through the constructor: it registers itself on
 * the view and then creates the model.
 */
package com.solvimex.mbp.replace_ban_card;

public class ReplaceBankCardPresenter implements ReplaceBankCardContract.ReplaceBankCardContractPresenter {

    private ReplaceBankCardContract.ReplaceBankCardContractView view;

    private ReplaceBankCardModel model;

    /**
     * Must run after the fragment exists, since it immediately calls view.setPresenter; the
     * activity does this right after showing the fragment.
     */
    public ReplaceBankCardPresenter(ReplaceBankCardContract.ReplaceBankCardContractView view) {
        this.view = view;
        view.setPresenter(this);

        model = new ReplaceBankCardModel();
    }

    @Override
    public void start() {

    }
}
