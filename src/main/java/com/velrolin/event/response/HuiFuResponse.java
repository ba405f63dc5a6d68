package com.velrolin.event.response;

import com.velrolin.event.ApiResponse;

/**
 * Answer of a HuiFu payment request.
 */
public class HuiFuResponse extends ApiResponse {
}
