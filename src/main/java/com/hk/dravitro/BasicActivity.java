/*
 * Base screen that forces portrait, records the display size in App, and places every subclass
 * layout under a shared header. onCreate resolves a bundle and passes it to the initBundle hook,
 * then installs activity_main, calls initTitle, registers with ActvityManager and checks for login
 * expiry. Because of this order, subclasses must call super.onCreate before their own
 * setContentView. onDestroy unregisters the activity and dismisses the shared dialog field. The
 * header setters all delegate to mHeaderView.
 */
package com.hk.dravitro;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.hk.calnovan.ActvityManager;
import com.hk.calnovan.DialogManager;
import com.hk.calnovan.spf.MySpf;
import com.hk.prirarel.HeaderView;

public abstract class BasicActivity  extends FragmentActivity{

	protected FrameLayout containLayout;
	protected HeaderView mHeaderView;
	public Dialog dialog;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		int or = this.getRequestedOrientation();
		if (or != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
			this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}
		App.getInstance().setScreenWith(getWindowManager().getDefaultDisplay().getWidth());
		App.getInstance().setScreenHeight(getWindowManager().getDefaultDisplay().getHeight());
		initBundle( getBundle(savedInstanceState));
		getBundle(savedInstanceState);
		setContentView(R.layout.activity_main);
		containLayout = (FrameLayout) findViewById(R.id.content_contain);	
		mHeaderView = (HeaderView) findViewById(R.id.header_view);
		initTitle();
		ActvityManager.add(this);
		isTokenOut();

	}
	
	/**
	 * When MySpf reports the login time has run out, shows a non-cancelable dialog whose only
	 * button leads to toLoginUI.
	 */
	protected void isTokenOut(){
		if(MySpf.getInstance().isOutLoginTime()){
			new AlertDialog.Builder(this).setTitle(R.string.app_dailog_title).setMessage("您登陆已失效，请重新登录!").setCancelable(false).setPositiveButton("确定",new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					toLoginUI();
				}
			}).show();
		}
	}
	protected void toLoginUI() {
		finish();
		Intent intent = new Intent(this, LoginActivity.class);
	 		startActivity(intent);
	}
	/**
	 * Hands the link to whatever app handles ACTION_VIEW, then calls ActvityManager.exit().
	 */
	protected void update(String download_link) {
		Uri uri = Uri.parse(download_link);
		Intent intent = new Intent(Intent.ACTION_VIEW, uri);
		startActivity(intent);
		ActvityManager.exit();
	}

	
	@Override
	protected void onDestroy() {
		// Dismissing here covers a dialog that is still showing when the activity is destroyed.
		ActvityManager.remove(this);
		DialogManager.disMiss(dialog);
		dialog = null;
		super.onDestroy();
	}

	protected void initBundle(Bundle bundle) {
		
	}

	/**
	 * Prefers saved instance state, then the intent's "bundle" extra, then an empty Bundle, so
	 * initBundle never gets null.
	 */
	protected Bundle getBundle(Bundle data) {
		data = (data == null) ? (this.getIntent().getBundleExtra("bundle"))
				: data;
		data = (data == null) ? new Bundle() : data;
		return data;
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {

		super.onSaveInstanceState(outState);

		// Stores the launch bundle again, so after recreation initBundle receives the original
		// launch values, not later changes such as a tab switch in BaseFragmentActivity.
		outState.putBundle("bundle", this.getIntent().getBundleExtra("bundle"));

	}
	@Override
	public void setContentView(int layoutResID) {
		 // Only activity_main goes to the window itself; any other layout is inflated into
		 // containLayout, which must already have been found.
		 if (R.layout.activity_main == layoutResID) {
			super.setContentView(layoutResID);
		}else{
			LayoutInflater.from(getApplicationContext()).inflate(
				layoutResID,containLayout);
		}
	}

	@Override
	public void setContentView(View child) {
		containLayout.addView(child);
	}

	/**
	 * The default hides the title line; subclasses override this to configure the header.
	 */
	public void initTitle() {
		
		mHeaderView.setShowTitleLiner(false);
	}

	public void showTitle(boolean b) {
		mHeaderView.setShowTitleLiner( b);
	}
	public void showRight(boolean b) {
		mHeaderView.setShowRightTitel(b);
	}
	public void setHeaderTitle(String title) {
		mHeaderView.setHeaderTitle(title);
	}
	public void setRightTitle(boolean rightShow, int backgroud,
			int titleRes, View.OnClickListener rightOnclickListener) {
		mHeaderView.setRightTitle(rightShow, backgroud, titleRes, rightOnclickListener);
	}
	public void setRightTextColor(int color) {
		mHeaderView.setRightTextColor(color);
	}

	public void setRightTitleListener(View.OnClickListener rightOnclickListener) {
		mHeaderView.setRightTitle(rightOnclickListener);
	}
	public void setLeftClick(View.OnClickListener leftOnclickListener) {
		mHeaderView.setLeftClick(leftOnclickListener);
	}
	public void setLeftShow(boolean leftShow) {
		mHeaderView.setLeftShow(leftShow);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
	}
	@Override
	protected void onPause() {
		super.onPause();
	}
}
