/*
 * Exposes each content-server endpoint as one blocking, typed Java method. Every public method
 * passes its endpoint name and alternating name/value arguments to get, or to list, which turns
 * the item class into a List type and delegates to get. get builds the query URL, makes one HTTP
 * request and reads the body as UTF-8. When the envelope's code is 0, Gson parses its data into
 * the requested type. I/O failures are rethrown as NetworkUnavailableException, malformed or
 * unexpected JSON as HttpParseException, and a non-2xx status or a nonzero code raises
 * HttpApiException. The only state is the base URL, read once from resources, and one reused Gson
 * instance.
 */
package com.beldeto.zouyizou.httpapi;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Type;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.List;

import android.content.Context;

import com.beldeto.core.http.HttpApiException.HttpApiException;
import com.beldeto.core.http.HttpApiException.HttpParseException;
import com.beldeto.core.http.HttpApiException.NetworkUnavailableException;
import com.beldeto.zouyizou.model.Ad;
import com.beldeto.zouyizou.model.ChoiceInfo;
import com.beldeto.zouyizou.model.DetailInfo;
import com.beldeto.zouyizou.model.EventInfo;
import com.beldeto.zouyizou.model.FoodInfo;
import com.beldeto.zouyizou.model.Guide;
import com.beldeto.zouyizou.model.ListInfo;
import com.beldeto.zouyizou.model.ParkingInfo;
import com.beldeto.zouyizou.model.PhotoInfo;
import com.beldeto.zouyizou.model.RecommendInfo;
import com.beldeto.zouyizou.model.SightsCultureDetailInfo;
import com.beldeto.zouyizou.model.SightsCultureInfo;
import com.beldeto.zouyizou.model.SmartServiceInfo;
import com.beldeto.zouyizou.model.StrategyListInfo;
import com.beldeto.zouyizou.model.TravelNews;
import com.beldeto.zouyizou.model.WeatherResultInfo;
import com.beldeto.zouyizou.zgaopeng.TravelManagerListItemInfo;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.selveno.zouyizou.R;

/**
 * Client of the content server. Every call is a GET of
 * {@code <server_url><endpoint>?name=value&...} (null or empty values left out) answered
 * with {@code {"code":0,"data":...}}, whose data is parsed into the models.
 */
public class HttpApi {

	/**
	 * Endpoint names are appended straight after this text, so the server_url resource must end
	 * where an endpoint name begins.
	 */
	private final String baseUrl;
	/**
	 * One Gson instance is reused by every call and maps JSON keys onto model field names by
	 * reflection. Gson is thread-safe, so concurrent tasks may share it.
	 */
	private final Gson gson = new Gson();

	public HttpApi(Context context) {
		// Read once here, so a changed resource takes effect only for a new HttpApi.
		baseUrl = context.getString(R.string.server_url);
	}

	/** GETs the endpoint with the name/value pairs and parses the answer's data as type. */
	private <T> T get(Type type, String endpoint, Object... params)
			throws NetworkUnavailableException, HttpApiException, HttpParseException {
		String body;
		try {
			StringBuilder url = new StringBuilder(baseUrl).append(endpoint);
			char sep = '?';
			// params must alternate name and value. An odd count makes params[i + 1] throw
			// ArrayIndexOutOfBoundsException, which no catch here turns into a checked exception.
			for (int i = 0; i < params.length; i += 2) {
				// Null or empty values are left out of the URL, but ints are always sent because
				// their text is never empty. For example, page 1, pagesize 10 and a null lng give
				// getSightsCultureList?page=1&pagesize=10, and sep stays '?' until the first pair
				// that is actually written.
				if (params[i + 1] == null || params[i + 1].toString().length() == 0) {
					continue;
				}
				// Only values are URL-encoded as UTF-8 (a space becomes '+'); names go in as
				// written.
				url.append(sep).append(params[i]).append('=')
						.append(URLEncoder.encode(params[i + 1].toString(), "UTF-8"));
				sep = '&';
			}
			HttpURLConnection conn = (HttpURLConnection) new URL(url.toString()).openConnection();
			// 10 s to connect and 20 s to read. A timeout is an IOException and so ends as
			// NetworkUnavailableException.
			conn.setConnectTimeout(10000);
			conn.setReadTimeout(20000);
			// getResponseCode sends the request and waits for the status line.
			int status = conn.getResponseCode();
			if (status < 200 || status > 299) {
				// The connection is dropped before throwing, since no body is read on this path.
				conn.disconnect();
				throw new HttpApiException("HTTP " + status + " from " + endpoint);
			}
			InputStream in = conn.getInputStream();
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buf = new byte[4096];
			// read returns -1 at end of stream, which ends the loop. The whole body is buffered in
			// memory.
			for (int n; (n = in.read(buf)) > 0;) {
				out.write(buf, 0, n);
			}
			in.close();
			// Decoded as UTF-8 whatever charset the response headers name.
			body = out.toString("UTF-8");
		} catch (IOException e) {
			// Any IOException above, including a malformed URL, is reported with the endpoint name
			// attached.
			throw new NetworkUnavailableException(endpoint + ": " + e);
		}
		JsonObject root;
		try {
			// A body that is not a JSON object throws here and is reported as HttpParseException.
			root = JsonParser.parseString(body).getAsJsonObject();
			// code may be a number or a numeric string ("0" passes). A missing or non-numeric code
			// throws a RuntimeException that is caught below.
			if (root.get("code").getAsInt() == 0) {
				// Gson returns null when data is absent, and throws JsonSyntaxException when data
				// does not fit the type.
				return gson.fromJson(root.get("data"), type);
			}
		} catch (RuntimeException e) {
			throw new HttpParseException(endpoint + ": " + e);
		}
		// Reached only when parsing succeeded and code was nonzero, so root is set; the raw code
		// element goes into the message.
		throw new HttpApiException(endpoint + " answered code " + root.get("code"));
	}

	private <T> List<T> list(Class<T> item, String endpoint, Object... params)
			throws NetworkUnavailableException, HttpApiException, HttpParseException {
		// Passing a parameterized List<item> type makes Gson create item objects; a raw List would
		// yield maps.
		return get(TypeToken.getParameterized(List.class, item).getType(), endpoint, params);
	}

	// ---- home ----

	public List<Ad> getAdList() throws NetworkUnavailableException, HttpApiException, HttpParseException {
		return list(Ad.class, "getAdList");
	}

	public List<Ad> getZiXunList() throws NetworkUnavailableException, HttpApiException, HttpParseException {
		return list(Ad.class, "getZiXunList");
	}

	public WeatherResultInfo getWeather() throws NetworkUnavailableException, HttpApiException, HttpParseException {
		return get(WeatherResultInfo.class, "getWeather");
	}

	public List<RecommendInfo> getMonthRecommentInfo(int avgpage, int page)
			throws NetworkUnavailableException, HttpApiException, HttpParseException {
		// The signature takes avgpage before page, but the URL sends page first. Methods here
		// order these two arguments differently, so each caller must follow its own signature.
		return list(RecommendInfo.class, "getMonthRecommentInfo", "page", page, "pagesize", avgpage);
	}

	/** key: APP_VIEWSPOT, APP_FOODGOODS or APP_CULTURE. */
	public List<DetailInfo> getRecoment(String key, int page, int avgpage)
			throws NetworkUnavailableException, HttpApiException, HttpParseException {
		return list(DetailInfo.class, "getRecoment", "key", key, "page", page, "pagesize", avgpage);
	}

	public List<ChoiceInfo> QueryTicketsDisticInfoTask()
			throws NetworkUnavailableException, HttpApiException, HttpParseException {
		return list(ChoiceInfo.class, "QueryTicketsDisticInfoTask");
	}

	public List<ChoiceInfo> QueryClassicTask(String type)
			throws NetworkUnavailableException, HttpApiException, HttpParseException {
		return list(ChoiceInfo.class, "QueryClassicTask", "type", type);
	}

	/** The welcome picture's full URL. */
	public String getNewWelcomeUrl() throws NetworkUnavailableException, HttpApiException, HttpParseException {
		// data must be a JSON string, though Gson's String parsing also accepts a number or
		// boolean as text.
		return get(String.class, "getNewWelcomeUrl");
	}

	/** Adds a like to the shop and returns its new like count. */
	public String addZan(String shopId, String shopName, String type)
			throws NetworkUnavailableException, HttpApiException, HttpParseException {
		// Also a GET, even though the call adds a like on the server; the new count comes back as
		// the data string.
		return get(String.class, "addZan", "shopId", shopId, "shopName", shopName, "type", type);
	}

	// ---- services ----

	public SmartServiceInfo getSmartServiceData(int serviceType)
			throws NetworkUnavailableException, HttpApiException, HttpParseException {
		// serviceType is an int, so it is always sent, even as 0.
		return get(SmartServiceInfo.class, "getSmartServiceData", "serviceType", serviceType);
	}

	public SmartServiceInfo getDt() throws NetworkUnavailableException, HttpApiException, HttpParseException {
		return get(SmartServiceInfo.class, "getDt");
	}

	public List<ParkingInfo> getlxsInfo(int avgpage, int page)
			throws NetworkUnavailableException, HttpApiException, HttpParseException {
		return list(ParkingInfo.class, "getlxsInfo", "page", page, "pagesize", avgpage);
	}

	public List<ParkingInfo> getbcgsInfo(int avgpage, int page)
			throws NetworkUnavailableException, HttpApiException, HttpParseException {
		return list(ParkingInfo.class, "getbcgsInfo", "page", page, "pagesize", avgpage);
	}

	public List<ListInfo> getHelpList(int avgpage, int page)
			throws NetworkUnavailableException, HttpApiException, HttpParseException {
		return list(ListInfo.class, "getHelpList", "page", page, "pagesize", avgpage);
	}

	// ---- shopping and food ----

	/** category: 1401 duty-free, 1402 shopping district. */
	public List<TravelNews> getGwzn(String category, int page, int avgpage, Double lng, Double lat)
			throws NetworkUnavailableException, HttpApiException, HttpParseException {
		// lng and lat are boxed Doubles, so a null drops them from the URL. A value prints as
		// Double.toString, for example 120.15.
		return list(TravelNews.class, "getGwzn", "category", category, "page", page, "pagesize", avgpage,
				"lng", lng, "lat", lat);
	}

	public DetailInfo QueryShopInfoTask(String shopId)
			throws NetworkUnavailableException, HttpApiException, HttpParseException {
		return get(DetailInfo.class, "QueryShopInfoTask", "shopId", shopId);
	}

	/** Shops recommended beside the given shop. */
	public List<DetailInfo> QuerShopRecom(String shopId, String type, String categoryId, int avgpage, int page)
			throws NetworkUnavailableException, HttpApiException, HttpParseException {
		// The shop's id goes out under the name fromShopId, not shopId.
		return list(DetailInfo.class, "QuerShopRecom", "fromShopId", shopId, "type", type,
				"categoryId", categoryId, "page", page, "pagesize", avgpage);
	}

	public List<DetailInfo> gettsmcList(int page, int avgpage)
			throws NetworkUnavailableException, HttpApiException, HttpParseException {
		return list(DetailInfo.class, "gettsmcList", "page", page, "pagesize", avgpage);
	}

	public List<DetailInfo> gettsmc(int page, int avgpage)
			throws NetworkUnavailableException, HttpApiException, HttpParseException {
		return list(DetailInfo.class, "gettsmc", "page", page, "pagesize", avgpage);
	}

	public List<ListInfo> getlzhList(int page, int avgpage, Double lng, Double lat)
			throws NetworkUnavailableException, HttpApiException, HttpParseException {
		return list(ListInfo.class, "getlzhList", "page", page, "pagesize", avgpage, "lng", lng, "lat", lat);
	}

	/**
	 * Places of one kind (shopType 1 sights, 2 food, 3 hotels, 9 entertainment), nearest first
	 * when lng/lat are known.
	 */
	public List<ListInfo> getSearchResultList(String shopType, String keyword, Double lng, Double lat,
			int page, int pagesize, int orderBy, String categoryId, String areaId, String isFree,
			String distance) throws NetworkUnavailableException, HttpApiException, HttpParseException {
		// The ints (page, pagesize, orderBy) are always sent; the String and Double filters appear
		// only when non-null and non-empty.
		return list(ListInfo.class, "getSearchResultList", "shopType", shopType, "keyword", keyword,
				"lng", lng, "lat", lat, "page", page, "pagesize", pagesize, "orderBy", orderBy,
				"categoryId", categoryId, "areaId", areaId, "isFree", isFree, "distance", distance);
	}

	// ---- guides, pictures, culture, strategies, routes ----

	public List<Guide> getGuideListbzbt(String shopId, int page, int pagesize, String fromWay)
			throws NetworkUnavailableException, HttpApiException, HttpParseException {
		return list(Guide.class, "getGuideListbzbt", "shopId", shopId, "page", page, "pagesize", pagesize,
				"fromWay", fromWay);
	}

	public List<TravelManagerListItemInfo> getTravelManagerList(int page, int avgpage, String shopId)
			throws NetworkUnavailableException, HttpApiException, HttpParseException {
		// The signature is page, avgpage, shopId, but the query lists shopId first.
		return list(TravelManagerListItemInfo.class, "getTravelManagerList", "shopId", shopId, "page", page,
				"pagesize", avgpage);
	}

	/** The picture categories. */
	public List<SightsCultureInfo> getjxmtList(int avgpage, int page)
			throws NetworkUnavailableException, HttpApiException, HttpParseException {
		// Two overloads share this name: this (int, int) form reads the getjxmtList endpoint, and
		// the String form below reads getjxmtPhotoList.
		return list(SightsCultureInfo.class, "getjxmtList", "page", page, "pagesize", avgpage);
	}

	/** The pictures of one category. */
	public List<PhotoInfo> getjxmtList(String categoryId)
			throws NetworkUnavailableException, HttpApiException, HttpParseException {
		return list(PhotoInfo.class, "getjxmtPhotoList", "categoryId", categoryId);
	}

	public List<SightsCultureInfo> getSightsCultureList(int page, int avgpage)
			throws NetworkUnavailableException, HttpApiException, HttpParseException {
		// Unlike getjxmtList, this takes page before avgpage.
		return list(SightsCultureInfo.class, "getSightsCultureList", "page", page, "pagesize", avgpage);
	}

	public SightsCultureDetailInfo getSightCultureDetailInfo(String cultureId)
			throws NetworkUnavailableException, HttpApiException, HttpParseException {
		// Parses data as one object, not a list.
		return get(SightsCultureDetailInfo.class, "getSightCultureDetailInfo", "cultureId", cultureId);
	}

	public List<StrategyListInfo> getStrategyActivity(int page, int avgpage, String categoryId)
			throws NetworkUnavailableException, HttpApiException, HttpParseException {
		return list(StrategyListInfo.class, "getStrategyActivity", "categoryId", categoryId, "page", page,
				"pagesize", avgpage);
	}

	/** Travel records of a district (countyId) and theme (categoryId); empty means all. */
	public List<StrategyListInfo> getTravelRecordList(String countyId, String categoryId, int page, int avgpage)
			throws NetworkUnavailableException, HttpApiException, HttpParseException {
		// An empty or null countyId or categoryId is left out of the URL entirely, which is how
		// all districts or themes are asked for.
		return list(StrategyListInfo.class, "getTravelRecordList", "countyId", countyId, "categoryId", categoryId,
				"page", page, "pagesize", avgpage);
	}

	public List<DetailInfo> getRecommendRouteList(int page, int avgpage)
			throws NetworkUnavailableException, HttpApiException, HttpParseException {
		return list(DetailInfo.class, "getRecommendRouteList", "page", page, "pagesize", avgpage);
	}

	// ---- notices, articles, credit and queries ----

	public List<EventInfo> gethyzd1List(int avgpage, int page, String categoryId)
			throws NetworkUnavailableException, HttpApiException, HttpParseException {
		// This and every EventInfo list method below take avgpage before page in the signature.
		// Each drops its String filters from the URL when null or empty.
		return list(EventInfo.class, "gethyzd1List", "categoryId", categoryId, "page", page, "pagesize", avgpage);
	}

	public List<EventInfo> gethyzd2List(int avgpage, int page, String categoryId)
			throws NetworkUnavailableException, HttpApiException, HttpParseException {
		return list(EventInfo.class, "gethyzd2List", "categoryId", categoryId, "page", page, "pagesize", avgpage);
	}

	public List<EventInfo> getzcggList(int avgpage, int page, String categoryId)
			throws NetworkUnavailableException, HttpApiException, HttpParseException {
		return list(EventInfo.class, "getzcggList", "categoryId", categoryId, "page", page, "pagesize", avgpage);
	}

	public List<EventInfo> getykxzList(int avgpage, int page, String categoryId)
			throws NetworkUnavailableException, HttpApiException, HttpParseException {
		return list(EventInfo.class, "getykxzList", "categoryId", categoryId, "page", page, "pagesize", avgpage);
	}

	public List<EventInfo> getzixunList(int avgpage, int page, String categoryId, String shangjiacategoryId)
			throws NetworkUnavailableException, HttpApiException, HttpParseException {
		// Two category filters, each dropped on its own when empty.
		return list(EventInfo.class, "getzixunList", "categoryId", categoryId, "shangjiacategoryId",
				shangjiacategoryId, "page", page, "pagesize", avgpage);
	}

	public List<EventInfo> getyntjList(int avgpage, int page, String shangjiacategoryId)
			throws NetworkUnavailableException, HttpApiException, HttpParseException {
		return list(EventInfo.class, "getyntjList", "shangjiacategoryId", shangjiacategoryId, "page", page,
				"pagesize", avgpage);
	}

	public List<EventInfo> gethyzl1List(int avgpage, int page, String categoryId)
			throws NetworkUnavailableException, HttpApiException, HttpParseException {
		return list(EventInfo.class, "gethyzl1List", "categoryId", categoryId, "page", page, "pagesize", avgpage);
	}

	public List<EventInfo> gethyzl2List(int avgpage, int page, String categoryId)
			throws NetworkUnavailableException, HttpApiException, HttpParseException {
		return list(EventInfo.class, "gethyzl2List", "categoryId", categoryId, "page", page, "pagesize", avgpage);
	}

	/** reqMethod: queryRedList / queryBlackList; subjectType 1 sights, 2 hotels, 3 agencies. */
	public List<EventInfo> getXyhb1List(int avgpage, int page, String reqMethod, String type)
			throws NetworkUnavailableException, HttpApiException, HttpParseException {
		// type is sent as subjectType.
		return list(EventInfo.class, "getXyhb1List", "reqMethod", reqMethod, "subjectType", type, "page", page,
				"pagesize", avgpage);
	}

	/** Tour guides (type 4) of querynatureRedList / querynatureBlackList. */
	public List<EventInfo> getXydyList(int avgpage, int page, String reqMethod, String type, String starttime,
			String endtime) throws NetworkUnavailableException, HttpApiException, HttpParseException {
		// The time bounds are optional; either one left null or empty is dropped.
		return list(EventInfo.class, "getXydyList", "reqMethod", reqMethod, "subjectType", type,
				"starttime", starttime, "endtime", endtime, "page", page, "pagesize", avgpage);
	}

	public List<EventInfo> getjqcxList(int avgpage, int page, String categoryId)
			throws NetworkUnavailableException, HttpApiException, HttpParseException {
		return list(EventInfo.class, "getjqcxList", "categoryId", categoryId, "page", page, "pagesize", avgpage);
	}

	public List<EventInfo> getjdcxList(int avgpage, int page, String categoryId)
			throws NetworkUnavailableException, HttpApiException, HttpParseException {
		return list(EventInfo.class, "getjdcxList", "categoryId", categoryId, "page", page, "pagesize", avgpage);
	}

	public List<EventInfo> getlxscxList(int avgpage, int page, String categoryId)
			throws NetworkUnavailableException, HttpApiException, HttpParseException {
		return list(EventInfo.class, "getlxscxList", "categoryId", categoryId, "page", page, "pagesize", avgpage);
	}

	public List<EventInfo> getdycxList(int avgpage, int page, String categoryId)
			throws NetworkUnavailableException, HttpApiException, HttpParseException {
		return list(EventInfo.class, "getdycxList", "categoryId", categoryId, "page", page, "pagesize", avgpage);
	}

	/** Administrative licences of the company. */
	public List<FoodInfo> getDetailList1(String name)
			throws NetworkUnavailableException, HttpApiException, HttpParseException {
		// The company name is sent as qymc. The three methods below differ only in endpoint.
		return list(FoodInfo.class, "getDetailList1", "qymc", name);
	}

	/** Administrative penalties of the company. */
	public List<FoodInfo> getDetailList2(String name)
			throws NetworkUnavailableException, HttpApiException, HttpParseException {
		return list(FoodInfo.class, "getDetailList2", "qymc", name);
	}

	/** Honour-list entries of the company. */
	public List<FoodInfo> getDetailList3(String name)
			throws NetworkUnavailableException, HttpApiException, HttpParseException {
		return list(FoodInfo.class, "getDetailList3", "qymc", name);
	}

	/** Dishonour-list entries of the company. */
	public List<FoodInfo> getDetailList4(String name)
			throws NetworkUnavailableException, HttpApiException, HttpParseException {
		return list(FoodInfo.class, "getDetailList4", "qymc", name);
	}
}
