// Import-only declaration: SdkVersion is written in Java (src/main/java).
package com.hikvision.dmb;

parcelable SdkVersion;
