package com.rallavex.proximo.container.core;

/**
 * An interface describing how the structure of a Container will change
 *
 */
public interface MutableContainer extends Container {

  /**
   * @param container new parent container
   */
  void setParent(Container container);

  /**
   * @param container
   *          child container to add.
   * @return true if child container was added successfully. False if already present.
   */
  boolean addChildContainer(Container container);

  /**
   * @param container
   *          child container to remove.
   * @return true if child container was removed. False if not found.
   */
  boolean removeChildContainer(Container container);

  /**
   * @param factory
   *          {@link Factory} to add to container.
   * @return true if Factory was added successfully. False if already present.
   */
  boolean addFactory(Factory factory);

  /**
   * @param factory
   *          {@link Factory} to remove from container.
   * @return true if Factory was removed successfully. False if no such Factory found.
   */
  boolean removeFactory(Factory factory);

  /**
   * @param binding Binding to remove from the current Container
   */
  void removeBinding(Binding binding);
}
