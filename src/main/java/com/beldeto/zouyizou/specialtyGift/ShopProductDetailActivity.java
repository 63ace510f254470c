package com.beldeto.zouyizou.specialtyGift;

import com.beldeto.zouyizou.ui.SimpleTitleActivity;

/**
 * 商品详情: a plain screen (opened with INTRUC_SHOP_ID and INTRUC_SHOPNAME), titled from the
 * shop name.
 */
public class ShopProductDetailActivity extends SimpleTitleActivity {
	public static String INTRUC_SHOP_ID = "intruc_shop_id";
	public static String INTRUC_SHOPNAME = "intruc_shopname";

	public ShopProductDetailActivity() {
		super(INTRUC_SHOPNAME, "商品详情");
	}
}
