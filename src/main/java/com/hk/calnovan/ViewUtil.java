/*
 * Helpers for setting text, HTML and visibility, checking for empty fields, showing and hiding the
 * soft keyboard, and spotting repeated clicks. Most view methods do nothing when the view is null.
 * The click check keeps one static timestamp shared by all callers.
 */
package com.hk.calnovan;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.hk.dravitro.data.ColorText;

import java.util.List;

@SuppressWarnings("deprecation")
public class ViewUtil {
    public static void setText(EditText tv, String text) {
        if (tv != null)
            tv.setText(text == null ? "" : text);
    }
    public static void setText(EditText tv, int text) {
        if (tv != null)
            tv.setText(text);
    }
    public static void setText(TextView tv, String text) {
        if (tv != null)
            tv.setText(text == null ? "" : text);
    }


    public static void setTextfromHtml(TextView tv, String text) {
        if (tv != null) {
        	String mText = text;
        	// Html.fromHtml treats newlines as spaces, so they become <br>: "a\nb" turns into
        	// "a<br>b". Null text sets "".
        	if(mText!=null && mText.contains("\n")){
        		mText = mText.replaceAll("\n", "<br>");
        	}
            tv.setText(text == null ? "" : Html.fromHtml(mText));
        }
    }
    
    /*****添加下划线*****/
    @SuppressLint("NewApi")
	public static void setTextfromHtml_u(TextView tv, String text) {
        if (tv != null) {
        	String mText = text;
        	// getMinEms returns -1 when no ems minimum is set, which makes the difference negative
        	// and skips padding.
        	int mWith = tv.getMinEms();
        	int shourWith = mWith - (text == null ? 0 : text.length());
        	if(shourWith>0){
        	// Pads with non-breaking spaces so the underline reaches the minimum width. With
        	// minEms 10 and "abcd" the gap is 6, so three go on each side. An odd gap of 7 also
        	// gives three each side, dropping one.
        	int half = shourWith/2;
        	for(int i=0;i<half;i++){
        		mText = "&nbsp;"+mText+"&nbsp;";
        	}
        	}
        	
        	
            tv.setText(text == null ? "" : Html.fromHtml("<u>" + mText + "</u>"));
        }
    }

    public static void setText(TextView tv, int text) {
        if (tv != null)
            tv.setText(text);
    }


    public static void setShow(View v, int visib) {
        if (v != null) {
            v.setVisibility(visib);
        }
    }

    public static void setShow(View v, Boolean show) {
        if (v != null) {
            // False uses GONE, so the view also gives up its layout space; a null Boolean throws
            // on unboxing.
            v.setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }
    /**
     * The field itself is not null-checked. When empty it toasts the message resource and returns
     * true, so callers can stop early.
     */
    public static boolean isEdittextNull(Context context,EditText editText, int res) {
        if (TextUtils.isEmpty(editText.getText())) {
            ToastUtil.Show(context, res);
            return true;
        }
        return false;
    }
    public static boolean isEdittextNull(Context context,TextView editText, int res) {
        if (TextUtils.isEmpty(editText.getText())) {
            ToastUtil.Show(context, res);
            return true;
        }
        return false;
    }

    /**
     * Each array entry must be non-null, since its window token is read to hide the keyboard.
     */
    public static void closeKeyboard(Context activity, EditText... edits) {
        if (activity != null && edits != null) {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            for (int i = 0; i < edits.length; i++) {
                imm.hideSoftInputFromWindow(edits[i].getWindowToken(), 0);
            }
        }
    }
    public static void closeKeyboard(Activity activity, List<EditText> edits) {
        if (activity != null && edits != null) {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            for (int i = 0,j= edits.size(); i <j ; i++) {
                imm.hideSoftInputFromWindow(edits.get(i).getWindowToken(), 0);
            }
        }
    }
    /**
     * Needs at least one field: an empty array throws at edits[0]. All fields become focusable,
     * the keyboard is requested for the first one, and then toggleSoftInput is also called.
     */
    public static void showKeyboard(Context activity,EditText... edits) {
        int j= edits.length ;
        for (int i = 0; i < j; i++) {
            edits[i].setFocusable(true);
            edits [i].setFocusableInTouchMode(true);
        }
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(edits[0], InputMethodManager.SHOW_IMPLICIT);
        imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
    }

    /**
     * Start value 0 makes the first check always false.
     */
    private static  long lastClickTime = 0;

    /**
     * Returns true when this call comes within the window after the previous one, and records the
     * time on every call. With 0.5 seconds the window is 500 ms: a call at t=1000 after one at
     * t=700 returns true, and the next at t=1600 returns false.
     */
    public static boolean clickDoubleIn(double seconds){
        long now = System.currentTimeMillis();
        int secondTime = (int) (seconds * 1000);
        boolean isDouble = now - lastClickTime <= secondTime;
        lastClickTime = now;
        return isDouble;
    }
    /**
     * Each entry is wrapped in a font tag, and its color and text are inserted without escaping,
     * so any HTML in the text is parsed as markup.
     */
    public static void setMultiplicityTextColor(TextView tv, List<ColorText> colorTexts) {
        if (tv == null || colorTexts == null)
            return;
        StringBuffer sBuffer = new StringBuffer();
        for (ColorText colorText : colorTexts){
            sBuffer.append("<font color='").append(colorText.getColor()).append("'>").append(colorText.getText()).append("</font>");
        }
        tv.setText(Html.fromHtml(sBuffer.toString()));
    }
}
