/*
 * Callback that FileWatcher calls with the watched file when its modification time changes.
 */
package com.rallavex.proximo.util;

import java.io.File;
import java.util.EventListener;

public interface FileChangedListener extends EventListener
{
    public void fileChanged(File file);
}
