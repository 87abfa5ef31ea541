// Import-only declaration: HighAndLowConfig is written in Java (src/main/java).
package com.hikvision.dmb;

parcelable HighAndLowConfig;
