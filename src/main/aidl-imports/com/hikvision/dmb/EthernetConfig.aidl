// Import-only declaration: EthernetConfig is written in Java (src/main/java).
package com.hikvision.dmb;

parcelable EthernetConfig;
