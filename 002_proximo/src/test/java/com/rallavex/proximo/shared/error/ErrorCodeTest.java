/*
 * Checks the text side of error handling: localised messages with arguments, building and parsing
 * SIP warning headers, a localisation for every message enum, and which exceptions the filter
 * treats as severe.
 */
package com.rallavex.proximo.shared.error;

import static org.junit.Assert.*;

import com.rallavex.proximo.exception.ExceptionFilter;
import com.rallavex.proximo.shared.application.utils.CallDisconnectedException;
import com.rallavex.proximo.shared.application.utils.ConferenceNotRunningException;
import com.rallavex.proximo.shared.l10n.UILocale;
import com.rallavex.proximo.shared.messages.ProximoMessageEnum;
import com.rallavex.proximo.shared.messages.ProximoMessageLocalizer;

import org.junit.Test;

public class ErrorCodeTest {

    @Test
    public void errorCodeHasLocalisedTextWithArguments() {
        ProximoAdminException e = new ProximoAdminException(ProximoErrorCode.DV_ERROR_NUMBER_RANGE, 5, 1, null);
        // The null third argument is rendered as [?] in the formatted range message.
        assertEquals("The value 5 must be between 1 and [?].", e.getLocalizedErrorMessage(UILocale.ENGLISH));
        for (ProximoErrorCode code : ProximoErrorCode.values()) {
            // Every code's display text must differ from its constant name; the QA locale has no
            // entry for LOGIN_FAILED, so its lookup yields null.
            assertNotEquals(code.name(), code.toString());
        }
        assertNull(new ProximoErrorCodeLocalizer().getLocalizedEnum(ProximoErrorCode.LOGIN_FAILED, UILocale.QA_GIBBERISH));
    }

    @Test
    public void sipWarningsAndMessages() {
        String header = SIPWarning.buildWarningHeaderText(SIPWarningCode.INSUFFICIENT_BANDWIDTH);
        // The header is the code in square brackets followed by its text; parsing it gives the
        // same code back, while a non-numeric bracket yields null.
        assertEquals("[10300] Insufficient bandwidth", header);
        assertEquals(SIPWarningCode.INSUFFICIENT_BANDWIDTH, SIPWarning.extractSIPWarningFromText(header).getSipWarningCode());
        assertNull(SIPWarning.extractSIPWarningFromText("[abc] nonsense"));
        ProximoMessageLocalizer messages = new ProximoMessageLocalizer();
        for (ProximoMessageEnum m : ProximoMessageEnum.values()) {
            assertNotNull(m.name(), messages.getLocalizedEnum(m));
        }
    }

    @Test
    public void exceptionFilterDowngradesKnownConditions() {
        assertFalse(ExceptionFilter.isSevere(new CallDisconnectedException("hung up")));
        // ConferenceNotRunningException is downgraded only for the ending-now message; other text
        // and unrelated exceptions stay severe.
        assertFalse(ExceptionFilter.isSevere(new ConferenceNotRunningException("Conference is ending now")));
        assertTrue(ExceptionFilter.isSevere(new ConferenceNotRunningException("never started")));
        assertTrue(ExceptionFilter.isSevere(new IllegalStateException("x")));
    }
}
