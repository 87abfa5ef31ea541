// Import-only declaration: VideoCapability is written in Java (src/main/java).
package com.hikvision.dmb;

parcelable VideoCapability;
