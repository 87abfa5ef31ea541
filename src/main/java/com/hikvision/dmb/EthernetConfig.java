/*
 * Bundles a wired network setup so IInfoNetwork can pass it between processes: a MAC string, a
 * dhcp int, and IP, subnet mask, route and two DNS address strings. The fields are public and also
 * have plain getters and setters. The Parcel layout is one string, one int, then five strings, and
 * createFromParcel must read them in the same order writeToParcel writes them.
 */
package com.hikvision.dmb;

import android.os.Parcel;
import android.os.Parcelable;

public class EthernetConfig implements Parcelable {
    /**
     * Every field starts as an all-zero address string or 0, and the no-argument constructor keeps
     * these values; the seven-argument constructor replaces every field.
     */
    public String macAddress = "00:00:00:00:00:00";
    public int dhcp = 0;
    public String ipAddress = "0.0.0.0";
    public String subnetMask = "0.0.0.0";
    public String routeAddress = "0.0.0.0";
    public String dns1Address = "0.0.0.0";
    public String dns2Address = "0.0.0.0";

    public EthernetConfig()
    {
    }

    public EthernetConfig(String macAddress, int dhcp, String ipAddress, String subnetMask, String routeAddress, String dns1Address, String dns2Address)
    {
        this.macAddress = macAddress;
        this.dhcp = dhcp;
        this.ipAddress = ipAddress;
        this.subnetMask = subnetMask;
        this.routeAddress = routeAddress;
        this.dns1Address = dns1Address;
        this.dns2Address = dns2Address;
    }


    public static final Parcelable.Creator<EthernetConfig> CREATOR = new Parcelable.Creator<EthernetConfig>() {
        @Override
        public EthernetConfig createFromParcel(Parcel source) {
            // Arguments are evaluated left to right, so the reads follow the write order of MAC,
            // dhcp, IP, mask, route, DNS1 and DNS2. Swapping two string positions in only one
            // place would silently swap the values, with no error at run time.
            return new EthernetConfig(source.readString(), source.readInt(), source.readString(), source.readString(), source.readString(), source.readString(), source.readString());
        }

        @Override
        public EthernetConfig[] newArray(int size) {
            return new EthernetConfig[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A null string field survives the round trip, because Parcel.writeString records null and
        // readString gives null back.
        dest.writeString(this.macAddress);
        dest.writeInt(this.dhcp);
        dest.writeString(this.ipAddress);
        dest.writeString(this.subnetMask);
        dest.writeString(this.routeAddress);
        dest.writeString(this.dns1Address);
        dest.writeString(this.dns2Address);
    }

    public int getDhcp() {
        return dhcp;
    }

    public String getDns1Address() {
        return dns1Address;
    }

    public String getDns2Address() {
        return dns2Address;
    }

    public String getIpAddress() {
        return ipAddress;
    }

    public String getMacAddress() {
        return macAddress;
    }

    public String getRouteAddress() {
        return routeAddress;
    }

    public String getSubnetMask() {
        return subnetMask;
    }

    public void setDhcp(int dhcp) {
        this.dhcp = dhcp;
    }

    public void setDns1Address(String dns1Address) {
        this.dns1Address = dns1Address;
    }

    public void setDns2Address(String dns2Address) {
        this.dns2Address = dns2Address;
    }

    public void setIpAddress(String ipAddress) {
        this.ipAddress = ipAddress;
    }

    public void setMacAddress(String macAddress) {
        this.macAddress = macAddress;
    }

    public void setRouteAddress(String routeAddress) {
        this.routeAddress = routeAddress;
    }

    public void setSubnetMask(String subnetMask) {
        this.subnetMask = subnetMask;
    }
}
