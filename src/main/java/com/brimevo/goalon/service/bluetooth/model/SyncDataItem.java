/*
 * Holds the MAC id, collected data strings and result code of one device, built with chained
 * setters as Device.getData does.
 */
package com.brimevo.goalon.service.bluetooth.model;

import java.util.List;

/**
 * 同步数据
 */
public class SyncDataItem {
    private String sync_mac_id;
    private List<String> sync_data_list;
    private int result_code;

    public SyncDataItem setResult_code(int result_code) {
        this.result_code = result_code;
        return this;
    }

    public SyncDataItem setSync_mac_id(String sync_mac_id) {
        this.sync_mac_id = sync_mac_id;
        return this;
    }

    public SyncDataItem setSync_data_list(List<String> sync_data_list) {
        // Stores the given list reference, so an item from Device.getData reflects later appends
        // made through Device.appendData.
        this.sync_data_list = sync_data_list;
        return this;
    }
}
