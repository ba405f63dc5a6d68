/*
 * Serializable wrapper that pairs a Proof with upload data such as uri, uploader and submit time.
 * The fixed serialVersionUID keeps the serialized form stable across compatible field changes.
 */
package com.velrolin.model;

import java.io.Serializable;

public class ProofExt implements Serializable {
    private static final long serialVersionUID = -1487649890929356837L;
    public String id;
    public Proof proof;
    public String proofType;
    public String source;
    @Deprecated
    public String src;
    public String uri;
    public long submitTime;
    public String uploader;
    public String uploaderId;
    public String content;
}
