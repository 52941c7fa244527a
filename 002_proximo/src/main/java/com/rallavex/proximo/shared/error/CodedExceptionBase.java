package com.rallavex.proximo.shared.error;

import com.rallavex.proximo.shared.l10n.UILocale;

import org.apache.commons.lang.Validate;

/**
 * Class to represent an exception condition that has a more detailed error code for UX
 *
 * Meant to be thrown from business layer logic. Upper layers need to determine what to do with it.
 *
 * Fills in the JDK standard message based on the error code when no typed arguments provided;
 * otherwise, instantiates the error message with typed arguments toStringed.
 */
public abstract class CodedExceptionBase extends ProximoException
{
	private static final long serialVersionUID = 6682417503167126496L;

	/**
	 * For printing (logging) error message relating to arguments provided as null.
	 */
	private static final String NULL_REP = "[?]";

	/**
	 * Shared by every constructor, because the message is built before the instance exists.
	 */
	private static ProximoErrorCodeLocalizer localizer = new ProximoErrorCodeLocalizer();

	private ProximoErrorCode errorCode = null;
	private Object[] errorArgs = null;

	protected CodedExceptionBase(ProximoErrorCode code)
	{
		// The message text is always English and is fixed at construction.
		super(generateMessageString(code, null));
		errorCode = code;
	}

	protected CodedExceptionBase(ProximoErrorCode code, Throwable e)
	{
		super(generateMessageString(code, null), e);
		errorCode = code;
	}

	protected CodedExceptionBase(ProximoErrorCode code, Object ... args)
	{
		super(generateMessageString(code, args));
		// Empty varargs leave errorArgs null, so getErrorArgs never returns an empty array.
		if (args != null && args.length > 0)
		{
			errorArgs = args;
		}
		errorCode = code;
	}

	protected CodedExceptionBase(ProximoErrorCode code, Throwable e, Object ... args)
	{
		super(generateMessageString(code, args), e);
		if (args != null && args.length > 0)
		{
			errorArgs = args;
		}
		errorCode = code;
	}

	public ProximoErrorCode getErrorCode()
	{
		return errorCode;
	}

	public Object[] getErrorArgs()
	{
		return errorArgs;
	}

	public String getLocalizedErrorMessage(UILocale locale)
	{
		return getLocalizedErrorMessage(errorCode, locale, errorArgs);
	}

	/**
	 * Returns string of a localized error code based on the localizer.  Instantiated with provided arguments:
	 * <li>Null arguments are replaced with "[?]".
	 * <li>If provided arguments are null or zero-length, returns the localized error message unchanged
	 * @param code - the ProximoErrorCode value that specifies the lookup in the properties file
	 * @param locale - the UILocale language/region code
	 * @param args - null, or a zero-length array (meaning to return the template unchanged), or an array with elements
	 * 	matching the numbers of slugs in the template
	 * @return - the formatted error code
	 * @throws - IllegalArgumentException if arguments are provided but no localized template is found
	 */
	public static String getLocalizedErrorMessage(ProximoErrorCode code, UILocale locale, Object[] args)
	{
		// Without args a missing template is returned as null; with args it is rejected below.
		String errTemplate = localizer.getLocalizedEnum(code, locale);

		if ((null == args) || (args.length == 0))
		{
			return errTemplate;
		}

		int argCount = args.length;

		Validate.notNull(errTemplate, "NPE.RET:  errTemplate is null; could not get localized error message");

		// Replaces from the highest index down so "%10" is substituted before "%1"; ascending
		// order would turn "%10" into the value of %1 followed by "0". Text inserted for a higher
		// index that contains "%0" is itself replaced on a later pass.
		for (int argIter = argCount - 1; argIter >= 0; argIter--)
		{
			// Arguments are represented as "%0", "%1", "%2", etc.
			String srcToken = "%" + argIter;
			Object repObj = args[argIter];

			String repToken = getObjectRepresentation(repObj);

			// Note: In java.lang.String.replace(), the first argument is the "target sequence of characters", and
			// the second is the char/String to replace with
			errTemplate = errTemplate.replace(srcToken, repToken);
		}

		return errTemplate;
	}

	protected static String generateMessageString(ProximoErrorCode code, Object[] args)
	{
		return getLocalizedErrorMessage(code, UILocale.ENGLISH, args);
	}

	/**
	 * A null argument renders as "[?]" instead of failing.
	 */
	protected static String getObjectRepresentation(Object obj)
	{
		if (obj == null)
		{
			return NULL_REP;
		}
		return obj.toString();
	}
}
