package com.rallavex.proximo.container.core;

/**
 * An object capable of visiting any Visitable, and producing some output as a result. This is the simplest case of the
 * visitor pattern since it does not maintain an internal state nor is it bound to a specific recursive traversal of the
 * object elements it visits.
 *
 */
public interface Visitor {
    /**
     * Causes the visitor to visit the given object.
     * @param visitable the object to visit
     */
    void traverse(Visitable visitable);

    /**
     * Provides offer to a Container to let it accept the visitor.
     * @param container
     */
    void visitContainer(Container container);

    /**
     * Provides offer to a Factory to let it accept the visitor.
     * @param factory
     */
    void visitFactory(Factory factory);

    /**
     * Provides offer to a Creator to let it accept the visitor.
     * @param creator
     */
    void visitCreator(Creator creator);

    /**
     * Provides offer to a Injector to let it accept the visitor.
     * @param injector
     */
    void visitInjector(Injector injector);
}
