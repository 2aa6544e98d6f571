package com.brimevo.goalon.activity.registration.model;

import com.brimevo.goalon.model.http.EmptyResponse;

/**
 * 注册模块-发送验证码 response
 * <p>
 */
public class SendVerificationCode extends EmptyResponse{}
