// Import-only declaration: MemoryInfo is written in Java (src/main/java).
package com.hikvision.dmb;

parcelable MemoryInfo;
