/*
 * A time-zone picker whose entries are built once from a resource bundle into a sorted array
 * shared by every instance. For each key carrying the zone-id marker, the rest of the key also
 * names a display entry, and the pair becomes a TimeZoneTriad. The constructor loads the shared
 * data first, then installs it as the model and selects the default index. The guided value in
 * both directions is the zone id, matched ignoring case.
 */
package com.rallavex.proximo.usb.gui.widgets;

import com.rallavex.proximo.usb.gui.GuiConstants;
import com.rallavex.proximo.usb.gui.guide.ValidationResult;
import com.rallavex.proximo.usb.utils.Logger;
import com.rallavex.proximo.usb.utils.ResourceBundleManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.List;
import java.util.ResourceBundle;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;

public class GuidedTZComboBox extends JComboBox<TimeZoneTriad> implements GuidedWidgetInterface
{

    private static final long serialVersionUID = 2801701943372622347L;

    /**
     * The zone id selected at first when the bundle lists it; the comparison ignores case.
     */
    private static final String INIT_TIME_ZONE_ID = "US/Mountain";

    public static final String SPECIAL_TZID_APPEND = "SPECIAL";

    private static final String TIME_ZONE_BUNDLE="netCfgUtil-tz";
    private static final String BUNDLE_DISPLAY_ID="TZD_";
    private static final String BUNDLE_TZID_MAP_ID="TZID_";
    
    /**
     * Filled lazily by initTzData and shared by all instances. Its sorted order defines the index
     * passed to setSelectedIndex.
     */
    private static TimeZoneTriad[] zoneArray = null;

    // Arbitrarily, look for US/Mountain and default to the middle if not in resource file.
    private static int init_default_index = -1;

    public GuidedTZComboBox()
    {
        // This must run before the model is set, because both the array and the default index are
        // filled there.
        initTzData();

        setModel(new DefaultComboBoxModel<TimeZoneTriad>(zoneArray));

        setSelectedIndex(init_default_index);

        setFont(GuiConstants.DEFAULT_NORMAL_FONT);
    }

    private synchronized void initTzData() {

        // Only the first load builds the data; later instances reuse the array and the default
        // index found then.
        if (null != zoneArray) {
            return;
        }

        List<TimeZoneTriad> zoneList=new ArrayList<TimeZoneTriad>();

        ResourceBundle resources= ResourceBundleManager.getResourceBundle(TIME_ZONE_BUNDLE);

        String tzKey;
        String tzName;
        String tzId;
 
        Enumeration<String> bundleTzKeys= resources.getKeys();
        while (bundleTzKeys.hasMoreElements())
        {
            String resourceKey= bundleTzKeys.nextElement();
            // The marker is matched anywhere in the key and then removed. So "TZID_X" gives the
            // key "X", whose display name is read from "TZD_X".
            if (resourceKey.contains(BUNDLE_TZID_MAP_ID))
            {
                tzKey= resourceKey.replace(BUNDLE_TZID_MAP_ID, "");
                if ((null==tzKey) || (tzKey.length()==0))
                {
                    Logger.error("Got empty tz key!");
                }
                else
                {
                    tzId= resources.getString(resourceKey);
                    tzName= resources.getString(BUNDLE_DISPLAY_ID + tzKey);

                    if ((null == tzId) || (null==tzName))
                    {
                        Logger.error("TZ invalid key=" + tzKey + "  id=" + tzId + "  name=" + tzName);
                    }
                    else
                    {
                        zoneList.add(new TimeZoneTriad(tzKey, tzId, tzName));
                    }
                }
            }
        }

        // Sorting uses TimeZoneTriad's natural ordering, which fixes the indices used by the
        // search below and by selectValue.
        Collections.sort(zoneList);

        zoneArray= new TimeZoneTriad[zoneList.size()];
        zoneArray= zoneList.toArray(zoneArray);

        // The search runs from the end, so if several entries carry the initial id, the last one
        // in sorted order is chosen.
        for (int i= zoneArray.length - 1; i >= 0; --i)
        {
            if (zoneArray[i].id.equalsIgnoreCase(INIT_TIME_ZONE_ID))
            {
                init_default_index= i;
                break;
            }
        }
        if (init_default_index < 0)
        {
            // With 7 zones the fallback index is 7 / 2 = 3.
            init_default_index= zoneArray.length / 2;
        }
        
    }

    private boolean selectValue(String tzId)
    {
        if (null == tzId)
        {
            return false;
        }
        int indexCounter= 0;
        // Positions in the shared array match the model indices, so the counter can be passed
        // straight to setSelectedIndex. A null or unknown id returns false and leaves the
        // selection unchanged.
        for (TimeZoneTriad tz : zoneArray)
        {
            if (tz.id.equalsIgnoreCase(tzId))
            {
                setSelectedIndex(indexCounter);
                return true;
            }
            ++indexCounter;
        }

        return false;
    }

    @Override
    public void setValue(Object obj)
    {
        // Null leaves the selection as it was; any other object is matched by its string form
        // against the zone ids.
        if (obj != null)
        {
            selectValue(obj.toString());
        }
    }

    @Override
    public Object getValue()
    {
        // Returns the zone id, not the display name, so the result can be fed back to setValue.
        return ((TimeZoneTriad) getSelectedItem()).id;
    }

    @Override
    public boolean isKosher(ValidationResult result)
    {
        return true;
    }

}
