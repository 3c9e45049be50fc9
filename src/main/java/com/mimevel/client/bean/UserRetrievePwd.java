/*
 * Holds a password-retrieval result: the success flag, a message, and the account name with its
 * password as plain text fields.
 */
package com.mimevel.client.bean;

public class UserRetrievePwd {

	public boolean result;
	public String message;
	public String userName;
	public String password;

	public void setResult(boolean result) {
		this.result = result;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	/**
	 * The password field is part of this string.
	 */
	@Override
	public String toString() {
		return "UserRetrievePwd [result=" + result + ", message=" + message
				+ ", userName=" + userName + ", password=" + password + "]";
	}

}
