/*
 * Lazily created singleton that records which feature modules have been set up. Passing
 * "module_login" installs a LoginStub as the LoginManager state once; any other name is ignored.
 */
package com.valvofen.Bee;

import com.wellenor.modulelogin.LoginManager;
import com.valvofen.Bee.login.LoginStub;

import java.util.HashMap;

/**
 * 模块启动注册
 */
public class ModuleRegistry
{
	private HashMap<String, Object> modules;

	public static ModuleRegistry getInstance()
	{
		return InstanceHolder.instance;
	}

	private ModuleRegistry()
	{
		initMap();
	}

	private void initMap()
	{
		modules = new HashMap<>();
	}

	public void initModule(String name)
	{
		switch (name)
		{
			case "module_login":
				registerLoginModule();
				break;
			default:
		}
	}

	private void registerLoginModule()
	{
		// Repeated calls, such as one per routed navigation, return here, so the stub is created
		// and installed only once.
		if (modules.containsKey("module_login"))
		{
			return;
		}
		LoginStub loginStub = new LoginStub();
		LoginManager.getInstance().setState(loginStub);
		modules.put("module_login", loginStub);
	}

	private static class InstanceHolder
	{
		/**
		 * The JVM builds this instance the first time getInstance touches the holder class, and
		 * class initialization locking makes that happen once.
		 */
		private static final ModuleRegistry instance = new ModuleRegistry();
	}
}
