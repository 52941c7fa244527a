/*
 * Coded exception carrying an optional SIP warning code next to its ProximoErrorCode. Every
 * constructor passes code, cause and arguments up to CodedExceptionBase, which builds the English
 * message.
 */
package com.rallavex.proximo.shared.error;

/**
 * Exception class used by Admin Client/Server.
 * In addition to {@link ProximoException} has a reference to SIP Warn Code
 * 
 */

public class ProximoAdminException extends CodedExceptionBase
{
	private static final long serialVersionUID = 1L;
	/**
	 * Stays null unless a constructor taking a SIPWarningCode or the setter supplies one.
	 */
	private SIPWarningCode sipWarnCode = null;

	public ProximoAdminException(ProximoErrorCode code)
	{
		super(code);
	}

	/**
	 * Java prefers fixed-arity overloads, so (code, warnCode) and (code, cause) calls land here
	 * and below, not in the varargs forms.
	 */
	public ProximoAdminException(ProximoErrorCode code, SIPWarningCode sipWarnCode)
	{
		super(code);
		setSipWarnCode(sipWarnCode);
	}

	public ProximoAdminException(ProximoErrorCode code, Throwable e)
	{
		super(code, e);
	}

	public ProximoAdminException(ProximoErrorCode code, SIPWarningCode sipWarnCode, Throwable e)
	{
		super(code, e);
		setSipWarnCode(sipWarnCode);
	}

	/**
	 * Null or empty args leave the stored error arguments null.
	 */
	public ProximoAdminException(ProximoErrorCode code, Object ... args)
	{
		super(code, args);
	}

	public ProximoAdminException(ProximoErrorCode statusCode, SIPWarningCode sipWarnCode, Object ... args)
	{
		super(statusCode, args);
		setSipWarnCode(sipWarnCode);
	}

	public ProximoAdminException(ProximoErrorCode code, Throwable e, Object ... args)
	{
		super(code, e, args);
	}

	public ProximoAdminException(ProximoErrorCode code, SIPWarningCode sipWarnCode, Throwable e, Object ... args)
	{
		super(code, e, args);
		setSipWarnCode(sipWarnCode);
	}

	public SIPWarningCode getSipWarnCode()
	{
		return sipWarnCode;
	}

	public void setSipWarnCode(SIPWarningCode sipWarnCode)
	{
		this.sipWarnCode = sipWarnCode;
	}
}
