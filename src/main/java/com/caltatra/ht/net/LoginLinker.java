/*
 * Builds the login request from the username, the processed password, the platform and the
 * timestamp used in the password. AbsLinker sends these pairs as a POST body when the URL contains
 * login_m.do.
 */
package com.caltatra.ht.net;

import com.caltatra.ht.StrGroup;
import com.caltatra.ht.util.AesUtil;

/**
 * 登录
 * */
public class LoginLinker extends AbsLinker {

	private String userName;
	private String password;
	private String currTm;

	public LoginLinker(String url, String userName, String password, LinkListener listener) {
		super(url, listener);
		this.userName = userName;

		currTm = System.currentTimeMillis()+"";

		// The password is wrapped with the timestamp's third and fourth digits in front and its
		// last six digits behind, then passed to AesUtil.encrypt; currTm itself is sent too.
		String pres = currTm.substring(2, 4);
		String sufs = currTm.substring(currTm.length()-6,currTm.length());

		this.password = AesUtil.encrypt(pres + password + sufs);

		buildArgs();

	}

	private final void buildArgs() {
		String[] args = {StrGroup.paramArgs[StrGroup.PARAMS_ARGS_USERNAME], StrGroup.paramArgs[StrGroup.PARAMS_ARGS_PASSWORD], "platform", "currTm"};
		String[] values = {userName, password, "android", currTm};
		setParams(args, values);
	}

	@Override
	protected void analyse(byte[] data) {
		
	}
}
