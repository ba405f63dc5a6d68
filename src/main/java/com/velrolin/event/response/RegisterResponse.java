package com.velrolin.event.response;

import com.velrolin.event.ApiResponse;

/**
 * Answer of a registration: success, or the error (e.g. INVALID_CAPTCHA).
 */
public class RegisterResponse extends ApiResponse {
}
