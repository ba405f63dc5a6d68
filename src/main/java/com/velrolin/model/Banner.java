/*
 * Holds one banner's fields only and does no ordering itself; getPriority returns a boolean
 * despite its get prefix.
 */
package com.velrolin.model;

/**
 * A home-screen banner: image url, link (content), priority ones first, then by pubDate.
 */
public class Banner {

    private String url;
    private String content;
    private boolean priority;
    private long pubDate;

    public String getUrl() {
        return url;
    }

    public String getContent() {
        return content;
    }

    public boolean getPriority() {
        return priority;
    }

    public long getPubDate() {
        return pubDate;
    }
}
