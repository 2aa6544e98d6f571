/*
 * Declares the app's preference keys. Each key carries a level that picks the store holding it:
 * level 0 for account data and level 1 for local configuration. Keys with a default value pass it
 * to the base key, and the others use the base form without one. KeyGroup bundles the keys per
 * store so each store knows which keys to clear, and ALL joins every group.
 */
package com.brimevo.goalon.sharepreference;

import android.support.annotation.NonNull;

import com.brimevo.goalon.constant.Language;
import com.cyvirel.quick.storage.persist.spf.PreferenceKey;

public class AppPrefKey<K> extends PreferenceKey<K> {

    /**
     * SpfManager reads this to route the key, and only 0 and 1 map to a store.
     */
    private int level;

    /**
     * Level 0, so this key lives in the account store. It has no default value.
     */
    public static final AppPrefKey<String> ACCOUNT_MODEL_CONFIG = new AppPrefKey<String>(0, "account.model.config", String.class);

    /*===============本地存储keys===============*/
    /**
     * 本地已分析数据条数
     */
    public static final AppPrefKey<Integer> LOCAL_SYNC_COUNT = new AppPrefKey<>(1, "local.sync.count", Integer.class, 0);

    /**
     * 本地同步写入间隔
     */
    public static final AppPrefKey<Integer> LOCAL_SYNC_WRITE_INTERVAL = new AppPrefKey<>(1, "local.sync.write.interval", Integer.class, 150);

    /**
     * 游客模式下的token
     */
    public static final AppPrefKey<String> CONFIG_VISTER_TOKEN = new AppPrefKey<>(1, "CONFIG_VISTER_TOKEN", String.class);


    /**
     * 标识用户是否第一次安装使用
     */
    public static final AppPrefKey<Boolean> CONFIG_FIRST_USEED = new AppPrefKey<>(1, "CONFIG_FIRST_USEED", Boolean.class, true);

    /**
     * 取出语言配置，默认为English
     */
    public static final AppPrefKey<String> LOCAL_CONFIG_LANGUAGE = new AppPrefKey<>(1, "local.config.language", String.class, Language.English.getNationCode());

    /**
     * 标识用户跳过某个版本不再更新
     */
    public static final AppPrefKey<Integer> CONFIG_IGNORE_VERSION = new AppPrefKey<>(1, "CONFIG_IGNORE_VERSION", Integer.class, 0);
    /*===============本地存储keys===============*/


    public AppPrefKey(int level, @NonNull String key, @NonNull Class<K> typeClazz) {
        super(key, typeClazz);
        this.level = level;
    }

    public AppPrefKey(int level, @NonNull String key, @NonNull Class<K> typeClazz, K defaultValue) {
        super(key, typeClazz, defaultValue);
        this.level = level;
    }

    public int getLevel() {
        return level;
    }

    public static class KeyGroup {

        /**
         * Empty, so it adds nothing to ALL.
         */
        public PreferenceKey[] Filter = {};

        public PreferenceKey[] AccountGroup = new PreferenceKey[]{ACCOUNT_MODEL_CONFIG};

        /**
         * LocalConfigPreference clears exactly this list, so a level-1 key left out of it survives
         * a clean.
         */
        public PreferenceKey[] LocalGroup = new PreferenceKey[]{
                CONFIG_VISTER_TOKEN,
                CONFIG_FIRST_USEED,
                LOCAL_CONFIG_LANGUAGE,
                LOCAL_SYNC_COUNT,
                LOCAL_SYNC_WRITE_INTERVAL,
                CONFIG_IGNORE_VERSION,
        };

        public KeyGroup() {
        }

        /**
         * Joins the account, local and filter groups into one array through the base class helper.
         */
        public PreferenceKey[] ALL() {
            return PreferenceKey.concatArray(AccountGroup, LocalGroup, Filter);
        }
    }
}
