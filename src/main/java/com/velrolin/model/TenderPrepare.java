/*
 * Serializable data gathered before a tender: a funding reward, the shipping addresses for that
 * reward, and the project title.
 */
package com.velrolin.model;

import java.io.Serializable;
import java.util.List;

public class TenderPrepare implements Serializable {

    private static final long serialVersionUID = -8047119459704748759L;

    public FundingReward reward;

    //回报地址
    public List<ShippingAddress> addresses;

    public String projectTitle;
}
