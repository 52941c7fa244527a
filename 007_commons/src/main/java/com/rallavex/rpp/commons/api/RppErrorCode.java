package com.rallavex.rpp.commons.api;

import java.util.UUID;

/**
 * <p>
 * This interface is defined for generating a RPP error.<br/>
 * To support locale~xx, please make sure your class can be loaded through classLoader getResource.<br/>
 * </p>
 * <p>
 * Contrived example in <b>csv</b> format:
 *
 * <pre>
 * USER_NOT_FOUND,Cannot find user:{0}, domain:{1},404,2D188CAA-B007-4C79-8D2B-E0D73BD2DEAE
 * </pre>
 * <p>The code example generating the above error with error {@code UUID} follows:</p>
 *
 * <pre>
 * throw new RppWebApplicationException(
 *     RppUserManagerRestHErrorCodes.USER_NOT_FOUND,
 *     userId, domain);
 * </pre>
 */
public interface RppErrorCode {

    /**
     * @return the HTTP status code
     */
    int getHttpStatusCode();

    /**
     * @return the error description
     */
    String getDescription();

    /**
     * An example file resource key value to generate a error code and description from an HTTP call follows:
     * <br/><br/>
     * <p>
     * <b>551C6478-5B1E-4823-9701-BC198294C432</b>
     * </p>
     * <p>
     * The example values above will be used to populate an Error object that will be converted into a JSON for an HTTP
     * call response as follows:
     * </p>
     *
     * <pre>
     * {
     *   "errorUUID": "551C6478-5B1E-4823-9701-BC198294C432",
     *   "errorCode": 1020,
     *   "errorMessage": "The call you attempted to dial is not in progress."
     * }
     * </pre>
     *
     * @return the error UUID
     */
    UUID getErrorUuid();
}
