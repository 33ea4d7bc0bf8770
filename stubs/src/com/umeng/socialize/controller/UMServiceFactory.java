/* Stand-in for the Umeng social SDK (not available here): one service per name. */
package com.umeng.socialize.controller;

import java.util.HashMap;
import java.util.Map;

public class UMServiceFactory {
	private static final Map<String, UMSocialService> SERVICES = new HashMap<String, UMSocialService>();

	public static synchronized UMSocialService getUMSocialService(String name) {
		UMSocialService service = SERVICES.get(name);
		if (service == null) {
			service = new UMSocialService();
			SERVICES.put(name, service);
		}
		return service;
	}
}
