/*
 * Serializable holder for a list of ProofExt entries, kept in the single field named IMAGE.
 */
package com.velrolin.model;

import java.io.Serializable;
import java.util.List;

public class ProofExts implements Serializable {
    private static final long serialVersionUID = -4857220860179605265L;
    public List<ProofExt> IMAGE;
}
