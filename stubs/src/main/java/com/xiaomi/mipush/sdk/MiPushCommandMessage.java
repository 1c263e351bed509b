package com.xiaomi.mipush.sdk;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Xiaomi MiPush SDK's command result ("register", "set-account", "set-alias"):
 * the command, its arguments and a result code, 0 for success.
 */
public class MiPushCommandMessage implements Serializable {

	private final String command;
	private final ArrayList<String> commandArguments;
	private final long resultCode;

	public MiPushCommandMessage(String command, List<String> commandArguments, long resultCode) {
		this.command = command;
		this.commandArguments = new ArrayList<String>(commandArguments);
		this.resultCode = resultCode;
	}

	public String getCommand() {
		return command;
	}

	public List<String> getCommandArguments() {
		return commandArguments;
	}

	public long getResultCode() {
		return resultCode;
	}

	@Override
	public String toString() {
		return "MiPushCommandMessage{command=" + command + ", arguments=" + commandArguments
				+ ", resultCode=" + resultCode + "}";
	}
}
