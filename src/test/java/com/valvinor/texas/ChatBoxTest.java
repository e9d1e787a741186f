/*
 * Tests the chat box that the static AppActivity entry points drive. Apart from hideChatEditText,
 * each entry point posts to a main-looper handler, so the test runs idle() before checking the
 * dialog, the text field, the soft keyboard or what reached Lua.
 */
package com.valvinor.texas;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;

import java.util.Arrays;

import org.cocos2dx.lua.AppActivity;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class ChatBoxTest extends GameTestBase {
	/**
	 * Depth-first search of the view tree that returns the first EditText found, or null; leaves
	 * that are not ViewGroups end the loop at once.
	 */
	private static EditText findEdit(View view) {
		if (view instanceof EditText) {
			return (EditText) view;
		}
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			EditText edit = findEdit(((ViewGroup) view).getChildAt(i));
			if (edit != null) {
				return edit;
			}
		}
		return null;
	}

	/**
	 * Only a key-up event is sent, and the assertions after each call show the box acting on it.
	 */
	private static void keyUp(EditText edit, int keyCode) {
		edit.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, keyCode));
		idle();
	}

	@Test
	public void chatBoxTakesFocusSendsOnEnterAndHidesWithItsText() {
		startGame();
		// Hiding before any box is shown gives an empty string and no error.
		assertEquals("", AppActivity.hideChatEditText()); // no box shown yet
		// focus 0 gives the field focus and the keyboard, and showFunc is called with empty text,
		// hence "call 11 ".
		AppActivity.showChatEditText(11, 12, 13, 0);
		idle();
		Dialog dialog = ShadowDialog.getLatestDialog();
		EditText edit = findEdit(dialog.getWindow().getDecorView());
		assertTrue(edit.hasFocus());
		InputMethodManager keyboard = (InputMethodManager) game.getSystemService(Context.INPUT_METHOD_SERVICE);
		assertTrue(shadowOf(keyboard).isSoftInputVisible());
		assertEquals(Arrays.asList("call 11 "), lua());

		edit.setText("hi all");
		// Enter sends the text to sendFunc and clears the field.
		keyUp(edit, KeyEvent.KEYCODE_ENTER);
		assertEquals("call 12 hi all", lua().get(1));
		assertEquals("", edit.getText().toString());

		edit.setText("typed");
		keyUp(edit, KeyEvent.KEYCODE_BACK);
		assertEquals("call 13 typed", lua().get(2));

		AppActivity.setChatOnlineUserName("@Bob ");
		idle();
		assertEquals("@Bob ", edit.getText().toString());
		// The cursor ends after the name: 5 is the length of "@Bob ".
		assertEquals(5, edit.getSelectionStart());

		LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) edit.getLayoutParams();
		int shownMargin = params.topMargin;
		// Zeroing the margin lets the test see reheight put the shown value back.
		params.topMargin = 0;
		AppActivity.reheightChatEditText();
		idle();
		assertTrue(shownMargin > 0);
		assertEquals(shownMargin, ((LinearLayout.LayoutParams) edit.getLayoutParams()).topMargin);

		AppActivity.closeChatSoftInput();
		idle();
		assertFalse(shadowOf(keyboard).isSoftInputVisible());

		assertEquals("@Bob ", AppActivity.hideChatEditText());
		idle();
		assertFalse(dialog.isShowing());
		// Hiding releases the three Lua handles in the order show, send, close.
		assertEquals(Arrays.asList("release 11", "release 12", "release 13"), lua().subList(3, 6));
	}
}
