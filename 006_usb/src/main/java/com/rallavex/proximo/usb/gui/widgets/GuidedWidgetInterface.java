/*
 * The contract shared by guided widgets: set a value from any object, read it back, and report
 * validity into a ValidationResult.
 */
package com.rallavex.proximo.usb.gui.widgets;

import com.rallavex.proximo.usb.gui.guide.ValidationResult;

public interface GuidedWidgetInterface<T> {

    public void setValue(Object arg);
    
    public T getValue();
    
    public boolean isKosher(ValidationResult vr);
}
