// Import-only declaration: AutoBackLightConfig is written in Java (src/main/java).
package com.hikvision.dmb;

parcelable AutoBackLightConfig;
