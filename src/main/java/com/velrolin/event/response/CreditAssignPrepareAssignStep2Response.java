package com.velrolin.event.response;

import com.velrolin.entity.PrepareAssignStep2Entity;
import com.velrolin.event.ApiNewResponse;

/**
 * 债权转让确认中间页请求接口
 */
public class CreditAssignPrepareAssignStep2Response extends ApiNewResponse<PrepareAssignStep2Entity>{
}
