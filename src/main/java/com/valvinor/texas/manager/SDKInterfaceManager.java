package com.valvinor.texas.manager;

import com.valvinor.texas.interfaces.SDKInterface;

/**
 * Holds the SDK implementation that the splash registers for the game activity.
 */
public class SDKInterfaceManager {
	private static SDKInterface interfaceImpl = null;

	public static void setInterfaceImpl(SDKInterface impl) {
		interfaceImpl = impl;
	}

	public static SDKInterface getInterfaceImpl() {
		return interfaceImpl;
	}
}
