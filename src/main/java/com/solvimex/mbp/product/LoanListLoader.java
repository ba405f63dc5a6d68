/*
 * Builds paged product-list requests for loans and loan debts, and turns each reply or error into
 * a fixed sequence of ResultCallback calls. Each method calls load() first, builds a
 * ProductListRequest with its response class, logs it, attaches a success and an error listener,
 * then queues it on dataHelper. A non-null response gives subscribe() then onSuccess(results). A
 * null response or a network error gives subscribe() then unsubscribe(). The four methods differ
 * only in which ProductListRequest constructor they use and which response class they expect.
 */
package com.solvimex.mbp.product;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.velrolin.event.request.ProductListRequest;
import com.velrolin.event.response.LoanDebtPageResponse;
import com.velrolin.event.response.LoanInvestPageResponse;
import com.velrolin.model.Loan;
import com.velrolin.model.LoanDebt;
import com.solvimex.mbp.common.base.BaseModel;
import com.solvimex.mbp.common.base.ResultCallback;
import com.solvimex.mbp.common.util.Logger;

import java.util.List;

/**
 * Loan list.
 * 产品列表 加载数据
 */
public class LoanListLoader extends BaseModel
{

    /**
     * Load credit loan list.
     *
     * @param start    the start
     * @param callback the callback
     */
    protected void loadLoans(String start, int page, final ResultCallback<List<Loan>> callback)
    {
        // load() runs synchronously, before the request is even queued, so the caller's loading
        // state starts on the calling thread ahead of any listener.
        callback.load();
        // This is the same constructor and response class that loadLoanPage uses, so loadLoans and
        // loadLoanPage build identical requests for equal arguments.
        ProductListRequest request = new ProductListRequest(page, start, LoanInvestPageResponse.class);
        Logger.logRequest(request);
        request.setListener(new Response.Listener<LoanInvestPageResponse>()
        {
            @Override
            public void onResponse(LoanInvestPageResponse response)
            {
                // subscribe() comes first on every outcome, before the result or the failure is
                // delivered, so a callback can end its loading state there once per request.
                callback.subscribe();
                // A null response counts as a failure: onSuccess is skipped and unsubscribe()
                // follows. onSuccess therefore only sees a parsed page, though the callback must
                // still null-check its results.
                if (response != null)
                {
                    callback.onSuccess(response.getResults());
                }
                else
                {
                    callback.unsubscribe();
                }
            }
        });
        request.setErrorlistener(new Response.ErrorListener()
        {
            @Override
            public void onErrorResponse(VolleyError error)
            {
                // An error ends the same way as a null response, with subscribe() then
                // unsubscribe(). The VolleyError only reaches the stack trace and is never passed
                // to the callback.
                error.printStackTrace();
                callback.subscribe();
                callback.unsubscribe();
            }
        });

        // Both listeners have to be attached before this call, since a queued request can be sent
        // and answered at any time after it.
        dataHelper.addRequest(1, request, false);
    }

    /**
     * Load loan page.
     *
     * @param projectid the project id
     * @param page      the page
     * @param callback  the callback
     */
    protected void loadLoanPage(String projectid, int page, final ResultCallback<List<Loan>> callback)
    {
        callback.load();
        ProductListRequest request = new ProductListRequest(page, projectid, LoanInvestPageResponse.class);
        Logger.logRequest(request);
        request.setListener(new Response.Listener<LoanInvestPageResponse>()
        {
            @Override
            public void onResponse(LoanInvestPageResponse response)
            {
                callback.subscribe();
                if (response != null)
                {
                    callback.onSuccess(response.getResults());
                }
                else
                {
                    callback.unsubscribe();
                }
            }
        });
        request.setErrorlistener(new Response.ErrorListener()
        {
            @Override
            public void onErrorResponse(VolleyError error)
            {
                error.printStackTrace();
                callback.subscribe();
                callback.unsubscribe();
            }
        });

        dataHelper.addRequest(1, request, false);
    }

    /**
     * Load debts.
     *
     * @param page     the page
     * @param callback the callback
     */
    protected void loadLoanDebts(int page, final ResultCallback<List<LoanDebt>> callback)
    {
        callback.load();
        // Debt pages take no start or project id, only the page and the debt response type.
        ProductListRequest request = new ProductListRequest(page, LoanDebtPageResponse.class);
        Logger.logRequest(request);
        request.setListener(new Response.Listener<LoanDebtPageResponse>()
        {
            @Override
            public void onResponse(LoanDebtPageResponse response)
            {
                callback.subscribe();
                if (response != null)
                {
                    callback.onSuccess(response.getResults());
                }
                else
                {
                    callback.unsubscribe();
                }
            }
        });
        request.setErrorlistener(new Response.ErrorListener()
        {
            @Override
            public void onErrorResponse(VolleyError error)
            {
                error.printStackTrace();
                callback.subscribe();
                callback.unsubscribe();
            }
        });

        dataHelper.addRequest(1, request, false);
    }

    /**
     * Load invest loan page.
     *
     * @param projectid the projectid
     * @param page      the page
     * @param callback  the callback
     */
    protected void loadInvestLoans(String projectid, int page, final ResultCallback<List<Loan>> callback)
    {
        callback.load();
        // The extra true argument is all that sets this request apart from loadLoanPage; the
        // response type and the callback handling are the same.
        ProductListRequest request = new ProductListRequest(page, projectid, true, LoanInvestPageResponse.class);
        Logger.logRequest(request);
        request.setListener(new Response.Listener<LoanInvestPageResponse>()
        {
            @Override
            public void onResponse(LoanInvestPageResponse response)
            {
                callback.subscribe();
                if (response != null)
                {
                    callback.onSuccess(response.getResults());
                }
                else
                {
                    callback.unsubscribe();
                }
            }
        });
        request.setErrorlistener(new Response.ErrorListener()
        {
            @Override
            public void onErrorResponse(VolleyError error)
            {
                error.printStackTrace();
                callback.subscribe();
                callback.unsubscribe();
            }
        });

        dataHelper.addRequest(1, request, false);
    }

}
