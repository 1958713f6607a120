package com.cylatia.kimetsulive.wallpaper.config;

/**
 * SharedPreferences keys for the cached remote config and the open counter. Changing a value
 * orphans data already stored under the old key.
 */
public class ConfigConstants {

    public static final String PREF_CONFIG_FANPAGE = "config_fanpage";
    public static final String PREF_CONFIG_UPDATE_APP = "config_update";
    public static final String PREF_CONFIG_YOUTUBE = "config_youtube";
    public static final String PREF_CONFIG_SAVE_ALBUMS = "config_albums";
    public static final String PREF_CONFIG_MORE_APP = "config_more_app";
    public static final String PREF_CONFIG_SHOP_MODEL = "config_shop_model";
    public static final String PREF_CONFIG_REDIRECT = "config_redirect";
    public static final String PREF_OPEN_COUNT = "open_count";
    // Base URL of a photo and config server that stands in for the built-in links; empty by default.
    public static final String PREF_SERVER_URL = "server_url";

}
