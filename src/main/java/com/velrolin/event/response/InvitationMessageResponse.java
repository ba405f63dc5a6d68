package com.velrolin.event.response;

/**
 * A CMS article of the invitation page: title TITLE or CONTENT, and its content.
 */
public class InvitationMessageResponse extends CMSResponse {
}
