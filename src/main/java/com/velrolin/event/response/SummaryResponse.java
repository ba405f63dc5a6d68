/*
 * Extends ApiResponse with four lists of Loan, one per listing state named by its field. The
 * constructor sets none of them, so each list is null until its setter runs, and callers must
 * check for null before iterating. Setters keep the caller's list reference as is.
 */
package com.velrolin.event.response;

import com.velrolin.event.ApiResponse;
import com.velrolin.model.Loan;

import java.util.List;

public class SummaryResponse extends ApiResponse {

    private List<Loan> open;

    private List<Loan> scheduled;

    private List<Loan> settled;

    private List<Loan> finished;

    public SummaryResponse() {
    }

    public List<Loan> getOpen() {
        return open;
    }

    public void setOpen(List<Loan> open) {
        this.open = open;
    }

    public List<Loan> getScheduled() {
        return scheduled;
    }

    public void setScheduled(List<Loan> scheduled) {
        this.scheduled = scheduled;
    }

    public List<Loan> getSettled() {
        return settled;
    }

    public void setSettled(List<Loan> settled) {
        this.settled = settled;
    }

    public List<Loan> getFinished() {
        return finished;
    }

    public void setFinished(List<Loan> finished) {
        this.finished = finished;
    }
}
