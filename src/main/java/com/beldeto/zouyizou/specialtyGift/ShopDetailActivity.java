package com.beldeto.zouyizou.specialtyGift;

/**
 * Another name of GwznShopDetailActivity; callers use its inherited INTENT_SHOP_ID.
 */
public class ShopDetailActivity extends GwznShopDetailActivity {
}
