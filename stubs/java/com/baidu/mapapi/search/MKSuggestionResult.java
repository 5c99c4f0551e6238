/*
 * Stand-in for the Baidu search SDK (not served by any registry; its search service is not rebuilt
 * here): a result type that the code only receives as a listener parameter; this stand-in never sends one.
 */
package com.baidu.mapapi.search;

public class MKSuggestionResult {
}
