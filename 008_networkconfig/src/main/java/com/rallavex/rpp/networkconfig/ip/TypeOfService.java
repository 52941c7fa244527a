package com.rallavex.rpp.networkconfig.ip;

/**
 * The datagram Type Of Service definitions.
 */
public enum TypeOfService {

    /**
     * Raw TOS byte values. Each constant has its own value.
     */
    DEFAULT((byte) 0x00),
    LOWDELAY((byte) 0x10),
    THROUGHPUT((byte) 0x08),
    RELIABILITY((byte) 0x04),
    MINCOST((byte) 0x02),

    // the old BSD style defs:
    PRIORITY((byte) 0x20),
    /**
     * IMMEDIATE (0x40) and FLASH_OVERRIDE (0x80) are precedence values.
     */
    IMMEDIATE((byte) 0x40),
    FLASH((byte) 0x60),
    FLASH_OVERRIDE((byte) 0x80),
    CRITICAL((byte) 0xa0),
    INTERNET((byte) 0xc0),
    NETWORK((byte) 0xe0),

    // bits 0-2 Precedence
    // bits 3-5 DTR
    AF11((byte) 0x28),
    AF12((byte) 0x30),
    AF13((byte) 0x38),

    AF21((byte) 0x48),
    AF22((byte) 0x50),
    AF23((byte) 0x58),

    AF31((byte) 0x68),
    AF32((byte) 0x70),
    AF33((byte) 0x78),

    AF41((byte) 0x88),
    AF42((byte) 0x90),
    AF43((byte) 0x98),;

    private final byte value;

    private TypeOfService(byte value) {
        this.value = value;
    }

    public byte byteValue() {
        return this.value;
    }
}
