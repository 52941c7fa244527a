package com.rallavex.proximo.util;

import com.rallavex.proximo.hash.HashUtil;

import java.security.SecureRandom;

import org.apache.commons.lang3.RandomStringUtils;

public class SignalingUtils {
   /**
    * A private SALT value used to broaden the possibility space of hash values.
    * <p/>
    */
   public static final String PEER_LICENSE_HASH_SALT = "CHANGE_ME_PEER_LICENSE_SALT";

   /**
    * A private SALT value used to broaden the possibility space of hash values.
    * <p/> 
    */
   public static final String ONE_WAY_XCHANGE_HASH_SALT = "CHANGE_ME_ONE_WAY_XCHANGE_SALT";

   /**
    * Random source for authSeed values.
    */
   private static final SecureRandom AUTH_SEED_RANDOM = new SecureRandom();
   
   /**
    * Generate a new authSeed value.
    * @return The authSeed to use to generate a new option tag.
    */
   public static String generatePeerLicenseAuthSeed() {
      // Ten ASCII letters or digits, drawn from the one SecureRandom shared by all callers.
      return RandomStringUtils.random(10, 0, 0, true, true, null, AUTH_SEED_RANDOM);
   }
   
   /**
    * Generate the unique auth hash for a call id and auth seed to be used in PBC License option tag.
    * @param callId the callid of the call.
    * @param authSeed the authseed used to generate this auth hash.
    * @return The authhash to use in the option tag.
    */
   public static String calculatePeerLicenseAuthHash(String callId, String authSeed) {
      // Inputs are joined with no separator and hashed twice, keeping 13 characters. Both ends
      // must use this order, salt and length exactly.
      return HashUtil.sha256(HashUtil.sha256(authSeed + callId + SignalingUtils.PEER_LICENSE_HASH_SALT).toString()).toString().substring(0,13);
   }
   
   /**
    * Calculate a hopefully shared hash unique to this call. Since both legs have the same call id, source ip, and destination ip
    * this should be the same.
    * @param callId the callid of the call.
    * @param sourceIp the source ip.
    * @param destIp the destination ip
    * @return a shared hash.
    */
   public static String calculatePeerLicenseAuthSharedHash(String callId, String sourceIp, String destIp) {
	   // Argument order matters: swapping source and destination changes the input, so both legs
	   // must see the same pair in the same roles.
	   return HashUtil.sha256(callId + sourceIp + SignalingUtils.ONE_WAY_XCHANGE_HASH_SALT + destIp).toString().substring(0, 10);
   }
}
