/*
 * Groups named constants into enums, each implementing Namable so any of them can be passed where
 * a name is expected. Every getName returns toString, which no enum here overrides, so the result
 * is the constant's identifier as written: hostname gives "hostname".
 */
package com.rallavex.proximo.usb.gui.network;

public class ResourceNames
{
    public static interface Namable
    {
        /**
         * One accessor type, so code can take constants from any enum below without knowing which.
         */
        public String getName();
    }

    /**
     * The inner comments split this enum into general host settings, the interface table and the
     * interface dialog.
     */
    public static enum GeneralNames implements Namable
    {
    	// general system parameters
        networkGeneralHeaderLabel,
        hostname,
        hostnameRequired,
        networkDomainLabel,
        networkDomainLabelRequired,
        networkDNSSearchDomainsLabel,
        networkDNS1Label,
        networkDNS2Label,
        networkDNS3Label,
        override,
        overrideHostname,
        overrideDomain,
        overrideDNSSearch,
        overrideDNSHost,
        // interface definition
        systemIPTypeLabel,
        networkInterfacesLabel,
        ManagementColumnLabel,
        InterfaceColumnLabel,
        EnabledColumnLabel,
        IPv4AddressColumnLabel,
        IPv4PrefixColumnLabel,
        IPv4GatewayColumnLabel,
        IPv6AddressColumnLabel,
        IPv6PrefixColumnLabel,
        IPv6GatewayColumnLabel,
        // define interface dialog
        AddInterfaceLabel0,
        AddInterfaceLabel1,
        AddInterfaceLabel2,
        AddInterfaceLabel3,
        EditInterfaceLabel,
        DeleteInterfaceLabel,
        slashLabel,
        ip4Mode,
        ip4Label,
        ip4Nat,
        netmaskLabel,
        ip4PrefixLengthLabel,
        ip4GatewayLabel,
        ip6Mode,
        ip6Label,
        ip6GatewayLabel,
        ip6PrefixLengthLabel,
        linkSettingsTitle,
        ipSettingsTitle,
        linkAutoNegotiationLabel,
        linkSpeedLabel,
        linkDuplexLabel,
        linkSecurityTitle,
        enable802_1x,
        userName,
        password,
        confirmPassword,
        eapMethod,
        securityProtocol;

        /**
         * Equal to name(), so renaming a constant changes the string returned.
         */
        @Override
        public String getName()
        {
            return toString();
        }
    }

    /**
     * Constants grouped by the inner comments into signaling, media relay, proxy traversal, TURN
     * and management.
     */
    public static enum ServiceNames implements Namable
    {
        // sip interface
        signalingSettingsTitle,
        sipInterfaceLabel,
        dscpLabel,
        sipSettingsTitle,
        externalSipLabel,
        internalSipLabel,
        // media relay
        mediaRelayTitle,
        externalRelayLabel,
        internalRelayLabel,
        // proxy traversal
        proxyTitle,
        externalProxyLabel,
        internalProxyLabel,
        // turn relay
        turnSettingsTitle,
        turnInterfaceLabel,
        // management interface
        linkSettingsTitle,
        mgmtInterfaceLabel,
        mgmtDscpLabel;

        @Override
        public String getName()
        {
            return toString();
        }
    }

    /**
     * Constants for the default gateway and static routes.
     */
    public static enum RoutingNames implements Namable
    {
        defaultGatewayDeviceLabel,
        staticRoutesTitle,
        routingInterfaceColumnLabel,
        routingSubnetColumnLabel,
        routingPrefixColumnLabel,
        routingViaColumnLabel,
        routingAddRouteLabel,
        routingEditSelectedRouteLabel,
        routingDeleteSelectedRouteLabel,
        routingConfigurationTitle,
        routingInterfaceLabel,
        routingSubnetLabel,
        routingLengthLabel,
        routingViaLabel;

        @Override
        public String getName()
        {
            return toString();
        }
    }

    /**
     * Constants named for buttons.
     */
    public static enum ButtonNames implements Namable
    {
        closeButtonLabel,
        nextButtonLabel,
        previousButtonLabel,
        doneButtonLabel,
        okButtonLabel,
        cancelButtonLabel,
        reloadConfigButtonLabel,
        helpButtonLabel;

        @Override
        public String getName()
        {
            return toString();
        }
    }

    /**
     * Constants named for NTP server and time zone fields.
     */
    public static enum NTPNames implements Namable
    {
    	ntpServersLabel,
    	ntpServersLabel1,
    	ntpServersLabel2,
    	ntpServersLabel3,
    	timeZoneLabel;
    	
    	@Override
    	public String getName()
    	{
    		return toString();
    	}
    }

    /**
     * Constants named for the core and edge choice.
     */
    public static enum FTSUNames implements Namable
    {
    	ftsuTitle,
    	ftsuHeader,
    	ftsuCoreLabel,
    	ftsuEdgeLabel,
    	ftsuCoreDescription,
    	ftsuEdgeDescription;
    	
    	@Override
    	public String getName()
    	{
    		return toString();
    	}
    }

    /**
     * The Box constants follow the Services constants in NetworkServiceMapping with a Box suffix,
     * except that management appears as mgmtBox.
     */
    public static enum ServicesNames implements Namable
    {
    	servicesLabel,
    	mgmtBox,
    	signalingLanBox,
    	signalingWanBox,
    	mediaLanBox,
    	mediaWanBox,
    	apLanBox,
    	apWanBox,
    	turnLanBox,
    	turnWanBox,
        managementServicesTitle,
        networkServiceNameLabel,
        serviceInterfaceLabel,
        privateLabel,
        publicLabel,
        signalingServicesLabel,
        mediaTraversalServicesLabel,
        accessProxyServicesLabel,
        turnServicesLabel,
        systemServicesLabel;

    	@Override
    	public String getName()
    	{
    		return toString();
    	}
    }

}
