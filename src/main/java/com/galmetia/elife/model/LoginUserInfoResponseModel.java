package com.galmetia.elife.model;

/**
 * The answer to a login; the session itself comes in the token cookie.
 */
public class LoginUserInfoResponseModel {
}
