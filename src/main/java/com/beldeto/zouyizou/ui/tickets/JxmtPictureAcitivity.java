/*
 * Shows a grid of pictures for one category: the title and category id come from the launching
 * intent, a background task fetches the photos, and tapping a cell opens a full-screen viewer. The
 * task fills both the grid adapter and photolist, a list of image URLs kept in the same order.
 * Because of that shared order, the tapped grid position picks out the same photo in the viewer.
 */
package com.beldeto.zouyizou.ui.tickets;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.beldeto.core.activity.BaseCommonActivityWithFragment;
import com.beldeto.core.http.HttpApiException.HttpApiException;
import com.beldeto.core.http.HttpApiException.HttpParseException;
import com.beldeto.core.http.HttpApiException.NetworkUnavailableException;
import com.beldeto.core.task.CommonAsyncTask;
import com.beldeto.core.view.NoScrollGridView;
import com.beldeto.zouyizou.adapter.JxmtPictureGridAdapter;
import com.beldeto.zouyizou.application.ZHApplication;
import com.beldeto.zouyizou.model.PhotoInfo;
import com.beldeto.zouyizou.ui.album.AlbumFullScreenActivity;
import com.beldeto.zouyizou.view.TopTitleLayout;
import com.selveno.zouyizou.R;

import java.util.ArrayList;
import java.util.List;

public class JxmtPictureAcitivity extends BaseCommonActivityWithFragment{

	private NoScrollGridView gd;
	private JxmtPictureGridAdapter adapter;
	private TopTitleLayout topTitleLayout;
	/**
	 * Application singleton whose API client the background task calls to fetch the photos.
	 */
	private ZHApplication lapp = ZHApplication.getInstance();
	private String title;
	private String categoryId; 
	
	@Override
	protected void preparedCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_jxmt_picture);
	}

	@Override
	protected void initData() {
		
	}

	@Override
	protected void initView() {
		// Both extras are read before refreshDate runs at the end of this method, because the task
		// sends categoryId and the title bar shows title; a missing extra gives null.
		title=getIntent().getStringExtra("title");
		categoryId=getIntent().getStringExtra("categoryId");
		ZHApplication.getInstance().setCurrentActivity(this);
		gd=(NoScrollGridView)findViewById(R.id.pic_grid);
		topTitleLayout=(TopTitleLayout)findViewById(R.id.title_picture);
		topTitleLayout.getLeftButton().setImageResource(R.drawable.back);
		topTitleLayout.getLeftButton().setVisibility(View.VISIBLE);
		topTitleLayout.getTitleView().setText(title);
		topTitleLayout.getRightButton().setVisibility(View.GONE);
		topTitleLayout.getRightButton().setBackgroundResource(R.drawable.picture);
		topTitleLayout.getRightButton().setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
			}
		});
		adapter=new JxmtPictureGridAdapter(this);
		gd.setAdapter(adapter);
		
		gd.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int pos,
					long id) {
				// The grid position is passed unchanged as pos, so tapping the third cell sends
				// pos 2 together with photolist, whose element 2 is that photo's URL.
				Intent intent=new Intent(JxmtPictureAcitivity.this,AlbumFullScreenActivity.class);
				intent.putExtra("pos", pos);
				intent.putStringArrayListExtra("piclist", photolist);
				startActivity(intent);
				
			}
		});
		refreshDate();
	}


	@Override
	protected void onResume() {
		super.onResume();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	
	
	/**
	 * Image URLs in the adapter's item order; the field is created with the activity, so it exists
	 * before the click listener set up in initView reads it.
	 */
	ArrayList<String> photolist=new ArrayList<String>();
	/***
	 * 
	 * 请求数据
	 */
	private void refreshDate(){
		new getMySpecialList(this, R.string.loading).execute();
	}
	/**
	 * Task shown with the loading string; onDoInBackgroup fetches the category's photos and
	 * onAfterDoInBackgroup applies them to the grid.
	 */
	private class getMySpecialList extends CommonAsyncTask<List<PhotoInfo>>{

		public getMySpecialList(Context context, int resMsgId) {
			super(context, resMsgId);
		}

		@Override
		public List<PhotoInfo> onDoInBackgroup()
				throws NetworkUnavailableException, HttpApiException,
				HttpParseException {
			return lapp.getApi().getjxmtList(categoryId);
		}

		@Override
		public void onAfterDoInBackgroup(List<PhotoInfo> photos) {
			// The adapter is cleared on every result, so an empty result leaves an empty grid;
			// photolist is rebuilt only when at least one photo came back.
			adapter.clear();
			if (photos.size()>0) {
				adapter.addAll(photos);
				photolist.clear();
				for (int i = 0; i < photos.size(); i++) {
					photolist.add(photos.get(i).getImgUrl());
				}
			}
			adapter.notifyDataSetChanged();
		}
	}
}
