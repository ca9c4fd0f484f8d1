/*
 * Serializable holder of a user's icon URL, name, intro and two boolean flags.
 */
package com.nortatra.kuso.model;

import java.io.Serializable;

public class FindUserInfo implements Serializable {

    public String iconurl;
    public String name;
    public String intro;
    public boolean isguanzhu;
    public boolean isnew;

}
