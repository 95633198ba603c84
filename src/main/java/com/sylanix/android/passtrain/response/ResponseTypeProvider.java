/*
 * Maps each request method name to the full generic type its reply should be parsed into, so a
 * Gson parser receives the right Result wrapper. The map is filled once in a static block and read
 * by name. It can also be extended or overwritten at run time. Any name without an entry falls
 * back to a string result.
 */
package com.sylanix.android.passtrain.response;

import com.google.gson.reflect.TypeToken;
import com.sylanix.android.passtrain.define.VariableDefine;
import com.sylanix.android.passtrain.entity.check.response.CheckerLoginRs;
import com.sylanix.android.passtrain.entity.check.response.ValudateTicketRs;
import com.sylanix.android.passtrain.entity.response.LoginRs;
import com.sylanix.android.passtrain.entity.response.OrderQueryRs;
import com.sylanix.android.passtrain.entity.response.QueryBcInfoRs;
import com.sylanix.android.passtrain.entity.response.SiteRs;
import com.sylanix.android.passtrain.entity.response.UpdateVersionRs;
import com.sylanix.android.passtrain.entity.safecheck.response.CarRs;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;

public class ResponseTypeProvider {
	
	/**
	 * Values are Type objects rather than Class objects, so they keep their generic arguments,
	 * which Result.class alone would lose.
	 */
	private static HashMap<String, Type> responseMap = new HashMap<String, Type>();

	static {
		// Each anonymous TypeToken subclass records its type argument, so getType yields the full
		// Result<ArrayList<QueryBcInfoRs>> instead of an erased Result.
		responseMap.put(VariableDefine.URL_QUERYBCINFO, new TypeToken<Result<ArrayList<QueryBcInfoRs>>>() {}.getType());
		responseMap.put(VariableDefine.URL_WARTESAALBCINFO, new TypeToken<Result<ArrayList<QueryBcInfoRs>>>() {}.getType());
		responseMap.put(VariableDefine.URL_LOGIN, new TypeToken<Result<LoginRs>>() {}.getType());
		responseMap.put(VariableDefine.URL_QUERY_ORDER_LIST, new TypeToken<Result<ArrayList<OrderQueryRs>>>() {}.getType());
		responseMap.put(VariableDefine.URL_QUERY_ORDER_DETAIL, new TypeToken<Result<ArrayList<OrderQueryRs>>>() {}.getType());
		responseMap.put(VariableDefine.URL_UPDATE_VERSION, new TypeToken<Result<UpdateVersionRs>>() {}.getType());
		responseMap.put(VariableDefine.URL_CREATE_ORDER, new TypeToken<Result<ArrayList<String>>>() {}.getType());
		responseMap.put(VariableDefine.URL_UPDATE_NO_PAY_ORDER , new TypeToken<Result<ArrayList<String>>>() {}.getType());
		responseMap.put(VariableDefine.URL_QUERY_SITES , new TypeToken<Result<ArrayList<SiteRs>>>() {}.getType());
		// The fully qualified name tells this LoginRs apart from the imported one used for
		// URL_LOGIN.
		responseMap.put(VariableDefine.URL_LOGIN_SAFE_CHECK , new TypeToken<Result<com.sylanix.android.passtrain.entity.safecheck.response.LoginRs>>() {}.getType());
		responseMap.put(VariableDefine.URL_QUERY_CARS , new TypeToken<Result<ArrayList<CarRs>>>() {}.getType());
		responseMap.put(VariableDefine.URL_CHECKERLOGIN , new TypeToken<Result<CheckerLoginRs>>() {}.getType());
		responseMap.put(VariableDefine.URL_VALUDATETICKET , new TypeToken<Result<ValudateTicketRs>>() {}.getType());
	}

	public static Type getApiResponseType(String method) {
		Type type = responseMap.get(method);
		// For a name with no entry, for example URL_REGIST, the reply is parsed as Result<String>;
		// a null method also ends up here, because HashMap returns null for an unmapped null key.
		if (type == null) {
			type = new TypeToken<Result<String>>() {}.getType();
		}
		return type;
	}
	
	/**
	 * 注册返回类型（若已有该类型会覆盖）
	 * @param method
	 * @param type
	 */
	public static void registerResponseType(String method, Type type) {
		responseMap.put(method, type);
	}

}
