package com.mimevel.client.data;

/**
 * The login answer has the register answer's shape, its RegisterModel object included.
 */
public class LoginModel extends UserRegisterResponse {
}
