// Stand-in for the system part of the device's INFO_SERVICE: facts from the profile, state in
// memory, commands run with sh, memory from /proc/meminfo and CPU load from /proc/stat.
package com.hikvision.dmb.service;

import com.hikvision.dmb.HighAndLowConfig;
import com.hikvision.dmb.IInfoSystem;
import com.hikvision.dmb.MemoryInfo;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.Properties;

class InfoSystemService extends IInfoSystem.Stub {
    private final Properties profile;
    private int logoStatus = 0;
    private int adbStatus;
    private String powerState = "on";
    private HighAndLowConfig temperatureProtect = new HighAndLowConfig();

    InfoSystemService(Properties profile) {
        this.profile = profile;
        adbStatus = Integer.parseInt(profile.getProperty("adb.status"));
    }

    /** Runs the command with sh -c and returns its exit status, -1 if it cannot run. */
    static int run(String... command) {
        try {
            Process p = new ProcessBuilder(command).redirectErrorStream(true).start();
            try (InputStream out = p.getInputStream()) {
                while (out.read() != -1) {
                    // drain the output so the command never blocks on a full pipe
                }
            }
            return p.waitFor();
        } catch (IOException e) {
            return -1;
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            return -1;
        }
    }

    private static int existing(String path) {
        return path != null && new File(path).isFile() ? 0 : -1;
    }

    @Override public String getSystemVersion() { return profile.getProperty("system.version"); }
    @Override public String getDeviceType() { return profile.getProperty("device.type"); }
    @Override public int getLogoStatus() { return logoStatus; }
    @Override public boolean isShutDown() { return "shutdown".equals(powerState); }
    @Override public int execCommand(String command) { return run("sh", "-c", command); }

    @Override
    public int setLogo(int path) {
        logoStatus = path;
        return 0;
    }

    @Override public String getTemperature() { return profile.getProperty("temperature"); }

    @Override
    public String getGpuUsageRate() {
        // The host exposes no GPU counters.
        return "0.00";
    }

    @Override
    public String getCpuUsageRate() {
        // Busy share of all CPU time since boot, from the first line of /proc/stat.
        try {
            String[] f = Files.readAllLines(Paths.get("/proc/stat")).get(0).trim().split("\\s+");
            long total = 0;
            for (int i = 1; i < f.length; i++) {
                total += Long.parseLong(f[i]);
            }
            long idle = Long.parseLong(f[4]) + Long.parseLong(f[5]);
            return String.format(Locale.US, "%.2f", total == 0 ? 0.0 : 100.0 * (total - idle) / total);
        } catch (IOException | RuntimeException e) {
            return "-1.00";
        }
    }

    @Override public void reboot() { powerState = "reboot"; }
    @Override public void shutdown() { powerState = "shutdown"; }

    @Override
    public int systemUpgrade(String sysPath) {
        return existing(sysPath);
    }

    @Override public int getAdbStatus() { return adbStatus; }
    @Override public void closeAdb() { adbStatus = 0; }
    @Override public void openAdb() { adbStatus = 1; }
    @Override public String getSerialNumber() { return profile.getProperty("serial.number"); }
    @Override public String getUpgradeDirectory() { return profile.getProperty("upgrade.directory"); }
    @Override public String getHardwareInfo() { return profile.getProperty("hardware.info"); }
    @Override public int replaceConfigLvds(String zippath) { return existing(zippath); }
    @Override public int replaceLogo(String pic) { return existing(pic); }

    @Override public int setSecAll(String para) { return 0; }

    @Override
    public List<String> getUsbPath() {
        return new ArrayList<String>(Arrays.asList(profile.getProperty("usb.path").split(",")));
    }

    @Override public String getSdPath() { return profile.getProperty("sd.path"); }
    @Override public boolean isExistMcu() { return Boolean.parseBoolean(profile.getProperty("mcu.exist")); }
    @Override public String getMcuVersion() { return profile.getProperty("mcu.version"); }
    @Override public String getBuildDesc() { return profile.getProperty("build.desc"); }
    @Override public String getSadpVersion() { return profile.getProperty("sadp.version"); }
    @Override public String getSdkVersion() { return profile.getProperty("sdk.version"); }
    @Override public String getMotherboardType() { return profile.getProperty("motherboard.type"); }
    @Override public String getVerificationCode() { return profile.getProperty("verification.code"); }
    @Override public HighAndLowConfig getTemperatureProtect() { return temperatureProtect; }

    @Override
    public int updateTemperatureProtect(HighAndLowConfig config) {
        temperatureProtect = config;
        return 0;
    }

    @Override
    public MemoryInfo getMemoryUsage() {
        // MemTotal and MemAvailable of /proc/meminfo, in kB.
        long total = 0;
        long available = 0;
        try {
            for (String line : Files.readAllLines(Paths.get("/proc/meminfo"))) {
                String[] f = line.split("\\s+");
                if (f[0].equals("MemTotal:")) {
                    total = Long.parseLong(f[1]);
                } else if (f[0].equals("MemAvailable:")) {
                    available = Long.parseLong(f[1]);
                }
            }
        } catch (IOException e) {
            return new MemoryInfo();
        }
        return new MemoryInfo(total, available);
    }
}
