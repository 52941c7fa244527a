package com.rallavex.proximo.container.util;

import com.rallavex.proximo.container.core.Container;
import com.rallavex.proximo.container.core.Creator;
import com.rallavex.proximo.container.core.Factory;
import com.rallavex.proximo.container.core.Injector;
import com.rallavex.proximo.container.core.Visitable;
import com.rallavex.proximo.container.core.Visitor;

import org.apache.commons.lang.Validate;

/**
 * A base visitor class.
 */
public abstract class VisitorBase implements Visitor
{
    /**
     * This flag is never reset, so once any traversal has begun, every later visit passes the
     * check.
     */
    private boolean visiting = false;

    /**
     * Traverse the given visitable with this visitor.
     *
     * @param visitable
     */
    public void traverse(final Visitable visitable)
    {
        Validate.notNull(visitable);
        // The flag is set before acceptVisitor so that the callbacks made during traversal pass
        // ensureVisiting().
        this.visiting = true;
        visitable.acceptVisitor(this);
    }

    /**
     * Ensure the visitor has been started.
     */
    protected void ensureVisiting()
    {
        if (!this.visiting)
        {
            throw new IllegalStateException("Visitor must be started by a call to traverse()");
        }
    }

    /**
     * A container has been visited.
     *
     * @param container visited
     */
    public void visitContainer(final Container container)
    {
        // Subclasses that override these methods without calling super lose the traversal check.
        ensureVisiting();
    }

    /**
     * A factory has been visited.
     *
     * @param factory visited
     */
    public void visitFactory(final Factory factory)
    {
        ensureVisiting();
    }

    /**
     * A creator has been visited.
     *
     * @param creator visited
     */
    public void visitCreator(final Creator creator)
    {
        ensureVisiting();
    }

    /**
     * An injector has been visited.
     *
     * @param injector visited
     */
    public void visitInjector(final Injector injector)
    {
        ensureVisiting();
    }
}
