// Import-only declaration: TimeSwitchConfig is written in Java (src/main/java).
package com.hikvision.dmb;

parcelable TimeSwitchConfig;
