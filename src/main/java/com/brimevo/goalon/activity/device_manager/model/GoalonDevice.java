/*
 * Serializable pair of a device name and an address, where the address is normalised by
 * Device.formatMac4Api at construction and the foot side is derived from the name.
 */
package com.brimevo.goalon.activity.device_manager.model;

import com.brimevo.goalon.service.bluetooth.model.Device;

import java.io.Serializable;

public class GoalonDevice implements Serializable {
    String name, address;

    public GoalonDevice(String name, String address) {
        this.name = name;
        this.address = Device.formatMac4Api(address);
    }

    public String getName() {
        return name;
    }

    public String getAddress() {
        return address;
    }

    public boolean isLeftFoot() {
        // The device counts as a right foot only when the first 'r' in the lowercased name sits at
        // index 7. A name with no 'r' gives -1 and counts as left.
        return this.name.toLowerCase().indexOf("r") != 7;
    }
}
