/*
 * Builds the smart-service home screen as a fragment that routes taps on its tiles to other
 * screens. initView finds the title bar and eight LinearLayout tiles and registers the fragment
 * itself as their click listener. onClick then branches on the tapped view's id. Some tiles open
 * DaFuCentreActivity with an integer "choose" extra and a display "name" extra. The others start a
 * web-page activity with a URL, fire an implicit view intent for a shop page, or open a map screen
 * with no extras.
 */
package com.beldeto.zouyizou.ui.home;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.beldeto.core.activity.BaseFragment;
import com.beldeto.zouyizou.event.EventListActivity;
import com.beldeto.zouyizou.homefourmodules.HomeVideoTasteActivity;
import com.beldeto.zouyizou.homefourmodules.RecommendRouteActivity;
import com.beldeto.zouyizou.homefourmodules.SightsCultureListActivity;
import com.beldeto.zouyizou.map.GDMoreServiceLocationMapActivity;
import com.beldeto.zouyizou.map.GD_MapParkActivity;
import com.beldeto.zouyizou.map.GD_MapToiletActivity;
import com.beldeto.zouyizou.ui.assigner.AssignActivity;
import com.beldeto.zouyizou.ui.leftfragment.ParkingActivity;
import com.beldeto.zouyizou.ui.personal.PersonMyFavActivity;
import com.beldeto.zouyizou.ui.personal.PersonMyOrderActivity;
import com.beldeto.zouyizou.ui.personal.PersonalActivity;
import com.beldeto.zouyizou.view.TopTitleLayout;
import com.selveno.zouyizou.R;

/**
 * 到导服首页
 *
 */
public class DaoFuFragment extends BaseFragment implements View.OnClickListener {
    /**
     * These constants are the values sent as the "choose" extra. The values overlap: SMART_APP and
     * SIGHTS_GUIDE are both 4, and SIGHTS_AREA_GUIDE and DANGDANGCHE are both 5. A receiver
     * reading "choose" sees the same number for either member of each pair.
     */
    private static final int CUSTOM_CENTER = 1;
    private static final int SERVICE_PHONE = 2;
    private static final int SMART_APP = 4;
    private static final int SIGHTS_AREA_GUIDE = 5;
    static final int DANGDANGCHE=5;
    private static final int SMART_GET_TICKET = 6;
    private static final int SIGHTS_GUIDE = 4;
    private TopTitleLayout titleLayout;

    LinearLayout youke_layout,fwdh_layout,jddl_layout,ykt_layout,ssd_layout,lyztc_layout,three_layout,xly_layout;
    /**
     * Holds activity classes keyed by the constants above and by literal indexes. Its 19 slots
     * cover indexes 0 to 18, and slots that are never assigned (0, 7 to 9, 14 and 18) stay null.
     * The instance initializer below fills it each time the fragment object is constructed.
     */
    Class[] mActivities = new Class[19];
    {

        mActivities[CUSTOM_CENTER] = VisitorCentreActivity.class;// 游客服务中心
        mActivities[SERVICE_PHONE] = GD_MapToiletActivity.class;// 高德地图厕所分布图
        mActivities[3] = ParkingActivity.class;// 高德地图停车位分布图

        mActivities[SIGHTS_GUIDE] = GDMoreServiceLocationMapActivity.class;
        mActivities[SIGHTS_AREA_GUIDE] = HelpActivity.class;

        mActivities[SMART_GET_TICKET] = AssignActivity.class;// "叫号"指派
        mActivities[10] = SightsCultureListActivity.class;
        mActivities[11] = EventListActivity.class;
        mActivities[12] = RecommendRouteActivity.class;
        mActivities[13] = HomeVideoTasteActivity.class;// 视频

        mActivities[15] = PersonMyOrderActivity.class;
        mActivities[16] = PersonMyFavActivity.class;
        mActivities[17] = PersonalActivity.class;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Returns the view that the base class helper produces from the fragment_daofu layout. The
        // base class then hands that view to initView.
        return setRootView(inflater, R.layout.fragment_daofu);
    }

    @Override
    protected void initView(View rootView) {
        // The header's left button is hidden with GONE but still gets a listener. That listener
        // only takes effect if some other code makes the button visible again.
        titleLayout = (TopTitleLayout) rootView.findViewById(R.id.head);
        titleLayout.setTitle("智慧服务");
        titleLayout.getLeftButton().setVisibility(View.GONE);
        titleLayout.getLeftButton().setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Reads the static mTabHost on ZhlsMenuAcitivity and selects tab index 2, which is
                // the third tab because tab indexes start at zero.
                ZhlsMenuAcitivity.mTabHost.setCurrentTab(2);
            }
        });
        youke_layout = (LinearLayout) rootView.findViewById(R.id.youke_layout);
        fwdh_layout = (LinearLayout) rootView.findViewById(R.id.fwdh_layout);
        jddl_layout = (LinearLayout) rootView.findViewById(R.id.jddl_layout);
        ykt_layout = (LinearLayout) rootView.findViewById(R.id.ykt_layout);
        ssd_layout = (LinearLayout) rootView.findViewById(R.id.ssd_layout);
        lyztc_layout =  (LinearLayout) rootView.findViewById(R.id.lyztc_layout);
        three_layout=(LinearLayout) rootView.findViewById(R.id.three_layout);
        xly_layout=(LinearLayout) rootView.findViewById(R.id.xly_layout);

        // All eight tiles share this fragment's onClick. A view whose id has no case in the switch
        // falls through and does nothing.
        youke_layout.setOnClickListener(this);
        xly_layout.setOnClickListener(this);
        fwdh_layout.setOnClickListener(this);
        jddl_layout.setOnClickListener(this);
        ykt_layout.setOnClickListener(this);
        ssd_layout.setOnClickListener(this);
        lyztc_layout.setOnClickListener(this);
        three_layout.setOnClickListener(this);
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.youke_layout:
                Intent ykintent = new Intent();// 游客服务中心
                // Sends CUSTOM_CENTER, whose value is 1, as "choose" together with a display name.
                // The same "choose"/"name" pair is used by the other DaFuCentreActivity tiles
                // below.
                ykintent.putExtra("choose", CUSTOM_CENTER);
                ykintent.putExtra("name", "游客中心");
                ykintent.setClass(getActivity(), DaFuCentreActivity.class);
                startActivity(ykintent);
                break;
            case R.id.tcc_layout:
                startActivity(new Intent(getActivity(), ParkingActivity.class));
                break;

            case R.id.fwdh_layout: //安全求助

                Intent fwdhintent = new Intent();
                fwdhintent.putExtra("name", "安全求助");
                // Sends SERVICE_PHONE, which is 2, under the safety-help name.
                fwdhintent.putExtra("choose", SERVICE_PHONE);
                fwdhintent.setClass(getActivity(), DaFuCentreActivity.class);
                startActivity(fwdhintent);
                break;

            case R.id.jddl_layout:
                Intent jddlintent = new Intent();
                jddlintent.putExtra("name", "'码'上游郑州");
                // Sends SIGHTS_GUIDE, which is 4. SMART_APP carries the same number.
                jddlintent.putExtra("choose", SIGHTS_GUIDE);
                jddlintent.setClass(getActivity(), DaFuCentreActivity.class);
                startActivity(jddlintent);
                break;

            case R.id.ykt_layout:// VR体验
                Intent intent = new Intent();
                // WebViewActivity is given three extras: the page address under "url", plus
                // "title" and "name", which are set to the same label.
                intent.putExtra("url", "http://vr.example/xiangmu/henan_vr/menu/index.html");
                intent.putExtra("title", "虚拟全景");
                intent.putExtra("name", "虚拟全景");
                intent.setClass(getActivity(), WebViewActivity.class);
                startActivity(intent);

                break;

            case R.id.ssd_layout: // 微商店
                Intent intentssd = new Intent();
                // Uses an implicit ACTION_VIEW intent with an https Uri, so the system picks the
                // app that opens it, typically a browser. If no installed app can handle it,
                // startActivity throws ActivityNotFoundException.
                intentssd.setAction(Intent.ACTION_VIEW);
                Uri content_url = Uri.parse("https://shop.example/Miniwx/Index/buy.html?goods_id=0000000&from=singlemessage&sp_id=YOUR_SP_ID");
                intentssd.setData(content_url);
                startActivity(intentssd);

                break;

            case R.id.lyztc_layout:   //WIFI
                Intent intentlyztc = new Intent();
                // Passes DANGDANGCHE, which is 5, as "choose" for the WIFI tile. SIGHTS_AREA_GUIDE
                // has the same value.
                intentlyztc.putExtra("choose", DANGDANGCHE);
                intentlyztc.putExtra("name", "WIFI");
                intentlyztc.setClass(getActivity(), DaFuCentreActivity.class);
                startActivity(intentlyztc);
                break;

            case R.id.three_layout: //厕所地图
                Intent intentthree = new Intent();
                // The toilet map and the convenience map are started with explicit intents that
                // carry no extras.
                intentthree.setClass(getActivity(), GD_MapToiletActivity.class);
                startActivity(intentthree);
                break;

            case R.id.xly_layout:  //便民地图
                Intent intentxly_layout = new Intent();
                intentxly_layout.setClass(getActivity(), GD_MapParkActivity.class);
                startActivity(intentxly_layout);
                break;
        }
    }

}
