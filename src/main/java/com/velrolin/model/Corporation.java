package com.velrolin.model;

import java.io.Serializable;

/**
 * Part of a larger answer that the app does not read.
 */
public class Corporation implements Serializable {
}
