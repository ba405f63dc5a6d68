/*
 * Binds the ApiNewResponse type parameter to a list of BankCardEntity objects, adding nothing
 * else.
 */
package com.velrolin.event.response;

import com.velrolin.entity.BankCardEntity;
import com.velrolin.event.ApiNewResponse;

import java.util.List;

public class BankConstraintsResponse extends ApiNewResponse<List<BankCardEntity>>{
}
