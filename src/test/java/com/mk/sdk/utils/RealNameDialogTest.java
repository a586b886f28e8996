/*
 * Each test shows a fresh RealNameDialog with the saved real-name state cleared, and records which
 * listener callback fired in calls. certify fills both fields, looked up by resource name, clicks
 * the certify button and returns the latest toast. MKUsersManager posts its verification answer to
 * the main looper, so tests idle that looper to receive it. Until then the dialog shows its
 * loading overlay.
 */
package com.mk.sdk.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.mk.sdk.manager.api.MKUsersManager;
import com.welbelix.fusionsdk.helper.UsLocalSaveHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class RealNameDialogTest {
	/**
	 * An ID ending in the letter X. The first test passes it lowercased, so a lowercase x must be
	 * accepted, while the altered copies in the empty-name test must be refused.
	 */
	private static final String VALID_ID = "11010519491231002X";
	private final List<String> calls = new ArrayList<>();
	private Dialog shown;

	@Before
	public void showDialog() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		// The saved state lives in a singleton that outlasts one test, so a success elsewhere
		// could otherwise leave it true.
		UsLocalSaveHelper.getInstance().setRealNameState(false);
		new RealNameDialog(activity, new RealNameDialog.IRealNameDialogOnClickListener() {
			@Override
			public void onSuccess() {
				calls.add("onSuccess");
			}

			@Override
			public void onCancel() {
				calls.add("onCancel");
			}
		}).show();
		shown = ShadowDialog.getLatestDialog();
	}

	private View view(String name) {
		// If an id is renamed in the layout, the identifier is 0, findViewById returns null and
		// the caller fails with a NullPointerException.
		return shown.findViewById(shown.getContext().getResources().getIdentifier(name, "id",
				shown.getContext().getPackageName()));
	}

	private String certify(String name, String idCard) {
		((EditText) view("real_name_dialog_name_et")).setText(name);
		((EditText) view("real_name_dialog_card_et")).setText(idCard);
		view("real_name_dialog_certified_btn").performClick();
		// If this click shows no toast, this returns whatever toast came before, or null.
		return ShadowToast.getTextOfLatestToast();
	}

	@Test
	public void validNameAndIdAreVerifiedAndSaved() {
		assertTrue(shown.isShowing());
		certify("张三", VALID_ID.toLowerCase());
		// The overlay appears at once on click and goes away only when idling runs the answer the
		// stub posted.
		assertTrue(isLoadingShown());
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(isLoadingShown());
		assertEquals("实名认证成功", ShadowToast.getTextOfLatestToast());
		assertTrue(UsLocalSaveHelper.getInstance().isRealNameState());
		assertEquals(List.of("onSuccess"), calls);
	}

	private boolean isLoadingShown() {
		android.view.ViewGroup form = (android.view.ViewGroup) view("real_name_dialog_name_et").getParent().getParent();
		// The overlay is taken to be the last child of the name field's grandparent, so this
		// depends on how the form's layout is nested.
		View overlay = form.getChildAt(form.getChildCount() - 1);
		return overlay instanceof TextView && "实名认证中".contentEquals(((TextView) overlay).getText())
				&& overlay.getVisibility() == View.VISIBLE;
	}

	@Test
	public void emptyNameOrInvalidIdShowATipAndAskNothing() {
		// A name made only of spaces counts as empty.
		assertEquals("真实姓名不能为空！", certify("  ", VALID_ID));
		// Dropping the first character leaves seventeen, which is refused.
		assertEquals("请填写有效的身份证号码！", certify("张三", VALID_ID.substring(1)));
		assertEquals("请填写有效的身份证号码！", certify("张三", "110105194912310021"));
		assertEquals("请填写有效的身份证号码！", certify("张三", "11010519491231002a"));
		assertFalse(isLoadingShown());
		shadowOf(Looper.getMainLooper()).idle();
		// Idling delivers no callback, so none of the four inputs started a verification.
		assertEquals(List.of(), calls);
	}

	@Test
	public void failedVerificationKeepsTheDialogOpen() {
		MKUsersManager.failNextVerify("身份信息不匹配");
		certify("张三", VALID_ID);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("身份信息不匹配", ShadowToast.getTextOfLatestToast());
		assertTrue(shown.isShowing());
		assertFalse(isLoadingShown());
		assertFalse(UsLocalSaveHelper.getInstance().isRealNameState());
		assertEquals(List.of(), calls);
	}

	@Test
	public void cancelClosesTheDialog() {
		view("real_name_dialog_cancel_btn").performClick();
		assertFalse(shown.isShowing());
		assertEquals(List.of("onCancel"), calls);
	}

	@Test
	public void verifyIsNeededForLevelsOneAndTwoOnly() {
		assertFalse(RealNameDialog.getVerifyStatus("0"));
		assertTrue(RealNameDialog.getVerifyStatus("1"));
		assertTrue(RealNameDialog.getVerifyStatus("2"));
		assertFalse(RealNameDialog.getVerifyStatus(null));
	}
}
