/*
 * Both strings come as sent; the captcha must be decoded from its data URI before it can be shown
 * as a picture.
 */
package com.velrolin.event.response;

/**
 * An image captcha: the picture as a data URI (base64) and the token that names the answer.
 */
public class ImageCodeResponse {

    private String captcha;
    private String token;

    public String getCaptcha() {
        return captcha;
    }

    public String getToken() {
        return token;
    }
}
