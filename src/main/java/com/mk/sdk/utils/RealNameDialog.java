/*
 * Shows a modal dialog that collects a real name and an ID card number and submits them for
 * real-name verification. The constructor inflates the layout, finds its views by resource name
 * and wires the two buttons. The certify button checks the input locally and only then calls
 * realNameVerify, which shows the loading view, sends the request through MKUsersManager and
 * reports the outcome through the listener. Callers can use getVerifyStatus to decide whether the
 * dialog is needed, then create it and call show().
 */
package com.mk.sdk.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.mk.sdk.manager.api.MKUsersManager;
import com.mk.sdk.manager.api.callback.MKCallback;
import com.mk.sdk.ui.views.MKLoadingView;
import com.welbelix.fusionsdk.helper.UsLocalSaveHelper;

public class RealNameDialog {
	/**
	 * Level codes read by getVerifyStatus: only LV_SHOW and LV_MANDATORY mean verification is
	 * needed.
	 */
	public static String LV_DISABLE = "0"; // 0关闭
	public static String LV_SHOW = "1"; // 1显示
	public static String LV_MANDATORY = "2"; // 2实名制
	private Dialog realNameDialog;
	private MKLoadingView loadingView;

	/**
	 * 实名制接口回调
	 */
	public interface IRealNameDialogOnClickListener {
		void onSuccess(); // 提交实名制成功

		void onCancel(); // 取消
	}

	public RealNameDialog(final Activity activity, final IRealNameDialogOnClickListener dialogOnClickListener) {
		realNameDialog = new Dialog(activity);
		int resourceId = MKResourceHelper.getResourcesByIdentifier(activity, MKResourceHelper.ResourceType.LAYOUT,
				"mk_realname_dialog_layout");
		View view = activity.getLayoutInflater().inflate(resourceId, null);

		final EditText nameEditText = view.findViewById(MKResourceHelper.getResourcesByIdentifier(activity,
				MKResourceHelper.ResourceType.ID, "real_name_dialog_name_et"));
		final EditText cardEditText = view.findViewById(MKResourceHelper.getResourcesByIdentifier(activity,
				MKResourceHelper.ResourceType.ID, "real_name_dialog_card_et"));
		Button cancelButton = view.findViewById(MKResourceHelper.getResourcesByIdentifier(activity,
				MKResourceHelper.ResourceType.ID, "real_name_dialog_cancel_btn"));
		Button certifiedButton = view.findViewById(MKResourceHelper.getResourcesByIdentifier(activity,
				MKResourceHelper.ResourceType.ID, "real_name_dialog_certified_btn"));

		realNameDialog.requestWindowFeature(Window.FEATURE_NO_TITLE); // 去标题栏
		realNameDialog.setCanceledOnTouchOutside(false); // 设置点击外边不取消（false：不能取消）
		// Together with the previous line this blocks both outside taps and the back key, so the
		// dialog closes only through dismiss(), from the cancel button or the caller.
		realNameDialog.setCancelable(false);
		realNameDialog.setContentView(view); // 设置布局
		realNameDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT)); // 设置Dialog的背景（透明色）

		// Loading 界面
		loadingView = new MKLoadingView(activity, view);
		loadingView.setText("实名认证中");

		Window window = realNameDialog.getWindow();
		WindowManager.LayoutParams wl = window.getAttributes();
		wl.width = PixValue.dip.valueOf(320.0F);
		wl.height = PixValue.dip.valueOf(300.0F);

		cancelButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Dismisses before notifying, so onCancel runs with the dialog already closed.
				dismiss();
				if (dialogOnClickListener != null) {
					dialogOnClickListener.onCancel();
				}
			}
		});

		certifiedButton.setOnClickListener(new View.OnClickListener() {
			@SuppressLint("DefaultLocale")
			@Override
			public void onClick(View v) {
				String realName = nameEditText.getText().toString().trim();
				// Lowercased so that a check letter typed in either case reaches the validator in
				// one form.
				String cardNum = cardEditText.getText().toString().trim().toLowerCase();

				// The name is checked first and the card number only when the name is non-empty,
				// so each tap shows at most one tip.
				if (TextUtils.isEmpty(realName)) {
					showTip(activity, "真实姓名不能为空！");

				} else if (IDCardValidator.IDCardValidate(cardNum)) {
					realNameVerify(activity, realName, cardNum, dialogOnClickListener);
				} else {
					showTip(activity, "请填写有效的身份证号码！");
				}
			}
		});
	}

	private void showTip(Activity activity, String msg) {
		Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
	}

	public void dismiss() {
		try {
			// Does nothing when the dialog is not showing; any exception from Dialog.dismiss is
			// printed and swallowed rather than propagated.
			if (realNameDialog != null && realNameDialog.isShowing()) {
				realNameDialog.dismiss();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void show() {
		// The isShowing guard makes repeated show() calls harmless.
		if (realNameDialog != null && !realNameDialog.isShowing()) {
			realNameDialog.show();
		}
	}

	public void showLoadingView() {
		if (loadingView != null) {
			loadingView.show();
		}
	}

	public void hideLoadingView() {
		if (loadingView != null) {
			loadingView.hide();
		}
	}

	/**
	 * 需不需要验证
	 */
	public static boolean getVerifyStatus(String level) {
		// With the constants on the left a null level is accepted: "1" or "2" gives true, while
		// null, "0" or any other value gives false.
		return LV_SHOW.equals(level) || LV_MANDATORY.equals(level);
	}

	/***********************************************************
	 * 实名制接口
	 ************************************************************/
	private void realNameVerify(final Context context, String realName, String idCardNum,
			final IRealNameDialogOnClickListener dialogOnClickListener) {
		showLoadingView();

		MKUsersManager.realNameVerify(context, realName, idCardNum, new MKCallback.IMKRealNameVerifyCallback() {
			@Override
			public void verifySuccess(String msg) {
				// On success the verified state is stored locally, the server message is shown and
				// onSuccess is called; the dialog is not dismissed here, so closing it is left to
				// the listener.
				hideLoadingView();
				UsLocalSaveHelper.getInstance().setRealNameState(true);

				Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
				if (dialogOnClickListener != null) {
					dialogOnClickListener.onSuccess();
				}
			}

			@Override
			public void managerFail(String errorString) {
				// On failure only the loading view is hidden and the error shown; the dialog and
				// its inputs stay, so the user can correct them and submit again.
				hideLoadingView();
				Toast.makeText(context, errorString, Toast.LENGTH_SHORT).show();
			}
		});
	}
}
