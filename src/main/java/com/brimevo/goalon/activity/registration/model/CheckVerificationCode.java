package com.brimevo.goalon.activity.registration.model;

import com.brimevo.goalon.model.http.EmptyResponse;

/**
 * 验证验证码 response
 * <p>
 */
public class CheckVerificationCode extends EmptyResponse{}
