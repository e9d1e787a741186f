/*
 * Holds one shared constant, the log tag string.
 */
package org.cocos2dx.lua;

public class Const {
	public static final String LOGTAG = "TexasLua";
}
