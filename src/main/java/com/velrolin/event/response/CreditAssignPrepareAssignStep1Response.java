package com.velrolin.event.response;

import com.velrolin.entity.PrepareAssignStep1Entity;
import com.velrolin.event.ApiNewResponse;

/**
 * 债权列表页请求接口
 */
public class CreditAssignPrepareAssignStep1Response extends ApiNewResponse<PrepareAssignStep1Entity>{
}
