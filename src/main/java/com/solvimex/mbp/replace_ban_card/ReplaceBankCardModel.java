/*
 * Model for bank-card replacement; all behaviour comes from BaseModel.
 */
package com.solvimex.mbp.replace_ban_card;

import com.solvimex.mbp.common.base.BaseModel;

public class ReplaceBankCardModel extends BaseModel {
}
