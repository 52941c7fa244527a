package com.rallavex.proximo.shared.objectfilter.utils;

/**
 * Empty placeholder class with no members.
 */
public class PropertyMatchStringObjectFilter {

}
