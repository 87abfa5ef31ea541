// Import-only declaration: PackageInfo is written in Java (src/main/java).
package com.hikvision.dmb;

parcelable PackageInfo;
