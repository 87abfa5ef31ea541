// Import-only declaration: UsbConfig is written in Java (src/main/java).
package com.hikvision.dmb;

parcelable UsbConfig;
