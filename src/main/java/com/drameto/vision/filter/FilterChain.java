package com.drameto.vision.filter;

/** Filters applied in turn; none yet, as the camera screen uses one Filter. */
public class FilterChain {
}
