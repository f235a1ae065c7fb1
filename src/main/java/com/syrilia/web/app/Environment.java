/*
 * Exposes a fixed API root and the debug flag copied from Configs.
 */
package com.syrilia.web.app;

public class Environment {
	public static final String API_URL_ROOT = "https://app.tradeplatform.example/v2";

	public static final boolean FLAG_DEBUG=Configs.FLAG_DEBUG;
}
