package com.drameto.vision.filter;

/**
 * Filters applied one after another. The camera screen draws through its single Filter, so
 * nothing is chained yet.
 */
public class FilterChain {
}
