/*
 * Connects four list loads to the view and to an XRecyclerView by wrapping each loader call in a
 * ResultCallback. The constructor stores the view, registers this object with it through setView,
 * and creates one LoanListLoader shared by every list type. In each callback, load() shows the
 * loading indicator and subscribe() hides it. unsubscribe() ends the refresh or load-more state
 * and shows a failure, and onSuccess ends that state and hands the list to addProducts. Page 0 or
 * 1 ends a refresh for loan lists, while debt lists treat only page 0 that way.
 */
package com.solvimex.mbp.product;

import com.android.volley.VolleyError;
import com.velrolin.model.Loan;
import com.velrolin.model.LoanDebt;
import com.solvimex.mbp.common.base.ResultCallback;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.util.List;

/**
 * Product list presenter impl.
 */
public class LoanListPresenterImpl implements LoanListContract.ProductListView
{

    private LoanListContract.ProductListPresenter view;
    private LoanListLoader loader;

    /**
     * Instantiates a new Product list presenter.
     *
     * @param view the view
     */
    public LoanListPresenterImpl(LoanListContract.ProductListPresenter view)
    {
        // The view is stored before setView is called, so the field is already set when any
        // callback later reads it.
        this.view = view;
        this.view.setView(this);
        // One loader instance serves all four list types for the life of this presenter.
        this.loader = new LoanListLoader();
    }

    /**
     * Refresh.
     */
    @Override
    public void refresh()
    {

    }

    /**
     * page and recyclerView are final because the anonymous callback reads them later, when the
     * response arrives.
     */
    @Override
    public void loadFixedProducts(String start, final int page, final XRecyclerView recyclerView)
    {
        // Fixed products go through loadInvestLoans, the only loan request built with the extra
        // true flag.
        loader.loadInvestLoans(start, page, new ResultCallback<List<Loan>>()
        {
            @Override
            public void load()
            {
                // load() runs inside the loader call itself, so the indicator shows before the
                // request is queued.
                view.showLoading();
            }

            @Override
            public void subscribe()
            {
                // The loader calls subscribe() on every outcome, before either unsubscribe() or
                // onSuccess(). Hiding the indicator here therefore covers success, null responses
                // and network errors alike.
                view.hideLoading();
            }

            @Override
            public void unsubscribe()
            {
                // On failure pages 0 and 1 both take refreshComplete(), as in onSuccess, and page 2
                // and up take loadMoreComplete().
                if (page == 1 || page == 0)
                {
                    recyclerView.refreshComplete();
                }
                else
                {
                    recyclerView.loadMoreComplete();
                }
                // showFailure is always given null, so the view gets no detail about which kind of
                // failure happened.
                view.showFailure(null);
            }

            @Override
            public void onSuccess(List<Loan> loanList)
            {
                // On success pages 0 and 1 both take refreshComplete(), and page 2 and up take
                // loadMoreComplete().
                if (page == 1 || page == 0)
                {
                    recyclerView.refreshComplete();
                }
                else
                {
                    recyclerView.loadMoreComplete();
                }
                // The refresh or load-more state was already ended above, so a null list still
                // stops the recycler's progress indicator. Only the toast appears, and nothing is
                // added.
                if (loanList == null)
                {
                    view.showToast("loanList is null");
                    return;
                }

                // Pages 0 and 1 are not cleared here first; every page, including a refresh, is
                // passed to addProducts unchanged.
                view.addProducts(loanList);
            }

            @Override
            public void onError(VolleyError error)
            {

            }
        });
    }

    @Override
    public void loadHighProducts(String start, final int page, final XRecyclerView recyclerView)
    {
        // High products use loadLoans, which builds the same request as the loadLoanPage call
        // behind loadUltimateProducts.
        loader.loadLoans(start, page, new ResultCallback<List<Loan>>()
        {
            @Override
            public void load()
            {
                view.showLoading();
            }

            @Override
            public void subscribe()
            {
                view.hideLoading();
            }

            @Override
            public void unsubscribe()
            {
                // Example: when page 3 fails, loadMoreComplete() ends the footer load and then
                // showFailure runs. When page 1 fails, the pull-to-refresh is ended instead.
                if (page == 1 || page == 0)
                {
                    recyclerView.refreshComplete();
                }
                else
                {
                    recyclerView.loadMoreComplete();
                }
                view.showFailure(null);
            }

            @Override
            public void onSuccess(List<Loan> loanList)
            {
                // Example: a successful page 2 ends the footer load with loadMoreComplete() before
                // its items are added.
                if (page == 1 || page == 0)
                {
                    recyclerView.refreshComplete();
                }
                else
                {
                    recyclerView.loadMoreComplete();
                }
                if (loanList == null)
                {
                    view.showToast("loanList is null");
                    return;
                }

                view.addProducts(loanList);
            }

            @Override
            public void onError(VolleyError error)
            {

            }
        });

    }

    @Override
    public void loadUltimateProducts(String start, final int page, final XRecyclerView recyclerView)
    {
        loader.loadLoanPage(start, page, new ResultCallback<List<Loan>>()
        {
            @Override
            public void load()
            {
                view.showLoading();
            }

            @Override
            public void subscribe()
            {
                view.hideLoading();
            }

            @Override
            public void unsubscribe()
            {
                if (page == 1 || page == 0)
                {
                    recyclerView.refreshComplete();
                }
                else
                {
                    recyclerView.loadMoreComplete();
                }
                view.showFailure(null);
            }

            @Override
            public void onSuccess(List<Loan> loanList)
            {
                if (page == 1 || page == 0)
                {
                    recyclerView.refreshComplete();
                }
                else
                {
                    recyclerView.loadMoreComplete();
                }
                if (loanList == null)
                {
                    view.showToast("loanList is null");
                    return;
                }

                view.addProducts(loanList);
            }

            @Override
            public void onError(VolleyError error)
            {

            }
        });
    }

    @Override
    public void loadTransferProducts(final int page, final XRecyclerView recyclerView)
    {
        // Debt lists carry no start value; only the page is passed down to the loader.
        loader.loadLoanDebts(page, new ResultCallback<List<LoanDebt>>()
        {
            @Override
            public void load()
            {
                view.showLoading();
            }

            @Override
            public void subscribe()
            {
                view.hideLoading();
            }

            @Override
            public void unsubscribe()
            {
                // Debt paging treats only page 0 as the first page, on failure and on success.
                // Page 1 takes loadMoreComplete() here, unlike the loan lists.
                if (page == 0)
                {
                    recyclerView.refreshComplete();
                }
                else
                {
                    recyclerView.loadMoreComplete();
                }
                view.showFailure(null);
            }

            @Override
            public void onSuccess(List<LoanDebt> loanDebtList)
            {
                if (page == 0)
                {
                    recyclerView.refreshComplete();
                }
                else
                {
                    recyclerView.loadMoreComplete();
                }
                if (loanDebtList == null)
                {
                    view.showToast("loanList is null");
                    return;
                }

                // The debt list reaches the same addProducts entry point as the loan lists, after
                // the same null check and toast text.
                view.addProducts(loanDebtList);
            }

            @Override
            public void onError(VolleyError error)
            {

            }
        });
    }
}
