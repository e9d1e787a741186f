package org.cocos2dx.lua.vo;

/**
 * Lua function handles for the chat box: showFunc on focus, sendMessage on Enter, closeFunc on Back.
 */
public class ShowChatDataObject {
	public int showFunc;
	public int sendMessage;
	public int closeFunc;
}
