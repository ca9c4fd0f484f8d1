/*
 * Serializable holder for an account, password and verify_code, all strings.
 */
package com.nortatra.kuso.model;

import java.io.Serializable;

public class RegisterInfo implements Serializable {

	public String account;
	public String password;
	public String verify_code;

}
