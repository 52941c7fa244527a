/*
 * Converts sizes between binary units from bytes to tebibytes, each 1024 times the previous, using
 * shifts by multiples of 10 bits. Every constant overrides all six conversion methods, and
 * convert(value, unit) means "express value, given in unit, in this constant's unit" by
 * dispatching to the given unit's matching toX method. forName maps a unit name to a constant.
 */
package com.rallavex.proximo.util;

public enum DataUnit {
    BYTE("B", "Byte") {
        @Override
        public long toB(long data) {
            return data;
        }

        @Override
        public long tokB(long data) {
            // Going to a larger unit uses an unsigned right shift, which truncates: 1536 bytes
            // gives 1 KiB and 1048575 bytes gives 0 MiB. A negative input does not stay negative,
            // since >>> fills with zero bits.
            return data >>> SHIFT1;
        }

        @Override
        public long toMB(long data) {
            return data >>> SHIFT2;
        }

        @Override
        public long toGB(long data) {
            return data >>> SHIFT3;
        }

        @Override
        public long toTB(long data) {
            return data >>> SHIFT4;
        }

        @Override
        public long convert(long d, DataUnit u) {
            // For example BYTE.convert(2, KILOBYTE) calls KILOBYTE.toB(2), giving 2 << 10 = 2048.
            return (u.toB(d));
        }
    },
    KILOBYTE("KiB", "kibibyte") {       /* 1024 */
        @Override
        public long toB(long data) {
            // Going to a smaller unit shifts left with no overflow check, so values too large for
            // a long wrap silently.
            return data << SHIFT1;
        }

        @Override
        public long tokB(long data) {
            return data;
        }

        @Override
        public long toMB(long data) {
            return data >>> SHIFT1;
        }

        @Override
        public long toGB(long data) {
            return data >>> SHIFT2;
        }

        @Override
        public long toTB(long data) {
            return data >>> SHIFT3;
        }

        @Override
        public long convert(long d, DataUnit u) {
            return (u.tokB(d));
        }
    },
    MEGABYTE("MiB", "mebibyte") {       /* 1048576 */
        @Override
        public long toB(long data) {
            return data << SHIFT2;
        }

        @Override
        public long tokB(long data) {
            return data << SHIFT1;
        }

        @Override
        public long toMB(long data) {
            return data;
        }

        @Override
        public long toGB(long data) {
            return data >>> SHIFT1;
        }

        @Override
        public long toTB(long data) {
            return data >>> SHIFT2;
        }

        @Override
        public long convert(long d, DataUnit u) {
            // MEGABYTE.convert(3, GIGABYTE) calls GIGABYTE.toMB(3), giving 3 << 10 = 3072.
            return (u.toMB(d));
        }
    },
    GIGABYTE("GiB", "gibibyte") {       /* 1073741824 */
        @Override
        public long toB(long data) {
            return data << SHIFT3;
        }

        @Override
        public long tokB(long data) {
            return data << SHIFT2;
        }

        @Override
        public long toMB(long data) {
            return data << SHIFT1;
        }

        @Override
        public long toGB(long data) {
            return data;
        }

        @Override
        public long toTB(long data) {
            return data >>> SHIFT1;
        }

        @Override
        public long convert(long d, DataUnit u) {
            return (u.toGB(d));
        }
    },
    TERABYTE("TiB", "tebibyte") {       /* 1099511627776 */
        @Override
        public long toB(long data) {
            // Shifting by 40 leaves room only for inputs below 8388608 (2^23) TiB before the
            // result passes Long.MAX_VALUE.
            return data << SHIFT4;
        }

        @Override
        public long tokB(long data) {
            return data << SHIFT3;
        }

        @Override
        public long toMB(long data) {
            return data << SHIFT2;
        }

        @Override
        public long toGB(long data) {
            return data << SHIFT1;
        }

        @Override
        public long toTB(long data) {
            return data;
        }

        @Override
        public long convert(long d, DataUnit u) {
            return (u.toTB(d));
        }
    };

    /**
     * These names are what forName matches against, ignoring case.
     */
    public String shortName;
    public String longName;

    /**
     * Bit counts for one, two, three and four factors of 1024.
     */
    private static final int SHIFT1 = 10;
    private static final int SHIFT2 = 20;
    private static final int SHIFT3 = 30;
    private static final int SHIFT4 = 40;

    DataUnit(String shortName, String longName) {
        this.shortName = shortName;
        this.longName = longName;
    }

    /**
     * The base bodies are reached only by a constant that lacks its own override; every constant
     * here supplies all six.
     */
    public long convert(long inputValue, DataUnit inputUnit) {
        // Concrete classes per enum constant need to override
        throw new AbstractMethodError();
    }

    public long toB(long data) {
        // Concrete classes per enum constant need to override
        throw new AbstractMethodError();
    }

    public long tokB(long data) {
        // Concrete classes per enum constant need to override
        throw new AbstractMethodError();
    }

    public long toMB(long data) {
        // Concrete classes per enum constant need to override
        throw new AbstractMethodError();
    }

    public long toGB(long data) {
        // Concrete classes per enum constant need to override
        throw new AbstractMethodError();
    }

    public long toTB(long data) {
        // Concrete classes per enum constant need to override
        throw new AbstractMethodError();
    }

    public static DataUnit forName(String name) {
        // A null or empty name defaults to BYTE instead of failing.
        if ((null == name) || (0 == name.length())) {
            return DataUnit.BYTE;
        } else {
            DataUnit result = null;
            for (DataUnit v : DataUnit.values()) {
                // Short and long names both match ignoring case, so "mib" and "Mebibyte" both give
                // MEGABYTE; the first match in declaration order wins.
                if (v.shortName.equalsIgnoreCase(name) || v.longName.equalsIgnoreCase(name)) {
                    result = v;
                    break;
                }
            }
            if (null == result) {
                // Any other name, such as "bytes" or "KB", is rejected here.
                throw new IllegalArgumentException("DataUnit::forName Requires name of [b, KiB, MiB, GiB, or TiB]");
            } else {
                return result;
            }
        }
    }
}
