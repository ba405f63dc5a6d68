/*
 * Serializable record of one submitted proof, holding its owner, content, flags and submit time in
 * public fields with no logic.
 */
package com.velrolin.model;

import java.io.Serializable;

public class Proof implements Serializable {
    public String id;
    public String userId;
    public String proofType;
    public Owner owner;
    public String contentType;
    public String content;
    public String source;
    public String employee;
    public boolean cover;
    public boolean mosaic;
    public String description;
    public long submitTime;
}
