/*
 * Orders log severities from V (0) up to F (5), each with a one-letter name.
 */
package com.melrovo.log.config;

public enum DLevel {

    V(0, "V"),
    D(1, "D"),
    I(2, "I"),
    W(3, "W"),
    E(4, "E"),
    F(5, "F");

    /**
     * match searches only this list, so "V" or "v" yields null like an unknown name. The
     * comparison ignores case, so "w" gives W.
     */
    static DLevel[] matchLevels = {
            D, I, W, E, F
    };
    private int level;
    private String name;

    DLevel(int level, String name) {
        this.level = level;
        this.name = name;
    }

    public static DLevel match(String textName) {
        if (textName == null) {
            return null;
        }

        for (DLevel level : matchLevels) {
            if (level.getName().equalsIgnoreCase(textName)) {
                return level;
            }
        }

        return null;
    }

    /**
     * The comparison is inclusive, so D.belowThan(D) is true. E.belowThan(I) is false because 4 >
     * 2, and a null argument gives false.
     */
    public boolean belowThan(DLevel other) {
        if (other == null) {
            return false;
        }
        return this.level <= other.level;
    }

    public String getName() {
        return name;
    }
}
