/*
 * Groups fixed app-wide values into nested interfaces: Bluetooth sync status codes and UUID
 * strings, event-bus result codes and tags, an e-mail pattern, a date pattern, and request codes
 * for activity results. Callers read them as compile-time constants, with no state or behaviour of
 * their own.
 */
package com.brimevo.goalon.constant;

/**
 * 常量
 */

public interface Constant {
    /**
     * 绑定状态
     */
    interface BluetoothUUID {
        /**
         * Sync status codes: 0 and 1 mark not started and started, 2 to 6 are distinct failure
         * stages, and 10 marks a finished sync.
         */
        int CODE_UNSTART = 0;
        int CODE_STARTED = 1;
        int CODE_ERROR_UNFIND_DEVICE = 2;
        int CODE_ERROR_CONNECT_DISS = 3;
        int CODE_ERROR_UNFIND_GATT_SERVICE = 4;
        int CODE_ERROR_WRITE_FAIL = 5;
        int CODE_ERROR_SET_NOTIFY_FAILE = 6;
        int CODE_SYNC_FINISH = 10;

        /**
         * Full 128-bit UUID strings in the standard 8-4-4-4-12 text form, kept as strings rather
         * than `UUID` objects.
         */
        String GattServiceUUID = "0000fab0-0000-1000-8000-00805f9b34fb";
        String GattCharacteristicUUID = "0000fab1-0000-1000-8000-00805f9b34fb";
        String NotifyConfigUUID = "00002902-0000-1000-8000-00805f9b34fb";
    }

    /**
     * 操作Code
     */
    interface BusAction {
        /**
         * 拿到数据
         */
        int ERROR_NULL = 1;
        /**
         * 同步结束，未拿到数据
         */
        int ERROR_NULL_SYNC_FINISH = 2;
        /**
         * 不支持蓝牙
         */
        int ERROR_UNSUPPORT_BLUETOOTH_MANAGER = -1;

        /**
         * 蓝牙未开启
         */
        int ERROR_BLUETOOTH_UNOPEN = -2;
        /**
         * Goalon设备未寻找到
         */
        int ERROR_GOALON_DEVICE_UNFIND = -3;

        int ERROR_GOALON_DEVICE_IS_WORKING = -4;
        /**
         * GOALON连接断开
         */
        int ERROR_GOALON_DEVICE_CONNECT_DISS = -5;
        /**
         * GOALON未寻找到GattService
         */
        int ERROR_GOALON_DEVICE_UNFIND_GATT_SERVICE = -6;
        /**
         * GOALON写入失败
         */
        int ERROR_GOALON_DEVICE_WRITE_FAIL = -7;
        /**
         * GOALON初始化Notify失败
         */
        int ERROR_GOALON_DEVICE_SET_NOTIFY_FAILE = -8;
        /**
         * 刷新训练中心
         */
        String TAG_REFRESH_TRAINING_CENTER = "training center";
        String TAG_BLUETOOTH = "bluetooth_tag";
    }

    /**
     * 正则匹配
     */
    interface Match {
        /**
         * Example: "a.b@c-d.com" matches as `\w+` "a", then the optional group ".b", then "@",
         * then `\w+` "c", then the optional group "-d", then `\.\w+` ".com". A string with no dot
         * after the "@" part fails.
         */
        String EMAIL = "\\w+([-+.]\\w+)*@\\w+([-.]\\w+)*\\.\\w+([-.]\\w+)*";//邮箱的正则表达式
    }

    /**
     * 日期格式
     */
    interface DateFormat {
        /**
         * Month first, then day, then four-digit year, each part zero-padded to its width.
         */
        String PATTERN = "MM/dd/yyyy";

    }

    /**
     * startActivityForResult Code
     */
    interface ActivityForResultCode {
        /**
         * The decimal codes 100 to 103 and the hex codes 0x70 to 0x77 (112 to 119) do not overlap,
         * so one result handler can tell every request apart.
         */
        int REQUEST_CHECK_SETTINGS = 100;//获取设置
        int REQUEST_CHECK_GOOGLE_SERVICE = 101;//获取Google服务
        int REQUEST_CHECK_PERMISSION = 102;//获取权限
        int REQUEST_OPEN_BLUETOOTH = 103;//开启蓝牙
        /**********************填写登录用户资料**********************/
        int REQUEST_PERSONAL_SET_NAME = 0x70;//设置自己姓名
        int REQUEST_PERSONAL_SELECT_COUNTRY = 0x71;//选择自己国籍
        int REQUEST_PERSONAL_SELECT_BIRTH = 0x72;//选择自己出身年月
        int REQUEST_PERSONAL_SELECT_HEIGHT_WEIGHT = 0x73;//选择自己身高、体重
        int REQUEST_PERSONAL_SET_SENIORITY = 0x74;//选择自己从业年限
        int REQUEST_PERSONAL_SET_PROFILE = 0x75;//编辑个人信息
        int REQUEST_ENABLE_BLUETOOTH = 0x76;
        int REQUEST_DRAW_OVERLAYS = 0x77;
    }
}
