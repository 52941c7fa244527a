package com.rallavex.proximo.container.util;

/**
 * An interface to evaluate the <code>Managed.expression</code> fields as an object.
 *
 */
public interface ExpressionEvaluator {

    /**
     * Name which is used to relate the "current object on which dependency is expressed" in the expression. The name is
     * used to allow the user to refer to the operand for which the dependency is expressed as part of the expression
     * language.
     */
    static final String OPERAND_BINDING_NAME = "value";

    /**
     * Interns the expression to avoid repetition.
     *
     * @param expression
     *            expression to intern
     * @throws ExpressionEvaluationException
     *             exception thrown when expression is invalid
     */
    void intern(String expression) throws ExpressionEvaluationException;

    /**
     * Evaluates the expression and returns the result. The <code>OPERAND_BINDING_NAME</code> is bound to the given
     * operand and the given expression is interpreted to return an object.
     *
     * @param operandValue
     *            value which represents the object against which the expression must be evaluated.
     * @param expression
     *            expression to evaluate
     * @return result from evaluating expression
     * @throws ExpressionEvaluationException
     *             thrown if there is an issue evaluating the expression.
     * @see ExpressionEvaluator#OPERAND_BINDING_NAME
     */
    Object evaluate(Object operandValue, String expression) throws ExpressionEvaluationException;

}
