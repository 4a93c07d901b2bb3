/*
 * Hosts one fragment at a time under a tab strip, building it by reflection from a class name.
 * appStart packs that class name, optional fragment arguments and a title bundle from
 * getTitleArgument into the launch intent. BasicActivity.onCreate hands these to initBundle and
 * then calls initTitle, both before this class inflates its own layout. Choosing a tab rewrites
 * fragmentClassName and rebuilds the fragment, replacing the old one in the container. The header
 * buttons, the back key and clicks on the title bar are all forwarded to whatever fragment
 * currentFragment holds.
 */
package com.hk.dravitro;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;

import com.hk.calnovan.Config;
import com.hk.calnovan.ViewUtil;
import com.hk.prirarel.PagerTabStrip;
import com.hk.dravitro.fragment.BaseFragment;
import com.hk.dravitro.fragment.FragmentDataQuery;
import com.hk.dravitro.fragment.FragmentHome;
import com.hk.dravitro.fragment.FragmentMe;
import com.hk.dravitro.fragment.FragmentTwo;
import com.hk.dravitro.fragment.ViewPageActivityFragment;

public class BaseFragmentActivity extends BasicActivity implements PagerTabStrip.SelecteLisenter {

	/**
	 * Passed unchanged to every fragment this activity creates, including those built on later tab
	 * switches; null means no arguments are set.
	 */
	Bundle fragmentArguments;
	Bundle titleArguments;
	private String fragmentClassName;
	PagerTabStrip tab;
	/**
	 * Last tab position chosen; it starts at 0, and that is the value onCreate selects on the
	 * strip.
	 */
	int index;
	/**
	 * Becomes null when the named class could not be loaded or instantiated.
	 */
	BaseFragment currentFragment;


	@Override
	protected void initBundle(Bundle bundle) {
		super.initBundle(bundle);
		this.fragmentClassName = bundle.getString("fragmentClassName");
		this.fragmentArguments = bundle.getBundle("fragmentArguments");
		this.titleArguments = bundle.getBundle("titleArguments");
	}
	@Override
	protected void onResume() {
		super.onResume();
		setHeaderTitle(currentFragment.getTopTitle(true));
	}

	@Override
	public void initTitle() {
				// Without a title bundle the title line is hidden and no header buttons or
				// listeners are set up.
				if (titleArguments == null) {
					showTitle(false);
				} else {
					showTitle(titleArguments.getBoolean("showTitle"));
					boolean showRightTitle = titleArguments
							.getBoolean("showRightTitle");
					int rightTitleBackgroud = titleArguments
							.getInt("rightTitleBackgroud");
					int rightTitleText = titleArguments.getInt("rightTitleText");
					String title = titleArguments.getString("title");
					setHeaderTitle(title);
					boolean showleftTitle = titleArguments
							.getBoolean("showleftTitle");
					setLeftShow(showleftTitle);
					setRightTitle(showRightTitle, rightTitleBackgroud,
							rightTitleText, new View.OnClickListener() {
								
								@Override
								public void onClick(View v) {
									// The fragment gets the right-button click only when
									// ViewUtil.clickDoubleIn(2.0) returns false.
									if(!ViewUtil.clickDoubleIn(2.0))
									{
										currentFragment.onTitleRightClick();
									}
								}
							});
					setLeftClick(new View.OnClickListener() {
						
						@Override
						public void onClick(View v) {
							// The left button finishes the activity unless the fragment's
							// backFinish consumes the press.
							if(!onBackClick()){
								BaseFragmentActivity.this.finish();
							}
						}
					});
				}
	}

	@Override
	public boolean onKeyDown(int keyCode,KeyEvent event) {
		// Returns true, swallowing the key, only when the fragment handles back; otherwise the
		// default key handling runs.
		if ((keyCode == KeyEvent.KEYCODE_BACK)) {
			if (onBackClick()) {
				return true;
			}
		}
		return super.onKeyDown(keyCode, event);
	}

	private boolean onBackClick() {
		return  currentFragment == null ? false : currentFragment.backFinish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Goes through BasicActivity.setContentView, which inflates this layout into the content
		// container under the shared header.
		setContentView(R.layout.view_pager2);
		tab = (PagerTabStrip) findViewById(R.id.pager_tab_Strip);
		tab.addItem(Config.items, Config.res, Config.clickRes);
		tab.setSelecteLisenter(this);
		tab.selectItem(index);
		onCreateFragment();
		findViewById(R.id.title_layout).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(currentFragment!=null){
					currentFragment.onWindowClick();
				}
				
			}
		}); 
	}
	/**
	 * Each call creates a fresh instance and replaces whatever sits in viewPager2, so switching
	 * tabs never reuses an earlier fragment. Arguments are set before the transaction commits.
	 */
	private void onCreateFragment() {
		currentFragment = createFragment();
		if (currentFragment != null) {
			FragmentManager fragmentMgr = getSupportFragmentManager();
			FragmentTransaction fragmentTransaction = fragmentMgr
					.beginTransaction();
			initFragment();
			fragmentTransaction.replace(R.id.viewPager2, currentFragment);
			fragmentTransaction.commit();
			setHeaderTitle(currentFragment.getTopTitle(false));
		}
	}
	private void initFragment() {
		if (fragmentArguments != null) {
			currentFragment.setArguments(fragmentArguments);
		}
		
	}
	/**
	 * Looks up the title for a tab in Config.items2; tabs 1 and 2 instead ask the current
	 * fragment, which must then be a ViewPageActivityFragment or the cast fails.
	 */
	protected String getTopTitle(int mPosition){
		String string = Config.items2[mPosition];
		if(mPosition==1||mPosition==2){
			ViewPageActivityFragment fragment = (ViewPageActivityFragment) currentFragment;
			string = fragment.getTopTitle();
		}
		return string;
	}
	/**
	 * A missing class, a failed no-argument construction, or a class that is not a BaseFragment
	 * all print the stack trace and yield null.
	 */
	private BaseFragment createFragment() {
		Class<?> clas = null;
		try {
			clas = Class.forName(fragmentClassName);
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (clas != null) {
			try {
				return (BaseFragment) clas.newInstance();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return null;
	}
	public static void appStart(Activity cActivity,String fragmentClassName,Bundle fragmentArguments,Bundle titleArguments) {
		Intent intent = new Intent(cActivity, BaseFragmentActivity.class);
		Bundle bundle = new Bundle();
		bundle.putString("fragmentClassName", fragmentClassName);
		bundle.putBundle("fragmentArguments", fragmentArguments);
		bundle.putBundle("titleArguments", titleArguments);
		// Nested under the key "bundle", which BasicActivity.getBundle reads back from the intent.
		intent.putExtra("bundle", bundle);
		cActivity.startActivity(intent);
	}
	
	/**
	 * Keys must match those read in initTitle. The parameter order puts rightTitleText before
	 * rightTitleBackgroud, e.g. LoginActivity passes -1 as the text and R.color.transparent as the
	 * background.
	 */
	public static Bundle getTitleArgument(boolean showTitle,boolean showRightTitle,boolean showleftTitle,int rightTitleText,int rightTitleBackgroud,String title){
		Bundle rightbundle = new Bundle();
		rightbundle.putBoolean("showTitle", showTitle);
		rightbundle.putBoolean("showRightTitle", showRightTitle);
		rightbundle.putBoolean("showleftTitle", showleftTitle);
		rightbundle.putInt("rightTitleText", rightTitleText);
		rightbundle.putInt("rightTitleBackgroud", rightTitleBackgroud);
		rightbundle.putString("title", title);
		return rightbundle;
	}
	@Override
	public void onSelecteItem(int position) {
		index = position;
		// Position 1 maps to FragmentTwo, 2 to FragmentDataQuery and 3 to FragmentMe; 0 and any
		// other value fall back to FragmentHome.
		if (index == 1) {
			fragmentClassName = FragmentTwo.class.getName();
		} else if(index == 2) {
			fragmentClassName = FragmentDataQuery.class.getName();
		} else if(index == 3) {
			fragmentClassName = FragmentMe.class.getName();
		}else{
			fragmentClassName = FragmentHome.class.getName();
		}
		// Only tabs 1 and 2 show the title_more view and make the title bar clickable, which is
		// what lets the onCreate listener reach onWindowClick.
		if(position==1||position==2){
			ViewUtil.setShow(findViewById(R.id.title_more),true);
			findViewById(R.id.title_layout).setClickable(true);
		}else{
			ViewUtil.setShow(findViewById(R.id.title_more),false);
			findViewById(R.id.title_layout).setClickable(false);
		}
			 onCreateFragment();
	}

}
