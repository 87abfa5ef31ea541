// Import-only declaration: BreathingLampConfig is written in Java (src/main/java).
package com.hikvision.dmb;

parcelable BreathingLampConfig;
