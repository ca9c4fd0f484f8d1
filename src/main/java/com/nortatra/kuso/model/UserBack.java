/*
 * Response model whose result is a single UserInfo object, not a list.
 */
package com.nortatra.kuso.model;

import com.nortatra.kuso.table.UserInfo;

import java.io.Serializable;

public class UserBack extends BaseBean implements Serializable {
    public UserInfo result;
}
