/*
 * Stand-in for the server's data-transfer-object module (not shipped): a top-level DTO with a unique id,
 * given when the object is made.
 */
package com.rallavex.rpp.group.dto.base;

import java.util.UUID;

public abstract class DtoRootBase extends DtoCommonBase {

    private static final long serialVersionUID = 1L;

    private final UUID id = UUID.randomUUID();

    public UUID getId() {
        return id;
    }
}
