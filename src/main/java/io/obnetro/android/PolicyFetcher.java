/*
 * Single-method interface whose implementer returns policy data as JSON text.
 */
package io.obnetro.android;

public interface PolicyFetcher {
    
    String fetchJSON();
    
}
