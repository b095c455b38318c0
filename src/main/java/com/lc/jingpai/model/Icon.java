/*
 * Holds one img string and implements Serializable, so it can go through Java serialization.
 */
package com.lc.jingpai.model;

import java.io.Serializable;

public class Icon implements Serializable {
    public String img;
}
