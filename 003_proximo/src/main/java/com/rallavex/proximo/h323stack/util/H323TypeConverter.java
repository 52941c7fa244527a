/*
 * Converts between the enums and value types of the h323 interfaces and the JNA wrapper types used
 * with the native stack. Each enum conversion passes through the shared integer code. In one
 * direction, toRadApi produces the code and fromNative on a throwaway Cm object builds the
 * wrapper. In the other, the integer from toNative is handed to fromRadApi. Alias addresses are
 * translated in both directions, and getDiversionForSend decides which transmit capability group a
 * codec falls under.
 */
package com.rallavex.proximo.h323stack.util;

import com.rallavex.proximo.h323.media.capabilities.Capability;
import com.rallavex.proximo.h323stack.impl.CmAlias;
import com.rallavex.proximo.h323stack.impl.CmAliasType;
import com.rallavex.proximo.h323stack.impl.CmCallParam;
import com.rallavex.proximo.h323stack.impl.CmCallQ931MsgType;
import com.rallavex.proximo.h323stack.impl.CmRASParam;
import com.rallavex.proximo.h323stack.impl.CmRASReason;
import com.rallavex.proximo.h323stack.impl.CmRASTrStage;
import com.rallavex.proximo.h323stack.impl.CmRASTransaction;
import com.rallavex.proximo.interfaces.h323.H323Call;
import com.rallavex.proximo.interfaces.h323.H323Capability;
import com.rallavex.proximo.interfaces.h323.H323Ras;
import com.rallavex.proximo.interfaces.h323.data.AliasAddress;

import org.apache.log4j.Logger;

/**
 * Converters between the JNA types and the Stack APIs 
 */
public class H323TypeConverter {
    
    
    private static final Logger log = Logger.getLogger(H323TypeConverter.class);
    
    /**
     * The new CmRASTransaction exists only so that fromNative can be called on it, and the object
     * fromNative returns replaces it as the result. The other wrapper conversions below follow the
     * same pattern.
     */
    public static CmRASTransaction transactionConverter(H323Ras.RasTransaction rasTransaction) {
        CmRASTransaction result = new CmRASTransaction();
        result = (CmRASTransaction) result.fromNative(new Integer(H323Ras.RasTransaction.toRadApi(rasTransaction)), null);        
        return result;
    }
    
    /**
     * This is the reverse direction: fromRadApi looks up the integer from toNative, so both sides
     * must agree on the code numbering.
     */
    public static H323Ras.RasTransaction transactionConverter(CmRASTransaction cmRASTransaction){
        H323Ras.RasTransaction result = H323Ras.RasTransaction.fromRadApi((Integer) cmRASTransaction.toNative());
        return result;
    }

    public static CmRASReason reasonConverter(H323Ras.RasReason rasReason) {
        CmRASReason result = new CmRASReason();
        result = (CmRASReason) result.fromNative(new Integer(H323Ras.RasReason.toRadApi(rasReason)), null);        
        return result;       
    }

    public static H323Ras.RasReason reasonConverter(CmRASReason cmRASReason) {
        H323Ras.RasReason result = H323Ras.RasReason.fromRadApi(cmRASReason.toNative());
        return result;
    }

    public static CmRASParam paramConverter(H323Ras.RasParam rasParam) {
        CmRASParam result = new CmRASParam();
        result = (CmRASParam) result.fromNative(new Integer(H323Ras.RasParam.toRadApi(rasParam)), null);        
        return result;       
    }

    public static H323Ras.RasParam paramConverter(CmRASParam cmRASParam) {
        H323Ras.RasParam result = H323Ras.RasParam.fromRadApi(cmRASParam.toNative());
        return result;
    }

    public static CmRASTrStage stageConverter(H323Ras.RasTrStage rasTrStage) {
        CmRASTrStage result = new CmRASTrStage();
        result = (CmRASTrStage) result.fromNative(new Integer(H323Ras.RasTrStage.toRadApi(rasTrStage)), null);        
        return result;       
    }

    public static H323Ras.RasTrStage stageConverter(CmRASTrStage cmRASTrStage) {
        H323Ras.RasTrStage result = H323Ras.RasTrStage.fromRadApi((Integer) cmRASTrStage.toNative());
        return result;
    }

    
    /**
     * Unlike the neighbouring methods, this passes the toRadApi result without explicit boxing.
     * Autoboxing produces the same Integer argument.
     */
    public static CmCallQ931MsgType paramConverter(H323Call.CallQ931MsgType callQ931MsgType) {
        CmCallQ931MsgType result = new CmCallQ931MsgType();
        result = (CmCallQ931MsgType) result.fromNative(H323Call.CallQ931MsgType.toRadApi(callQ931MsgType), null);        
        return result;       
    }

    public static H323Call.CallQ931MsgType paramConverter(CmCallQ931MsgType cmCallParam) {
        H323Call.CallQ931MsgType result = H323Call.CallQ931MsgType.fromRadApi((Integer) cmCallParam.toNative());
        return result;
    }

    
    public static CmCallParam paramConverter(H323Call.CallParam callParam) {
        CmCallParam result = new CmCallParam();
        result = (CmCallParam) result.fromNative(new Integer(H323Call.CallParam.toRadApi(callParam)), null);        
        return result;       
    }

    public static H323Call.CallParam paramConverter(CmCallParam cmCallParam) {
        H323Call.CallParam result = H323Call.CallParam.fromRadApi(cmCallParam.toNative());
        return result;
    }
    
    
  
    /**
     * The result type depends on the alias kind. A transport address returns whatever
     * toSocketAddress produces, gatekeeper and endpoint IDs return a plain String, and every other
     * kind returns an AliasAddress, tagged UNKNOWN when unrecognised. Callers must check the type
     * before casting.
     */
    public static Object convertFromCmAlias(CmAlias cmAlias) {
    	switch (cmAlias.type.value) {
    		case cmAliasTypeTransportAddress:
    			return cmAlias.transport.toSocketAddress();
    		case cmAliasTypeE164:
    			return new AliasAddress(AliasAddress.AliasAddressType.DIALED_DIGITS, cmAlias.toAliasString());
    		case cmAliasTypeH323ID:
    			return new AliasAddress(AliasAddress.AliasAddressType.H323_ID, cmAlias.toAliasString());
    		case cmAliasTypeURLID:
    			return new AliasAddress(AliasAddress.AliasAddressType.URL_ID, cmAlias.toAliasString());
    		case cmAliasTypeEMailID:
    			return new AliasAddress(AliasAddress.AliasAddressType.EMAIL_ID, cmAlias.toAliasString());
    		case cmAliasTypePartyNumber:
    			return new AliasAddress(AliasAddress.AliasAddressType.PARTY_NUMBER, cmAlias.toAliasString());
    		case cmAliasTypeGatekeeperID :
    		case cmAliasTypeEndpointID :
    			return cmAlias.toAliasString();
    		default:
    			return new AliasAddress(AliasAddress.AliasAddressType.UNKNOWN, cmAlias.toAliasString());
    	}
    }
    
    /**
     * Converts our JavaBeans AliasAddress into CmAlias. 
     * @param aliasAddress
     * @return corresponding CmAlias
     */
    public static CmAlias convertToCmAlias(AliasAddress aliasAddress) {
    	// Only the five kinds below have a matching stack type. UNKNOWN and any other value map to
    	// cmAliasTypeLast.
    	CmAliasType cmAliasType;
    	switch (aliasAddress.type) {
    		case DIALED_DIGITS:
    			cmAliasType = CmAliasType.getInstance(CmAliasType.CmAliasType_e.cmAliasTypeE164);
    			break;
    		case H323_ID:
    			cmAliasType = CmAliasType.getInstance(CmAliasType.CmAliasType_e.cmAliasTypeH323ID);
    			break;
    		case URL_ID:
    			cmAliasType = CmAliasType.getInstance(CmAliasType.CmAliasType_e.cmAliasTypeURLID);
    			break;
    		case EMAIL_ID:
    			cmAliasType = CmAliasType.getInstance(CmAliasType.CmAliasType_e.cmAliasTypeEMailID);
    			break;
    		case PARTY_NUMBER:
    			cmAliasType = CmAliasType.getInstance(CmAliasType.CmAliasType_e.cmAliasTypePartyNumber);
    			break;
    		default:
    			cmAliasType = CmAliasType.getInstance(CmAliasType.CmAliasType_e.cmAliasTypeLast);
    			break;
    	}
		// The CmAlias is built from the chosen type and the alias text. For example, a
		// DIALED_DIGITS address with value 5551234 becomes an E.164 CmAlias carrying that string.
		return CmAlias.fromAliasString(cmAliasType, aliasAddress.value);
    }
    
    /**
     * Chooses the capability group a codec is sent under. Video and dynamic payloads are split by
     * roleLabel, FECC maps to the data application group, and every other media type counts as
     * audio. A null codec is logged and yields unknown.
     */
    public static H323Capability.H323CapDiversion getDiversionForSend(Capability codec) {

		if ( codec == null) {
			log.info("getDiversionForSend() fail!!!");
			return H323Capability.H323CapDiversion.unknown;
		}
		
		// The unknown value survives only on the null path above, because every switch branch
		// overwrites it.
		H323Capability.H323CapDiversion capDiv = H323Capability.H323CapDiversion.unknown;
		
		switch (codec.mediaType) {
			case kVideoPayloadH261 :
			case kVideoPayloadH263 :
			case kVideoPayloadH264 :
			case kVideoPayloadH263Draft :
			case kDynamicPayload:			
				// if role != 0 use transmitMultiplexedStreamCapability, otherwise transmitVideoCapability
				if (codec.roleLabel != 0)
					capDiv = H323Capability.H323CapDiversion.transmitMultiplexedStreamCapability;
				else 
					capDiv = H323Capability.H323CapDiversion.transmitVideoCapability;
				
				break;
				
			case kDataPayloadFECC:
				capDiv = H323Capability.H323CapDiversion.transmitDataApplicationCapability;
				break;
				
			// This branch catches every media type not listed, so a video payload missing from the
			// cases above would be classed as audio.
			default:
				capDiv = H323Capability.H323CapDiversion.transmitAudioCapability;
				break;
		}
	
		
		return capDiv;

	}
    

}
