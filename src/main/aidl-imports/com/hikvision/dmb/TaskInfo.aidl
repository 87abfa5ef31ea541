// Import-only declaration: TaskInfo is written in Java (src/main/java).
package com.hikvision.dmb;

parcelable TaskInfo;
