/*
 * Read-only title and HTML content string of one article, taken as the server sends them.
 */
package com.velrolin.event.response;

/**
 * A CMS article: title and HTML content.
 */
public class CMSResponse {

    private String title;
    private String content;

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }
}
