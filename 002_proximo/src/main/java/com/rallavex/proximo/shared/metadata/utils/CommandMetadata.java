package com.rallavex.proximo.shared.metadata.utils;

import java.io.Serializable;

/**
 * Contains metadata for a command of an application, part of
 * MetadataCatalog.
 */
public final class CommandMetadata implements Serializable {
	private static final long serialVersionUID = 1L;

    private String name = null;

    private String title = null;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) { this.title = title; }
}
