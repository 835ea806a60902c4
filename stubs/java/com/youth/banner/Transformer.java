// Stand-in for the com.youth.banner image carousel library (not served on Maven Central).
package com.youth.banner;

/**
 * Page change animations of the carousel.
 */
public class Transformer {
    public static final Class<?> Default = Transformer.class;
}
