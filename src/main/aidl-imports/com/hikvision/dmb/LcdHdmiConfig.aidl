// Import-only declaration: LcdHdmiConfig is written in Java (src/main/java).
package com.hikvision.dmb;

parcelable LcdHdmiConfig;
