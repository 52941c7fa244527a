package com.rallavex.proximo.container.util;

/**
 * Raised when an expression cannot be interned or evaluated.
 *
 */
public class ExpressionEvaluationException extends RuntimeException {

    private static final long serialVersionUID = 1L;

    public ExpressionEvaluationException(String message) {
        super(message);
    }

    public ExpressionEvaluationException(String message, Throwable cause) {
        super(message, cause);
    }
}
