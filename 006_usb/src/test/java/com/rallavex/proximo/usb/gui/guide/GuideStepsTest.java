/*
 * Builds the guide's step screens through GuideControllerNetwork for a node zip in dma, and checks
 * the validation keys each step reports and the round trip of saved values. Screens are made and
 * fields are set on the event thread through UsbToolTest.edt. keys() sets one field, validates,
 * and returns the sorted keys. The second test saves three steps and runs cleanUp as the guide's
 * Done would, then opens the zip in a fresh controller and reads the values back.
 */
package com.rallavex.proximo.usb.gui.guide;

import static com.rallavex.proximo.usb.gui.UsbToolTest.edt;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.rallavex.proximo.usb.gui.network.GuideControllerNetwork;
import com.rallavex.proximo.usb.gui.network.GuideControllerNetwork.NetworkConfigSteps;
import com.rallavex.proximo.usb.gui.network.ResourceNames.GeneralNames;
import com.rallavex.proximo.usb.gui.network.ResourceNames.FTSUNames;
import com.rallavex.proximo.usb.gui.network.ResourceNames.NTPNames;
import com.rallavex.proximo.usb.gui.network.ResourceNames.Namable;
import com.rallavex.proximo.usb.gui.network.ResourceNames.RoutingNames;
import com.rallavex.proximo.usb.gui.network.RouteConfigurationDialog;
import com.rallavex.proximo.usb.gui.network.UsbConfig;
import com.rallavex.proximo.usb.gui.widgets.GuidedWidgetInterface;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.zip.ZipFile;

import javax.swing.JComponent;
import javax.swing.JRadioButton;

import org.apache.commons.io.FileUtils;
import org.junit.Before;
import org.junit.Test;

/** The guide's steps, as GuideControllerNetwork builds them for a node file in dma/. */
public class GuideStepsTest {
    /**
     * The zip does not exist when a controller is first built on it, since the setup empties dma.
     */
    private static final String ZIP = "dma/NetworkConfig0_T.zip";

    @Before
    public void emptyDma() throws Exception {
        // The folder is recreated right after deletion, so the controller has a place to write the
        // zip and configure.mode.
        FileUtils.deleteDirectory(new File("dma"));
        new File("dma").mkdir();
    }

    /**
     * Sets the field and validates in one event-thread call; the result goes into vr[0] because
     * the lambda cannot assign a local. The keys are sorted so that the assertions do not depend
     * on the order they were reported in.
     */
    private static List<String> keys(Map<Namable, JComponent> fields, Namable name, Object value, ValidationResult[] vr,
            StepValidator v) throws Exception {
        edt(() -> { ((GuidedWidgetInterface<?>) fields.get(name)).setValue(value); vr[0] = v.validate(); return null; });
        List<String> keys = new ArrayList<>(vr[0].getKeys());
        Collections.sort(keys);
        return keys;
    }

    /**
     * Lets keys() take either a controller step check or the route dialog's validateStep.
     */
    interface StepValidator { ValidationResult validate(); }

    @Test
    public void eachStepRefusesBadInputAndTakesGoodInput() throws Exception {
        GuideControllerNetwork c = edt(() -> new GuideControllerNetwork(ZIP));
        ValidationResult[] vr = new ValidationResult[1];

        StepPanel ftsu = edt(() -> (StepPanel) c.makeScreen(NetworkConfigSteps.FTSU));
        // With no FTSU radio selected, the step reports noInitialConfig; selecting the core button
        // makes it valid.
        assertEquals(Arrays.asList("noInitialConfig"), c.validate(NetworkConfigSteps.FTSU, ftsu).getKeys());
        ((JRadioButton) ftsu.fieldMap.get(FTSUNames.ftsuCoreLabel)).setSelected(true);
        assertTrue(c.validate(NetworkConfigSteps.FTSU, ftsu).isValid());

        StepPanel net = edt(() -> (StepPanel) c.makeScreen(NetworkConfigSteps.NET));
        // The NET screen's first child is the panel that holds the general settings fields.
        StepPanel general = (StepPanel) net.getComponent(0);
        StepValidator netCheck = () -> c.validate(NetworkConfigSteps.NET, net);
        keys(general.fieldMap, GeneralNames.networkDomainLabel, "example.com", vr, netCheck);
        // A space in the hostname gives hostnameRequired.
        assertEquals(Arrays.asList("hostnameRequired"), keys(general.fieldMap, GeneralNames.hostname, "bad host", vr, netCheck));
        // Earlier values stay set, so the bad hostname still counts; the octet 300 is above 255
        // and adds dns1.
        assertEquals(Arrays.asList("dns1", "hostnameRequired"), keys(general.fieldMap, GeneralNames.networkDNS1Label, "10.0.0.300", vr, netCheck));
        // A valid DNS address clears dns1 and leaves only hostnameRequired.
        keys(general.fieldMap, GeneralNames.networkDNS1Label, "10.0.0.53", vr, netCheck);
        // general settings pass; the interface part then wants an interface
        assertEquals(Arrays.asList("noNetworkInterfaces"), keys(general.fieldMap, GeneralNames.hostname, "node1", vr, netCheck));

        StepPanel ntp = edt(() -> (StepPanel) c.makeScreen(NetworkConfigSteps.NTP));
        StepValidator ntpCheck = () -> c.validate(NetworkConfigSteps.NTP, ntp);
        // The space and the exclamation mark make the first server entry fail as ntp1; a dotted
        // host name then passes with no keys.
        assertEquals(Arrays.asList("ntp1"), keys(ntp.fieldMap, NTPNames.ntpServersLabel1, "bad server!", vr, ntpCheck));
        assertEquals(Collections.emptyList(), keys(ntp.fieldMap, NTPNames.ntpServersLabel1, "ntp.example.com", vr, ntpCheck));

        // The route dialog gets a fresh UsbConfig on the same zip and a null second argument, and
        // is checked with its own validateStep.
        RouteConfigurationDialog route = edt(() -> new RouteConfigurationDialog(new UsbConfig(ZIP), null, c));
        keys(route.fieldMap, RoutingNames.routingLengthLabel, "16", vr, route::validateStep);
        keys(route.fieldMap, RoutingNames.routingViaLabel, "", vr, route::validateStep); // checked when left, as a tab out does
        assertEquals(Arrays.asList("subnet"), keys(route.fieldMap, RoutingNames.routingSubnetLabel, "10.1.0.256", vr, route::validateStep));
        assertEquals(Collections.emptyList(), keys(route.fieldMap, RoutingNames.routingSubnetLabel, "10.1.0.0", vr, route::validateStep));

        for (NetworkConfigSteps step : Arrays.asList(NetworkConfigSteps.SERVICES, NetworkConfigSteps.ROUTING)) {
            // Each screen is made and validated in one event-thread call with its defaults
            // untouched, and must be valid.
            assertTrue(step.name(), edt(() -> c.validate(step, c.makeScreen(step))).isValid());
        }
    }

    @Test
    public void doneWritesTheNodeZipThatOpensBackIntoTheGuide() throws Exception {
        GuideControllerNetwork c = edt(() -> new GuideControllerNetwork(ZIP));
        StepPanel ftsu = edt(() -> (StepPanel) c.makeScreen(NetworkConfigSteps.FTSU));
        ((JRadioButton) ftsu.fieldMap.get(FTSUNames.ftsuEdgeLabel)).setSelected(true);
        StepPanel net = edt(() -> (StepPanel) c.makeScreen(NetworkConfigSteps.NET));
        Map<Namable, JComponent> general = ((StepPanel) net.getComponent(0)).fieldMap;
        StepPanel ntp = edt(() -> (StepPanel) c.makeScreen(NetworkConfigSteps.NTP));
        edt(() -> {
            ((GuidedWidgetInterface<?>) general.get(GeneralNames.hostname)).setValue("node1");
            ((GuidedWidgetInterface<?>) general.get(GeneralNames.networkDomainLabel)).setValue("example.com");
            ((GuidedWidgetInterface<?>) ntp.fieldMap.get(NTPNames.timeZoneLabel)).setValue("Asia/Tokyo");
            // The non-short-circuit & runs all three saves even when one returns false.
            return c.saveScreen(NetworkConfigSteps.FTSU, ftsu) & c.saveScreen(NetworkConfigSteps.NET, net)
                    & c.saveScreen(NetworkConfigSteps.NTP, ntp);
        });
        // cleanUp must succeed and leave both configure.mode and the zip with
        // etc/sysconfig/network in it.
        assertTrue(edt(c::cleanUp)); // the guide's Done
        assertTrue(new File("dma/configure.mode").exists());
        try (ZipFile zip = new ZipFile(ZIP)) {
            assertTrue(zip.getEntry("etc/sysconfig/network") != null);
        }

        // A new controller reads the zip back: the edge button stays selected, the hostname is
        // node1 and the time zone is Asia/Tokyo.
        GuideControllerNetwork reopened = edt(() -> new GuideControllerNetwork(ZIP));
        StepPanel ftsu2 = edt(() -> (StepPanel) reopened.makeScreen(NetworkConfigSteps.FTSU));
        assertTrue(((JRadioButton) ftsu2.fieldMap.get(FTSUNames.ftsuEdgeLabel)).isSelected());
        StepPanel net2 = edt(() -> (StepPanel) reopened.makeScreen(NetworkConfigSteps.NET));
        assertEquals("node1", ((GuidedWidgetInterface<?>) ((StepPanel) net2.getComponent(0)).fieldMap.get(GeneralNames.hostname)).getValue());
        StepPanel ntp2 = edt(() -> (StepPanel) reopened.makeScreen(NetworkConfigSteps.NTP));
        assertEquals("Asia/Tokyo", ((GuidedWidgetInterface<?>) ntp2.fieldMap.get(NTPNames.timeZoneLabel)).getValue());
    }
}
