/*
 * Binds the ApiNewResponse type parameter to one InvestOfflineLoanModel, adding no members.
 */
package com.velrolin.event.response;

import com.velrolin.event.ApiNewResponse;
import com.velrolin.model.InvestOfflineLoanModel;

public class InvestOfflineLoanResponse extends ApiNewResponse<InvestOfflineLoanModel> {
}
