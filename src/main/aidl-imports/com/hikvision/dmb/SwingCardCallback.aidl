// Import-only declaration: SwingCardCallback is written in Java (src/main/java).
package com.hikvision.dmb;

interface SwingCardCallback {
    void getInfo(String cardID);
}
