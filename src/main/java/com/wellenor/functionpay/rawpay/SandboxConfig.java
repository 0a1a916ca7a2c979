package com.wellenor.functionpay.rawpay;

import com.wellenor.base.AppConfig;

/**
 * config for sandbox
 */

public class SandboxConfig {
	private static boolean overrideSandbox = false;    //可修改

	/**
	 * Attention:
	 * If you want to use payment sandbox, pls set "overrideSandbox" as "true".
	 */

	public static boolean sandboxEnabled = false;

	static {
		// Runs once at class load; a sandbox build or overrideSandbox turns it on, and
		// setSandboxEnabled can still change it later.
		if (!isSandboxBuild() && !overrideSandbox) {
			sandboxEnabled = false;
		} else {
			sandboxEnabled = true;
		}
	}

	/**
	 * 修改是否开启沙盒支付
	 */
	public static void setSandboxEnabled(boolean isEnable)
	{
		sandboxEnabled = isEnable;
	}

	private static boolean isSandboxBuild() {
		// For example, appver "5.99.99" and appid "sandbox" give "5.99.99_sandbox".
		String version = AppConfig.getInstance().getValue("appver", "") + "_" + AppConfig.getInstance().getValue("appid", "");
		return version.equals("5.99.99_sandbox") || version.equals("0.4.12_sandbox");
	}
}
