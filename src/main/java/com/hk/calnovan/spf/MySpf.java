/*
 * Process-wide store in the "my_spf" file for the login response, the last read response, the
 * warning list, credentials and login timestamps. Objects are stored as JSON strings through
 * GsonUtil. The read response is parsed lazily and cached until setRead replaces it, while login
 * and warning data are parsed again on each call. Getters absorb parse failures and fall back to
 * an empty LoginRes or list, or to null for the read-status maps.
 */
package com.hk.calnovan.spf;

import android.text.TextUtils;

import com.hk.calnovan.GsonUtil;
import com.hk.dravitro.data.WaringData;
import com.hk.dravitro.volly.res.LoginRes;
import com.hk.dravitro.volly.res.ReadRes;
import com.hk.dravitro.volly.res.WaringListRes;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class MySpf extends BaseSpf {
	private MySpf(String fileName) {
		super(fileName);
	}

	private static MySpf instance;

	/**
	 * synchronized so that concurrent first calls create only one instance.
	 */
	public static synchronized MySpf getInstance() {
		if (null != instance) {
			return instance;
		} else {
			instance = new MySpf("my_spf");
			return instance;
		}
	}

	public String getLoaclSid() {
		return getLoacl().getSID();
	}

	public String getLoaclType() {
		String ss = getLoacl().getType();
		// A null or empty type falls back to "0".
		if (TextUtils.isEmpty(ss)) {
			ss = "0";
		}
		return ss;
	}

	public void setRead(ReadRes t) {
		setData("read", GsonUtil.t2Json2(t));
		// Clearing the cache makes the next status getter parse the new JSON.
		tReadRes = null;
	}

	private ReadRes tReadRes;

	/**
	 * If parsing throws or yields null, tReadRes stays null and the next call tries again.
	 */
	private void createReadRes() {
		if (tReadRes == null) {
			String json = getData("read", "");
			try {
				tReadRes = GsonUtil.json2T(json, ReadRes.class);
			} catch (Exception e) {
			}
		}
	}

	public void setWaring(WaringListRes t) {
		setData("waring", GsonUtil.t2Json2(t));
	}

	/**
	 * Never returns null: missing, empty or unparsable data gives an empty list.
	 */
	public List<WaringData> getWaring() {
		List<WaringData> datas = null;
		String json = getData("waring", "");
		try {
			WaringListRes res = GsonUtil.json2T(json, WaringListRes.class);
			if (res != null) {
				datas = res.getDatas();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (datas == null) {
			datas = new ArrayList<WaringData>();
		}
		return datas;
	}

	public List<String> getMkStatus() {
		createReadRes();
		return (tReadRes != null) ? tReadRes.getMkStatus() : null;
	}

	public Map<String, List<String>> getLkStatus() {
		createReadRes();
		return (tReadRes != null) ? tReadRes.getLkSatus() : null;
	}

	public Map<String, List<String>> getCsStatus() {
		createReadRes();
		return (tReadRes != null) ? tReadRes.getCsszSatus() : null;
	}

	public Map<String, List<String>> getycStatus() {
		createReadRes();
		return (tReadRes != null) ? tReadRes.getYckzStatus() : null;
	}

	public void setLoacl(LoginRes t) {
		setData("login", GsonUtil.t2Json2(t));
	}

	// 用于显示textview 显示
	public String getTextData() {
		// Returns the raw stored login JSON, or an empty string if none was saved.
		return getData("login", "");
	}

	private LoginRes getLoacl() {
		String json = getData("login", "");
		LoginRes t = null;
		try {
			t = GsonUtil.json2T(json, LoginRes.class);
		} catch (Exception e) {
		}
		// Returning a fresh LoginRes lets getLoaclSid and getLoaclType call into it without null
		// checks.
		if (t == null) {
			return new LoginRes();
		} else {
			return t;
		}
	}

	public void saveUserName(String name) {
		setData("userName", name);
	}

	public String getUserName() {
		return getData("userName", "");
	}

	private String userPass;

	// 不记住密码时密码只留在内存, 供本次重登陆
	public void saveUserPass(String name) {
		// Call saveRecordPass first, because the flag read here decides whether the password is
		// written to disk or blanked there.
		userPass = name;
		setData("userPass", isSavepass() ? name : "");
	}

	public String getUserPass() {
		// The in-memory copy wins, so a password saved this session is returned even when the
		// stored one is blank.
		return userPass != null ? userPass : getData("userPass", "");
	}

	/**
	 * 记住密码
	 */
	public void saveRecordPass(Boolean isSavepass) {
		setData("recordpass", isSavepass);
	}

	public boolean isSavepass() {
		return getData("recordpass", false);
	}

	public void saveLoginTime() {
		setData("login_time", System.currentTimeMillis());
	}

	public void loginOut() {
		// Zero makes isOutLoginTime return true on the next check, since any current time is more
		// than an hour after the epoch.
		setData("login_time", 0L);
	}

	public void saveLoginAPITime() {
		setData("login_api", System.currentTimeMillis());
	}

	public boolean isLoginAPI() {
		long nowTime = System.currentTimeMillis();
		long lastTime = getData("login_api", 0L);
		// Example: 2*60*1000 = 120000 ms, so this is true once more than two minutes have passed
		// since saveLoginAPITime, and also when that was never called.
		return nowTime - lastTime > 2 * 60 * 1000L;// 超过两分钟
	}


	public boolean isOutLoginTime() {
		long nowTime = System.currentTimeMillis();
		long lastTime = getData("login_time", 0L);
		// 60*60*1000 = 3600000 ms, so this is true once more than one hour has passed since
		// saveLoginTime.
		return nowTime - lastTime > 60 * 60 * 1000L;
	}

}
