package com.mimevel.client.bean;

/**
 * Register and login result. userId is kept as text, as the preferences store it.
 */
public class UserRegisterModel {

	public boolean result;
	public String message;
	public String userName;
	public String userId;

	public void setResult(boolean result) {
		this.result = result;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	@Override
	public String toString() {
		return "UserRegisterModel [result=" + result + ", message=" + message
				+ ", userName=" + userName + ", userId=" + userId + "]";
	}

}
