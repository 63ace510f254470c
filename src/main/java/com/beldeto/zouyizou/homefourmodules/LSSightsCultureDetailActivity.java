/*
 * Loads one culture entry, chosen by the cultureId intent extra, and shows it as a header image
 * and title, a grid of related stories, and HTML sections in a WebView. preparedCreate reads the
 * cultureId, cultureTitle and type extras. initView binds the views and attaches the grid adapter,
 * and initData starts a GetSightsCultrueDetail task. That task's background step calls the API
 * with cultureId, and its result step fills every view and sets up sharing. Tapping a story image
 * opens ArticleDetailActivity with that story's article id and name.
 */
package com.beldeto.zouyizou.homefourmodules;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.sharesdk.onekeyshare.OnekeyShare;

import com.beldeto.core.activity.BaseCommonActivityWithFragment;
import com.beldeto.core.adapter.BaseCacheListAdapter;
import com.beldeto.core.http.HttpApiException.HttpApiException;
import com.beldeto.core.http.HttpApiException.HttpParseException;
import com.beldeto.core.http.HttpApiException.NetworkUnavailableException;
import com.beldeto.core.image.CacheImageUtil;
import com.beldeto.core.task.CommonAsyncTask;
import com.beldeto.core.view.NoScrollGridView;
import com.beldeto.zouyizou.application.ZHApplication;
import com.beldeto.zouyizou.model.CultureVideoInfo;
import com.beldeto.zouyizou.model.SightsCultureDetailInfo;
import com.beldeto.zouyizou.view.TopTitleLayout;
import com.selveno.zouyizou.R;

import java.util.ArrayList;

/**
 * 文化详情
 */
public class LSSightsCultureDetailActivity extends
		BaseCommonActivityWithFragment {

	TopTitleLayout mTopTitle;

	String cultureId;
	String cultureTitle;
	String type;
	ImageView mTopImageView;
	TextView mTopImgTitle;
	LinearLayout mExpandContainer;
	RelativeLayout mBeautifulImg;
	RelativeLayout mVideoTaste;
	NoScrollGridView mHistoryGridView;
	HistoryStoryGridAdapter mGridAdapter;
	ArrayList<CultureVideoInfo> mCultureVideoList = new ArrayList<CultureVideoInfo>();

	@Override
	protected void preparedCreate(Bundle savedInstanceState) {
		setContentView(R.layout.ls_sights_culture_detail_activity);
		cultureId = getIntent().getStringExtra("cultureId");
		cultureTitle = getIntent().getStringExtra("cultureTitle");
		type = getIntent().getStringExtra("type");
	}

	@Override
	protected void initView() {
		mTopTitle = (TopTitleLayout) findViewById(R.id.sights_culture_detail_activity_toptitle);
		// A missing or empty cultureTitle extra falls back to the fixed heading; otherwise the
		// title passed in by the caller is shown as given.
		if (cultureTitle != null && !cultureTitle.equals("")) {
			mTopTitle.getTitleView().setText(cultureTitle);
		} else {
			mTopTitle.getTitleView().setText("文化详情");
		}

		mTopTitle.getLeftButton().setVisibility(View.VISIBLE);
		// The share button starts hidden. It is shown, with its click listener, inside the content
		// loop below.
		mTopTitle.getRightButton().setVisibility(View.GONE);
		mTopTitle.getRightButton().setImageResource(R.drawable.details_top_share);
		mTopImageView = (ImageView) findViewById(R.id.sights_culture_detail_activity_top_img);
		mTopImgTitle = (TextView) findViewById(R.id.sights_culture_detail_activity_img_title);
		mExpandContainer = (LinearLayout) findViewById(R.id.sights_culture_detail_activity_expand_container);
		mBeautifulImg = (RelativeLayout) findViewById(R.id.sights_culture_detail_activity_beautiful_img);
		mVideoTaste = (RelativeLayout) findViewById(R.id.sights_culture_detail_activity_video_taste);
		mHistoryGridView = (NoScrollGridView) findViewById(R.id.sights_culture_detail_activity_history_gridview);
		mGridAdapter = new HistoryStoryGridAdapter(this);
		mHistoryGridView.setAdapter(mGridAdapter);
	}

	@Override
	protected void initData() {
		new GetSightsCultrueDetail(this, R.string.loading).execute();
	}

	class GetSightsCultrueDetail extends
			CommonAsyncTask<SightsCultureDetailInfo> {

		public GetSightsCultrueDetail(Context context, int messageResId) {
			super(context, messageResId);
		}

		@Override
		public void onAfterDoInBackgroup(
				final SightsCultureDetailInfo sightCultureDetail) {
			// A failed request (already reported by a toast) brings nothing to show.
			if (sightCultureDetail == null) {
				return;
			}
			setImage(mTopImageView, sightCultureDetail.getImg1(),
					R.drawable.default_big, 1);
			mTopImgTitle.setText(sightCultureDetail.getTitle());
			// The story grid is rebuilt from scratch on each result, so stories from a previous
			// load never remain.
			mGridAdapter.clear();
			mGridAdapter.addAll(sightCultureDetail.getCultureStoryList());
			mGridAdapter.notifyDataSetChanged();
			// Every entry is appended to the sections before it and the whole is loaded into the one
			// WebView, so after the last pass all sections are shown. The share listener is also
			// reset on each pass. With an empty list, nothing is loaded and no listener is set.
			StringBuilder sections = new StringBuilder();
			for (SightsCultureDetailInfo.CultureContent cultureContent : sightCultureDetail.getCultureContentList()) {
				final WebView WebViewInformation = (WebView) findViewById(R.id.expand_lookmore_common_item_content);
				// The page grows by concatenation. For sections A and B, the first pass loads "A"
				// and the second loads "AB", so the final load holds every section in list order.
				sections.append(cultureContent.getContent());
				// The charset is given inside the MIME type string, and the encoding argument is
				// left null.
				WebViewInformation.loadData(sections.toString(),
						"text/html;charset=utf-8", null);
				mTopTitle.getRightButton().setVisibility(View.VISIBLE);
				// The listener captures the fetched detail through the final parameter. It reads
				// cultureTitle when clicked, so the share text uses the title from the intent, not
				// the fetched title.
				mTopTitle.getRightButton().setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						OnekeyShare oks = new OnekeyShare();
						//指定标题
						oks.setTitle("【马上U郑州】");
						//指定分享文本
						oks.setComment("夫子庙文化底蕴深厚，"
								+cultureTitle+"赏心悦目，涨姿势了，赞一个。快下载【马上U郑州】APP吧！http://www.baidu.com");
						oks.setText("夫子庙文化底蕴深厚，"
								+cultureTitle+"赏心悦目，涨姿势了，赞一个。快下载【马上U郑州】APP吧！http://www.baidu.com");
						oks.setTitleUrl("http://www.baidu.com");
						// Image fields are set only when Img1 is non-null. The second setUrl replaces
						// the first.
						if (sightCultureDetail.getImg1() != null) {
							oks.setImageUrl(sightCultureDetail.getImg1());
							oks.setUrl(sightCultureDetail.getImg1());
							oks.setTitleUrl(sightCultureDetail.getImg1());
							oks.setUrl("http://www.baidu.com");
						}
						oks.setSiteUrl("http://www.baidu.com");
						oks.setSite("马上U郑州");
						oks.setSilent(false);
						// 启动分享GUI
						oks.show(LSSightsCultureDetailActivity.this);
					}
				});
			}
		}

		@Override
		public SightsCultureDetailInfo onDoInBackgroup()
				throws NetworkUnavailableException, HttpApiException,
				HttpParseException {
			// cultureId is passed exactly as read from the intent extra in preparedCreate.
			return ZHApplication.getInstance().getApi()
					.getSightCultureDetailInfo(cultureId);
		}
	}

	/**
	 * Fills the story grid: one cell per CultureStory, holding a square image and the article
	 * name.
	 */
	class HistoryStoryGridAdapter extends
			BaseCacheListAdapter<SightsCultureDetailInfo.CultureStory> {

		Context mContext;
		/**
		 * A single params instance is created once and set on every cell view this adapter
		 * returns.
		 */
		LinearLayout.LayoutParams mParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);

		public HistoryStoryGridAdapter(Context context) {
			super(context);
			mContext = context;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				// New cells are inflated with no parent; the holder is cached in the view tag so a
				// recycled cell skips the findViewById calls.
				convertView = View.inflate(mContext,
						R.layout.sights_culture_detail_history_item, null);
				// mViewHolder is one field that is overwritten on every call. It refers to the
				// holder of the cell currently being bound only until the next getView.
				mViewHolder = new ViewHolder();
				mViewHolder.img = (ImageView) convertView
						.findViewById(R.id.sights_culture_detail_history_item_img);
				mViewHolder.title = (TextView) convertView
						.findViewById(R.id.sights_culture_detail_history_item_title);
				convertView.setTag(mViewHolder);
			} else {
				mViewHolder = (ViewHolder) convertView.getTag();
			}
			// Held in a final local so that each cell's click listener keeps its own story, even
			// though the holder field is shared.
			final SightsCultureDetailInfo.CultureStory story = getItem(position);
			// 设置图片的宽高
			float width = mHistoryGridView.getWidth();
			float padding = mHistoryGridView.getPaddingLeft();
			Log.i("padding", padding + "");
			Log.i("width", width + "");
			// Three columns with four padding gaps: for a width of 1080 and padding of 20, (1080 -
			// 80) / 3 = 333.33, cast to 333 pixels for both sides of the image.
			float itemwidth = (width - 4 * padding) / 3;
			Log.i("itemwidth", itemwidth + "");
			convertView.setLayoutParams(mParams);
			mViewHolder.img.getLayoutParams().width = (int) itemwidth;
			mViewHolder.img.getLayoutParams().height = (int) itemwidth;
			// 设置图片
			CacheImageUtil.setCacheImage2(mViewHolder.img, story.getLogo(),
					R.drawable.default_small, 1, ImageView.ScaleType.FIT_XY, mAil);
			mViewHolder.title.setText(story.getArticleName());
			// Only the image is clickable, not the whole cell. The listener is set again on every
			// bind, so a recycled cell opens the story it now shows.
			mViewHolder.img.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Intent intent=new Intent(LSSightsCultureDetailActivity.this,ArticleDetailActivity.class);
					intent.putExtra("articleId", story.getArticleId());
					intent.putExtra("articleName", story.getArticleName());
					startActivity(intent);
				}
			});

			return convertView;
		}

		/**
		 * Caches the two child views of a cell so a recycled cell can be rebound without looking
		 * them up again.
		 */
		private final class ViewHolder {
			ImageView img;
			TextView title;
		}

		ViewHolder mViewHolder;
	}
}
