package com.rallavex.proximo.shared.metadata.utils;

import java.io.Serializable;

/**
 * Contains metadata for a command of an application, part of
 * MetadataCatalog.
 */
public final class CommandMetadata implements Serializable {
	private static final long serialVersionUID = 1L;
}
