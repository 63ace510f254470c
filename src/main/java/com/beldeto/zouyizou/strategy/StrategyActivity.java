/*
 * Hosts the travel-strategy screen: a container fragment plus two drop-down menus that filter by
 * district and by travel-companion theme. Each menu is a ChoosePopMenu wrapping a ListView whose
 * rows come from a fixed list of ChoiceInfo names. Picking a row relabels its radio button, maps
 * the row position to an id in the static countyId or categoryId, and calls getFragment(0).
 * getFragment asks FragmentFactory for a new fragment and replaces the container, so the
 * TravelRecordFragment is rebuilt with both current filters on every pick.
 */
package com.beldeto.zouyizou.strategy;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RadioButton;

import com.beldeto.core.activity.BaseCommonActivityWithFragment;
import com.beldeto.core.util.StringUtil;
import com.beldeto.zouyizou.adapter.DistanceMenuAdapter;
import com.beldeto.zouyizou.adapter.DistricMenuAdapter;
import com.beldeto.zouyizou.model.ChoiceInfo;
import com.beldeto.zouyizou.util.ChoosePopMenu;
import com.beldeto.zouyizou.view.TopTitleLayout;
import com.selveno.zouyizou.R;

import java.util.ArrayList;
import java.util.List;

public class StrategyActivity extends BaseCommonActivityWithFragment {
	/**
	 * Intent extra key whose value preparedCreate reads into fromType.
	 */
	public static String INTENT_FROMTYPE = "INTENT_FROMTYPE";
	private LayoutInflater layoutInflater;
	private String fromType;
	TopTitleLayout mTopTitleLayout;
	/**
	 * Static so that the static FragmentFactory can read them; they are shared by all instances
	 * and keep their last values for the life of the process. Both are empty for the first row of
	 * each menu.
	 */
	static String countyId = "";// 区id
	static String categoryId = "";// 主题id
	String shopId = "";// 商家id
	private ListView districList;// 地区下拉列表
	private ListView distanceList;// 主题下拉列表
	private DistricMenuAdapter districmenuadapter;// 地区adapter
	private DistanceMenuAdapter distancemenuadapter;// 主题adapter
	private ChoosePopMenu distictsMenu;// 地区选择菜单
	private ChoosePopMenu distancesMenu;// 主题选择菜单
	private RadioButton radioDistict;// 地区选择按钮
	private RadioButton radioSubject;// 主题选择按钮

	private List<ChoiceInfo> disticts = new ArrayList<ChoiceInfo>();// 地区
	private List<ChoiceInfo> distance = new ArrayList<ChoiceInfo>();// 主题

	@Override
	protected void preparedCreate(Bundle savedInstanceState) {
		setContentView(R.layout.strategy_activity);
		shopId = getIntent().getStringExtra("shopId");
		// Fills the container at once with the current filters; initData later replaces it with a
		// fresh fragment from getFragment(0).
		getSupportFragmentManager().beginTransaction()
				.replace(R.id.strategy_activity_container,
						new TravelRecordFragment(countyId, categoryId))
				.commit();
		fromType = getIntent().getStringExtra(INTENT_FROMTYPE);
	}

	@Override
	protected void initView() {

		initDistricList();// 初始化地区下拉列表
		initDistanceList();// 初始化主题下拉列表

		mTopTitleLayout = (TopTitleLayout) findViewById(R.id.strategy_activity_toptitle);
		mTopTitleLayout.getTitleView().setText("旅游攻略");
		mTopTitleLayout.getLeftButton().setVisibility(View.VISIBLE);
		mTopTitleLayout.getLeftButton().setImageResource(
				R.drawable.back);
		if (!StringUtil.isEmpty(fromType)) {
			if (fromType.equals("TD")) {
			}
		}

	}

	private void initDistricList() {
		// The popup content is inflated without a parent and wrapped by a ChoosePopMenu further
		// down.
		layoutInflater = LayoutInflater.from(this);
		final View view = layoutInflater.inflate(R.layout.popuwindow_list,
				null);
		districList = (ListView) view.findViewById(R.id.list);
		// The list is made half as wide as getDesW(); for example, 1080 gives 540.
		ViewGroup.LayoutParams lp = districList.getLayoutParams();
		lp.width = getDesW() / 2;
		districList.setLayoutParams(lp);
		ChoiceInfo choiceinfo_one, choiceinfo_two, choiceinfo_three, choiceinfo_four, choiceinfo_five, choiceinfo_seven, choiceinfo_eight, choiceinfo_nine, choiceinfo_ten, choiceinfo_eleven, choiceinfo_tweleve, choiceinfo_thirdty, choiceinfo_fourty, choiceinfo_fifty;
		choiceinfo_one = new ChoiceInfo();
		choiceinfo_two = new ChoiceInfo();
		choiceinfo_three = new ChoiceInfo();
		choiceinfo_four = new ChoiceInfo();
		choiceinfo_five = new ChoiceInfo();
		choiceinfo_seven = new ChoiceInfo();
		choiceinfo_eight = new ChoiceInfo();
		choiceinfo_nine = new ChoiceInfo();
		choiceinfo_ten = new ChoiceInfo();
		choiceinfo_eleven = new ChoiceInfo();
		choiceinfo_tweleve = new ChoiceInfo();
		choiceinfo_thirdty = new ChoiceInfo();
		choiceinfo_fourty = new ChoiceInfo();
		choiceinfo_fifty = new ChoiceInfo();
		choiceinfo_one.setName("郑州全区");
		choiceinfo_two.setName("市辖区");
		choiceinfo_three.setName("中原区");
		choiceinfo_four.setName("二七区");
		choiceinfo_five.setName("管城回族区");
		choiceinfo_seven.setName("金水区");
		choiceinfo_eight.setName("上街区");
		choiceinfo_nine.setName("惠济区");
		choiceinfo_ten.setName("中牟县");
		choiceinfo_eleven.setName("巩义市");
		choiceinfo_tweleve.setName("荥阳市");
		choiceinfo_thirdty.setName("新密市");
		choiceinfo_fourty.setName("新郑市");
		choiceinfo_fifty.setName("登封市");

		// The order here sets the row positions that the click handler maps to county ids, so
		// adding or moving a row needs a matching change there.
		List<ChoiceInfo> lists = new ArrayList<ChoiceInfo>();
		lists.add(choiceinfo_one);
		lists.add(choiceinfo_two);
		lists.add(choiceinfo_three);
		lists.add(choiceinfo_four);
		lists.add(choiceinfo_five);
		lists.add(choiceinfo_seven);
		lists.add(choiceinfo_eight);
		lists.add(choiceinfo_nine);
		lists.add(choiceinfo_ten);
		lists.add(choiceinfo_eleven);
		lists.add(choiceinfo_tweleve);
		lists.add(choiceinfo_thirdty);
		lists.add(choiceinfo_fourty);
		lists.add(choiceinfo_fifty);
		disticts.clear();
		disticts.addAll(lists);
		districmenuadapter = new DistricMenuAdapter(this, disticts);
		districList.setAdapter(districmenuadapter);
		districmenuadapter.notifyDataSetChanged();
		distictsMenu = new ChoosePopMenu(view);
		districList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Relabels the district button with the picked name before closing the menu.
				radioDistict.setText(districmenuadapter.getItem(position)
						.getName());
				distictsMenu.dismiss();
				// Each of the 14 positions maps to one id, and position 0, the whole-city row,
				// sets countyId back to "".
				if (position == 0) {
					countyId = "";
				} else if (position == 1) {
					countyId = "410101";
				} else if (position == 2) {
					countyId = "410102";
				} else if (position == 3) {
					countyId = "410103";
				} else if (position == 4) {
					countyId = "410104";
				} else if (position == 5) {
					countyId = "410105";
				}
				else if (position == 6) {
					countyId = "410106";
				} else if (position == 7) {
					countyId = "410108";
				} else if (position == 8) {
					countyId = "410122";
				} else if (position == 9) {
					countyId = "410181";
				} else if (position == 10) {
					countyId = "410182";
				} else if (position == 11) {
					countyId = "410183";
				} else if (position == 12) {
					countyId = "410184";
				} else if (position == 13) {
					countyId = "410185";
				}
				// Rebuilds the list fragment so the new countyId takes effect, with categoryId
				// kept as it is.
				getFragment(0);

			}
		});
		// The row listener above uses radioDistict, which is assigned here; a row can only be
		// picked after this button has opened the menu.
		radioDistict = (RadioButton) findViewById(R.id.radioDistict);
		radioDistict.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				distictsMenu.showAsDropDown(radioDistict);

			}
		});
	}

	private void initDistanceList() {//初始化主题列表
		layoutInflater = LayoutInflater.from(this);
		final View view = layoutInflater.inflate(R.layout.popuwindow_list,
				null);
		distanceList = (ListView) view.findViewById(R.id.list);
		ViewGroup.LayoutParams lp = distanceList.getLayoutParams();
		lp.width = getDesW() / 2;
		distanceList.setLayoutParams(lp);
		ChoiceInfo choiceinfo_one, choiceinfo_two, choiceinfo_three, choiceinfo_four, choiceinfo_five, choiceinfo_six, choiceinfo_seven;
		choiceinfo_one = new ChoiceInfo();
		choiceinfo_two = new ChoiceInfo();
		choiceinfo_three = new ChoiceInfo();
		choiceinfo_four = new ChoiceInfo();
		choiceinfo_five = new ChoiceInfo();
		choiceinfo_six = new ChoiceInfo();
		choiceinfo_seven = new ChoiceInfo();

		choiceinfo_one.setName("全部");
		choiceinfo_two.setName("独自一人");
		choiceinfo_three.setName("三五好友");
		choiceinfo_four.setName("亲子");
		choiceinfo_five.setName("家庭");
		choiceinfo_six.setName("情侣");
		choiceinfo_seven.setName("闺蜜");
		// The order sets positions 0 to 6 for the categoryId mapping in the click handler below.
		List<ChoiceInfo> lists = new ArrayList<ChoiceInfo>();
		lists.add(choiceinfo_one);
		lists.add(choiceinfo_two);
		lists.add(choiceinfo_three);
		lists.add(choiceinfo_four);
		lists.add(choiceinfo_five);
		lists.add(choiceinfo_six);
		lists.add(choiceinfo_seven);
		// Created before the button's listener, which shows this menu.
		distancesMenu = new ChoosePopMenu(view);
		distance.clear();
		distance.addAll(lists);
		distancemenuadapter = new DistanceMenuAdapter(this, distance);
		distanceList.setAdapter(distancemenuadapter);
		distancemenuadapter.notifyDataSetChanged();
		radioSubject = (RadioButton) findViewById(R.id.radio_subject);
		radioSubject.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				distancesMenu.showAsDropDown(radioSubject);

			}
		});

		// Same pattern as the district menu: relabel the button, close the menu, map the position
		// to an id and rebuild the fragment.
		distanceList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				radioSubject.setText(distancemenuadapter.getItem(position)
						.getName());
				distancesMenu.dismiss();
				 // 1701 独自一人  1702 三五好友  1703 亲子  1704 家庭    1705 情侣   1706 闺蜜           

				if (position == 0) {
					categoryId="";    
				}
				else if (position == 1) {
					categoryId="1701";  
					}
				else if (position == 2) {
					categoryId="1702";
					}
				else if (position == 3) {
					categoryId="1703";   
					}
				else if (position == 4) {
					categoryId="1704";  
					}
				else if (position == 5) {
					categoryId="1705";  
					}
				 else if (position == 6) {   
					categoryId="1706";   
					}
				distancesMenu.dismiss(); 
				// Builds a new TravelRecordFragment with the new categoryId and the current
				// countyId.
				getFragment(0);
			}
		});
	}

	@Override
	protected void initData() {
		// Shows the list with the current filters at start, replacing the fragment added in
		// preparedCreate.
		getFragment(0);
	}

	void getFragment(int index) {
		// Each call builds a new fragment instance, and replace drops the old one from the
		// container.
		Fragment fragment = FragmentFactory.getFragmentByIndex(index);
		getSupportFragmentManager().beginTransaction()
				.replace(R.id.strategy_activity_container, fragment).commit();
	}

	void setWhichIndicatorOn(int which) {
	}

	static class FragmentFactory {
		/**
		 * Index 0 gives a TravelRecordFragment built from the static filters at call time; indexes
		 * 1 to 4 give fragments without filters, and any other index returns null. This file only
		 * asks for index 0.
		 */
		public static Fragment getFragmentByIndex(int index) {
			Fragment fragment = null;

			switch (index) {
			case 0:
				fragment = new TravelRecordFragment(countyId, categoryId);
				break;
			case 1:
				fragment = new NiceSceneFragment();
				break;
			case 2: // 美食名店

				fragment = new NiceFoodFragment();
				break;
			case 3: // 地方特产
				fragment = new LocalProductFragment();
				break;
			case 4:
				fragment = new CustomFragment();
				break;
			default:
				break;
			}
			return fragment;
		}
	}

}
