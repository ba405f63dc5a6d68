/*
 * Binds the ApiNewResponse type parameter to one InviteUserEntity, adding no members.
 */
package com.velrolin.event.response;

import com.velrolin.entity.InviteUserEntity;
import com.velrolin.event.ApiNewResponse;

public class InviteUserResponse extends ApiNewResponse<InviteUserEntity>{
}
