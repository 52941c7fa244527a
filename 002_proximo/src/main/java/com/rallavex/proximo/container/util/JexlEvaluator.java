package com.rallavex.proximo.container.util;

import org.apache.commons.jexl.Expression;
import org.apache.commons.jexl.ExpressionFactory;
import org.apache.commons.jexl.JexlContext;
import org.apache.commons.jexl.context.HashMapContext;
import org.apache.commons.lang.Validate;

/**
 * Evaluation engine backed by the Jakarta JEXL library. The value of the object which is being evaluated is
 * available inside expressions as the variable 'value'.
 */
public class JexlEvaluator implements ExpressionEvaluator
{
    /**
     * Intern the given expression.
     *
     * @param expression to intern
     * @throws ExpressionEvaluationException
     *
     */
    public void intern(final String expression) throws ExpressionEvaluationException
    {
        Validate.notEmpty(expression, "expression");
        try
        {
            // The expression is only parsed to check its syntax; the parsed result is discarded.
            ExpressionFactory.createExpression(expression);
        }
        catch (Exception ex)
        {
            throw new ExpressionEvaluationException("Error interning JEXL expression: [" + expression + "]");
        }
    }

    /**
     * Evaluate the given expression against the given operand object.
     *
     * @param operand    to evaluate
     * @param expression to evaluate
     * @return result of evaluation
     * @throws ExpressionEvaluationException
     */
    public Object evaluate(final Object operand, final String expression)
    {
        Validate.notNull(operand, "operand");
        Validate.notEmpty(expression, "expression");
        Object obj = null;
        try
        {
            // The expression is parsed again on every call; intern() keeps nothing here.
            Expression expr = ExpressionFactory.createExpression(expression);
            // A fresh context per call means the operand, bound as 'value', is the only variable
            // an expression can see.
            JexlContext ctx = new HashMapContext();
            ctx.getVars().put("value", operand);
            obj = expr.evaluate(ctx);
            return obj;
        }
        catch (Exception ex)
        {
            // Any parse or evaluation failure is wrapped with both the expression and the operand
            // for diagnosis.
            throw new ExpressionEvaluationException("Error evaluating JEXL expression: [" + expression + "] on operand [" + operand + "]", ex);
        }
    }
}
