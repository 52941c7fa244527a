/*
 * Checks H323TypeConverter's mappings between interface enums and native stack values. For every
 * call parameter, RAS stage and RAS reason, and for admission transactions, converting there and
 * back must return the original. H.323-ID and dialed-digit aliases must survive a trip through
 * CmAlias, while a transport-address alias becomes an InetSocketAddress. getDiversionForSend picks
 * a capability table from the media kind and role.
 */
package com.rallavex.proximo.h323stack.util;

import static com.rallavex.proximo.interfaces.h323.H323Capability.H323CapDiversion.*;
import static com.rallavex.proximo.h323.media.capabilities.CapsDefinitions.PayloadType.kAudioPayloadG711U;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.rallavex.proximo.h323.media.capabilities.AudioCapability;
import com.rallavex.proximo.h323.media.capabilities.H224Capability;
import com.rallavex.proximo.h323.media.capabilities.H263Capability;
import com.rallavex.proximo.h323stack.impl.CmAlias;
import com.rallavex.proximo.h323stack.impl.CmAliasType;
import com.rallavex.proximo.interfaces.h323.H323Call.CallParam;
import com.rallavex.proximo.interfaces.h323.H323Ras.RasReason;
import com.rallavex.proximo.interfaces.h323.H323Ras.RasTransaction;
import com.rallavex.proximo.interfaces.h323.H323Ras.RasTrStage;
import com.rallavex.proximo.interfaces.h323.data.AliasAddress;
import com.rallavex.proximo.interfaces.h323.data.AliasAddress.AliasAddressType;

import java.net.InetSocketAddress;

import org.junit.Test;

public class H323TypeConverterTest {

	@Test
	public void stackCodesRoundTrip() {
		for (CallParam p : CallParam.values()) {
			// paramConverter is overloaded for both directions, so applying it twice must return p
			// for each value.
			assertEquals(p, H323TypeConverter.paramConverter(H323TypeConverter.paramConverter(p)));
		}
		for (RasTrStage s : RasTrStage.values()) {
			assertEquals(s, H323TypeConverter.stageConverter(H323TypeConverter.stageConverter(s)));
		}
		assertEquals(RasTransaction.RASAdmission,
				H323TypeConverter.transactionConverter(H323TypeConverter.transactionConverter(RasTransaction.RASAdmission)));
		// RASMaxTransaction converts to null rather than to a native value.
		assertNull(H323TypeConverter.transactionConverter(RasTransaction.RASMaxTransaction));
		for (RasReason r : RasReason.values()) {
			assertEquals(r, H323TypeConverter.reasonConverter(H323TypeConverter.reasonConverter(r)));
		}
		// toNative shows the native code behind an unallocated-number reason, which is 45.
		assertEquals(45, H323TypeConverter.reasonConverter(RasReason.RASReasonUnallocatedNumber).toNative().intValue());
	}

	@Test
	public void aliasesRoundTripThroughTheJnaStruct() {
		// Only these two alias types make the full round trip. The transport alias is built from
		// host:port text and converts to a socket address, not back to an AliasAddress.
		for (AliasAddressType t : new AliasAddressType[] {AliasAddressType.H323_ID, AliasAddressType.DIALED_DIGITS}) {
			AliasAddress alias = new AliasAddress(t, "1234");
			assertEquals(alias, H323TypeConverter.convertFromCmAlias(H323TypeConverter.convertToCmAlias(alias)));
		}
		CmAlias transport = CmAlias.fromAliasString(
				CmAliasType.getInstance(CmAliasType.CmAliasType_e.cmAliasTypeTransportAddress), "127.0.0.1:1720");
		assertEquals(new InetSocketAddress("127.0.0.1", 1720), H323TypeConverter.convertFromCmAlias(transport));
	}

	@Test
	public void channelDiversionFollowsMediaAndRole() {
		H263Capability video = new H263Capability();
		// With the default role, video maps to the video table; role 1 maps to the
		// multiplexed-stream table. H.224 maps to data application, audio maps to audio, and null
		// maps to unknown.
		assertEquals(transmitVideoCapability, H323TypeConverter.getDiversionForSend(video));
		video.roleLabel = 1;
		assertEquals(transmitMultiplexedStreamCapability, H323TypeConverter.getDiversionForSend(video));
		assertEquals(transmitDataApplicationCapability, H323TypeConverter.getDiversionForSend(new H224Capability()));
		assertEquals(transmitAudioCapability, H323TypeConverter.getDiversionForSend(new AudioCapability(kAudioPayloadG711U, 64, 64, 40)));
		assertEquals(unknown, H323TypeConverter.getDiversionForSend(null));
	}
}
