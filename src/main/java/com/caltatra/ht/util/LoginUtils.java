/*
 * Starts a login request by building a LoginLinker for the login URL with the given name, password
 * and listener.
 */
package com.caltatra.ht.util;

import com.caltatra.ht.StrGroup;
import com.caltatra.ht.net.LinkListener;
import com.caltatra.ht.net.LoginLinker;

/**
 * 登录所需的工具类
 */
public class LoginUtils {

	/*
	 * 进行登录验证
	 */
	public static final void logIn(String name, String password,
			LinkListener listener) {
		LoginLinker mLinker = new LoginLinker(
				StrGroup.urls[StrGroup.URL_LOGIN], name,
				password, listener);
		mLinker.startLink();
	}
}
