/*
 * Login screen that prefills the name from MySpf, and also the password when the save flag is set.
 * On click it validates both fields, saves them and posts a login through VollyContral. A login
 * success records the login time, opens BaseFragmentActivity on FragmentHome with a visible title
 * and no side buttons, and finishes this screen. isTokenOut is overridden to do nothing, so the
 * expiry dialog never appears here, and initTitle hides the title line.
 */
package com.hk.dravitro;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.Selection;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;

import com.hk.calnovan.Config;
import com.hk.calnovan.DialogManager;
import com.hk.calnovan.LogUtil;
import com.hk.calnovan.ToastUtil;
import com.hk.calnovan.ViewUtil;
import com.hk.calnovan.spf.MySpf;
import com.hk.dravitro.fragment.FragmentHome;
import com.hk.dravitro.volly.VollyContral;

public class LoginActivity extends BasicActivity {
	EditText nameText;
	EditText passText;
	CheckBox passRecordBox;
	Button loginButton;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.login_layout);
		initView();
	}
	/**
	 * Empty, so the expiry check in BasicActivity.onCreate is skipped for this screen.
	 */
	@Override
	protected void isTokenOut(){
		
	}
	@Override
	public void initTitle() {
		showTitle(false);
	}

	private void toHome() {
		// Title bundle: title shown, right and left buttons hidden, -1 as the right text, a
		// transparent right background, and Config.items[0] as the header text.
		BaseFragmentActivity.appStart(LoginActivity.this, FragmentHome.class.getName(), null,
				BaseFragmentActivity.getTitleArgument(true, false, false, -1, R.color.transparent, Config.items[0]));
		finish();
	}
	private void initView() {
		findViewById(R.id.show_ewm).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				ViewUtil.setShow(findViewById(R.id.show_layout),true);
			}
		});
		findViewById(R.id.show_ewm_del).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				ViewUtil.setShow(findViewById(R.id.show_layout),false);
			}
		});
		nameText = (EditText) findViewById(R.id.name);
		passText = (EditText) findViewById(R.id.pass);
		passRecordBox = (CheckBox) findViewById(R.id.recoder_pass);
		loginButton = (Button) findViewById(R.id.login_bt);
		loginButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				String name = nameText.getText().toString();
				String pass = passText.getText().toString();
				if(!checkNull(name, pass)){
					// A login is posted only when ViewUtil.clickDoubleIn(2.0) returns false.
					if(!ViewUtil.clickDoubleIn(2.0)){
						saveDeviceAndPass(name,pass);
						postLogin();
						
					}
				}
			}
		});
		
		String userNameStr = MySpf.getInstance().getUserName();
		ViewUtil.setText(nameText, userNameStr);
		if(nameText != null && !TextUtils.isEmpty(userNameStr)){
			// Puts the cursor after the prefilled name.
			Selection.setSelection(nameText.getEditableText(), userNameStr.length());
		}
		if(MySpf.getInstance().isSavepass()){
			String userPass = MySpf.getInstance().getUserPass();
			ViewUtil.setText(passText,userPass);
		}else{
			ViewUtil.setText(passText, "");
		}

		passRecordBox.setChecked(MySpf.getInstance().isSavepass());
		passRecordBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView,
										 boolean isChecked) {
				LogUtil.debug("isChecked", String.valueOf(isChecked));
			}
		});
	}
	/**
	 * The password is stored whether or not the box is checked; the saved flag only decides
	 * whether it is prefilled next time.
	 */
	protected void saveDeviceAndPass(String sn, String pass) {
		MySpf.getInstance().saveUserName(sn);
		MySpf.getInstance().saveRecordPass(passRecordBox.isChecked());
		MySpf.getInstance().saveUserPass(pass);
	}

	/**
	 * Returns true, after a toast, when either field is empty. The name is checked first, so only
	 * one toast shows even if both are empty.
	 */
	protected boolean checkNull(String sn, String pass) {
		boolean result = false;
		if (TextUtils.isEmpty(sn)) {
			ToastUtil.Show(LoginActivity.this, "设备序号不能为空");
			return true;
		}
		if (TextUtils.isEmpty(pass)) {
			ToastUtil.Show(LoginActivity.this, "设备密码不能为空");
			return true;
		}
		return result;
	}

	protected void postLogin() {
		// Kept in the inherited dialog field so that onDestroy can also dismiss it.
		dialog = DialogManager.show(this, R.string.d_longin);
		VollyContral.getInstance().login(this, new VollyContral.CallBack() {
			
			@Override
			public void onVollyCallBackOK() {
			}

			@Override
			public void onVollyCallBackError() {
			}

			@Override
			public void onloginCallBackOK() {
				DialogManager.disMiss(LoginActivity.this.dialog);
				MySpf.getInstance().saveLoginTime();
				toHome();
			}
			@Override
			public void onloginCallBackError() {
				DialogManager.disMiss(LoginActivity.this.dialog);
			}
		});
	}
	/**
	 * Starts this screen with an "isLogin" extra and finishes the caller; a null activity does
	 * nothing.
	 */
	public static void appStart(FragmentActivity activity,boolean istime) {
		if(activity!=null){
			Intent intent = new Intent(activity, LoginActivity.class);
			intent.putExtra("isLogin", true);
			activity.startActivity(intent);
			activity.finish();
		}
	}
	
}
