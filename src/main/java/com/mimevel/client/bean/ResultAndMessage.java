/*
 * Carries a success flag with its accompanying message text, each set through a setter and printed
 * together by toString.
 */
package com.mimevel.client.bean;

public class ResultAndMessage {

	public boolean result;
	public String message;

	public void setResult(boolean result) {
		this.result = result;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	@Override
	public String toString() {
		return "ResultAndMessage [result=" + result + ", message=" + message
				+ "]";
	}

}
