package com.beldeto.zouyizou.ui.login;

import android.os.Bundle;

import com.beldeto.zouyizou.ui.SimpleTitleActivity;

/**
 * 登录: stand-in for the sign-in service. It never signs in; it only says that sign-in is not
 * available here, so ZHApplication.getIslogin() stays false.
 */
public class LoginActivity extends SimpleTitleActivity {

	public LoginActivity() {
		super(null, "登录");
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		showText("此处不提供登录");
	}
}
